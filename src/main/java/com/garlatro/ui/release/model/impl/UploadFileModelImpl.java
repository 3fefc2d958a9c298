/*
 * Builds a multipart upload in which the RequestBody map plus category, text and contact fields go
 * to the JEBAO_NET_DATA host with the cache-control value and the stored token, wrapped with the
 * RxSchedulers transformer.
 */
package com.garlatro.ui.release.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.release.model.UploadFileModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadFileModelImpl implements UploadFileModel {
    @Override
    public Observable<RightOrNotEntity> uploadFiles(Map<String, RequestBody> map, String category_id, String content,
                                                    String title, String callname, String mobile_phone, String company_address) {
        // Arguments are passed positionally, so this order must match the Api method's parameters;
        // the token sits between the file map and category_id.
        return Api.getDefault(HostType.JEBAO_NET_DATA).uploadFiles(Api.getCacheControl(), map,
                SPUtils.getSharedStringData(MyApp.getAppContext(), "token"), category_id, content, title, callname,
                mobile_phone, company_address).compose(RxSchedulers.schedulersTransformer);
    }
}

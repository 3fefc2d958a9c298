/*
 * Uploads one image part by sending the stored token and the caller's MultipartBody.Part to
 * uploadImage on the JEBAO_NET_DATA service. The UploadImg reply passes through the shared
 * scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.UploadImg;
import com.garlatro.ui.my.model.UploadImgModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public class UploadImgModelImpl implements UploadImgModel {
    @Override
    public Observable<UploadImg> getUploadImg( MultipartBody.Part file) {
        // Building the part, including its form name and media type, is left to the caller, and
        // this method forwards the part as given.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .uploadImage(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                               ,file
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

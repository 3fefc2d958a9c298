/*
 * Serves both profile reads from the JEBAO_NET_DATA service, each using the token stored under
 * "token". getMyInfo also sends Api.getCacheControl() and returns the raw Retrofit response.
 * getCareAndFansNum sends only the token and returns typed counts. Both pass through the shared
 * scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.CareAndFansNum;
import com.garlatro.ui.my.model.MyInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MyInfoModelImpl implements MyInfoModel {

    @Override
    public Observable<Response<ResponseBody>> getMyInfo() {
        // Api.getCacheControl() goes as the first argument. The body is left as a ResponseBody, so
        // the caller must read and parse it, and the body can be consumed only once.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyInfo(Api.getCacheControl(),SPUtils.getSharedStringData(MyApp.getAppContext(),"token"))
                .compose(RxSchedulers.schedulersTransformer);
    }

    @Override
    public Observable<CareAndFansNum> getCareAndFansNum() {
        // No cache-control value is passed here, unlike getMyInfo.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getCareAndFansNum(SPUtils.getSharedStringData(MyApp.getAppContext(),"token"))
                .compose(RxSchedulers.schedulersTransformer);
    }
}

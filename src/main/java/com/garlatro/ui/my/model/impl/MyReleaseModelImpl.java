/*
 * Fetches one page of release entries as a ConvenientEntity. It sends Api.getCacheControl(), the
 * stored token and the page, in that order, to getMyRelease, then applies the shared scheduler
 * transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.ui.my.model.MyReleaseModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class MyReleaseModelImpl implements MyReleaseModel {
    @Override
    public Observable<ConvenientEntity> getMyRelease(int page) {
        // getMyRelease is one of the two calls here that pass a cache-control value; getMyInfo is
        // the other.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyRelease(Api.getCacheControl(),
                        SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                ,page)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

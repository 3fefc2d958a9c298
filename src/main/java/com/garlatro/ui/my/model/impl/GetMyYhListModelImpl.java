/*
 * Fetches a page of SearchUserEntity results through getMyYhList on the JEBAO_NET_DATA service,
 * sending the stored token and the page. The reply passes through the shared scheduler
 * transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.GetMyYhListModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class GetMyYhListModelImpl implements GetMyYhListModel {
    @Override
    public Observable<SearchUserEntity> getMyYhList(int page) {
        // This uses the same SearchUserEntity shape as the care, fans and search lists, but calls
        // a different endpoint.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyYhList(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                            ,page
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

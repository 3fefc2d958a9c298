/*
 * Fetches a page of HNListBean data. The interface method getHNList is served by the service's
 * getMyHNList, which receives the stored token and the page. The result passes through the shared
 * scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.HNListBean;
import com.garlatro.ui.my.model.GetHNListModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class GetHNListModelImpl implements GetHNListModel {
    @Override
    public Observable<HNListBean> getHNList(int page) {
        // The page number is forwarded unchanged, so any paging base or range is set by the
        // service.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyHNList(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                             ,page
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

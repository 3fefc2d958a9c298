/*
 * Wraps the backend's paged ThanksMoney call on the JEBAO_NET_DATA host, sending only the page
 * number and applying RxSchedulers.schedulersTransformer to the returned Observable.
 */
package com.garlatro.ui.home.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ThanksMoney;
import com.garlatro.ui.home.model.ThanksMoneyModel;

import io.reactivex.Observable;

/**
 * 拖把榜
 */

public class ThanksMoneyModelImpl implements ThanksMoneyModel {
    @Override
    public Observable<ThanksMoney> getThanksMoneyList(int pageNum) {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getThanksMoneyList(pageNum)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

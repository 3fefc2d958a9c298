/*
 * Wraps the backend's paged HnProfit call on the JEBAO_NET_DATA host and applies
 * RxSchedulers.schedulersTransformer; unlike the token-bearing models here, it sends only the page
 * number.
 */
package com.garlatro.ui.home.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.HnProfit;
import com.garlatro.ui.home.model.HnProfitModel;

import io.reactivex.Observable;

/**
 * 互助金分红排名
 */

public class HnProfitModelImpl implements HnProfitModel{
    @Override
    public Observable<HnProfit> getHnProfitList(int pageNum) {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getHnProfit(pageNum)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

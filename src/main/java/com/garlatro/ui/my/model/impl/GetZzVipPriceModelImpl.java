/*
 * Fetches ZzVipPrice data by calling getZzVipserviceList, even though the interface names the
 * method getZzVipService. No token is sent, and the shared scheduler transformer is applied.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ZzVipPrice;
import com.garlatro.ui.my.model.GetZzVipPriceModel;

import io.reactivex.Observable;

public class GetZzVipPriceModelImpl implements GetZzVipPriceModel {
    @Override
    public Observable<ZzVipPrice> getZzVipService() {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getZzVipserviceList()
                .compose(RxSchedulers.schedulersTransformer);
    }
}

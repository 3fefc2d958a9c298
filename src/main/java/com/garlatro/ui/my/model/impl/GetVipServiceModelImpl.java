/*
 * Fetches VipVice data through getVipserviceList on the JEBAO_NET_DATA service, sending no token
 * and no arguments. The result is composed with the shared scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.VipVice;
import com.garlatro.ui.my.model.GetVipServiceModel;

import io.reactivex.Observable;

public class GetVipServiceModelImpl implements   GetVipServiceModel {
    @Override
    public Observable<VipVice> getVipService() {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getVipserviceList()
                .compose(RxSchedulers.schedulersTransformer);
    }
}

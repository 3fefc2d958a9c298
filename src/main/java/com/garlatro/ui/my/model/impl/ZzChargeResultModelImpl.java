/*
 * Requests a Zz charge result from the API client for its configured host, sending the saved
 * token, pay type, order number and service id, and returns the reply as an Observable.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.ZzChargeResultModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class ZzChargeResultModelImpl implements ZzChargeResultModel{
    @Override
    public Observable<RightOrNotEntity> zzChargeResult(int payType, String orderNum, String serviceId) {

        // The token is read from shared preferences under the key "token" on every call; compose
        // then applies RxSchedulers.schedulersTransformer to the returned stream.
        return Api.getDefault(HostType.JEBAO_NET_DATA).zzChargeResult(SPUtils.getSharedStringData(MyApp.getAppContext(), "token"), payType,
                orderNum,serviceId)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

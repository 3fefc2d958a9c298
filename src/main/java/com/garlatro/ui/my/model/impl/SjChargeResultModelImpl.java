/*
 * Reports a charge outcome through sjChargeResult on the JEBAO_NET_DATA service. It sends the
 * stored token, purchase, verifystr and order_sn, but no module id, unlike ChargeResultModelImpl.
 * The RightOrNotEntity reply passes through the shared scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.SjChargeResultModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class SjChargeResultModelImpl implements SjChargeResultModel {
    @Override
    public Observable<RightOrNotEntity> sjChargeResult(int purchase, String verifystr, String order_sn) {
        // verifystr and order_sn are passed exactly as received, with no validation in this layer.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .sjChargeResult(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                                ,purchase
                                ,verifystr
                                ,order_sn
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

/*
 * Reports a charge outcome through the JEBAO_NET_DATA service's chargeSuccess call. The stored
 * token goes first, followed by module_id, purchase, verifystr and order_sn in that order. The
 * resulting Observable passes through the shared RxSchedulers transformer before it is returned.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.ChargeResultModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class ChargeResultModelImpl implements ChargeResultModel {
    @Override
    public Observable<RightOrNotEntity> chargeResult(int module_id, int purchase,String verifystr, String order_sn) {
        // Nothing here checks verifystr or order_sn, so null or empty values reach chargeSuccess
        // as given. The argument order must match chargeSuccess's parameter list, because purchase
        // and module_id are both ints and a swap would not be caught by the compiler.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .chargeSuccess(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                        ,module_id
                        ,purchase
                        ,verifystr
                        ,order_sn
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

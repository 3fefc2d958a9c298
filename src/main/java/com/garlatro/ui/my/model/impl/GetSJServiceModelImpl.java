/*
 * Fetches ShangJiaService data from the JEBAO_NET_DATA service without sending the stored token,
 * unlike most calls nearby. The shared scheduler transformer is then applied.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ShangJiaService;
import com.garlatro.ui.my.model.GetSJServiceModel;

import io.reactivex.Observable;

public class GetSJServiceModelImpl implements GetSJServiceModel {
    @Override
    public Observable<ShangJiaService> getSJService() {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getSJService()
                .compose(RxSchedulers.schedulersTransformer);
    }
}

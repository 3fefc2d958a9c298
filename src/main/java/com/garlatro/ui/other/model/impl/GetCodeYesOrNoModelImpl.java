/*
 * Passes the user name and sms code to getCodeYesOrNo on the JEBAO_NET_DATA client. It returns
 * that Observable with the shared RxSchedulers.schedulersTransformer composed on, and the caller
 * does the subscribing.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.model.GetCodeYesOrNoModel;

import io.reactivex.Observable;

public class GetCodeYesOrNoModelImpl implements GetCodeYesOrNoModel {
    @Override
    public Observable<RightOrNotEntity> getCodeYesOrNo(String userName, String smsCode) {
        return Api.getDefault(HostType.JEBAO_NET_DATA).getCodeYesOrNo(userName,smsCode)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

/*
 * Passes the user name and type to the getSmsCode call of the client that Api.getDefault returns
 * for HostType.JEBAO_NET_DATA. It then applies the shared RxSchedulers transformer and leaves
 * subscribing to the caller.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.model.GetCodeModel;

import io.reactivex.Observable;

public class GetCodeModelImpl implements GetCodeModel {
    @Override
    public Observable<RightOrNotEntity> getCodeInfo(String userName, String smsType) {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getSmsCode(userName, smsType)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

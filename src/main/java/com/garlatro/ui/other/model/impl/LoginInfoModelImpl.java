/*
 * Sends mobile, password and cid to getLoginInfo on the JEBAO_NET_DATA client and returns the
 * resulting LoginEntity Observable with the shared RxSchedulers transformer applied.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.other.model.LoginInfoModel;

import io.reactivex.Observable;

public class LoginInfoModelImpl implements LoginInfoModel {
    @Override
    public Observable<LoginEntity> getLoginInfo(String mobile, String password, String cid) {
        // The argument order must match the Api method, because all three are Strings.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getLoginInfo(mobile, password, cid)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

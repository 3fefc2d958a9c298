/*
 * Builds the is_auth request against the JEBAO_NET_DATA host with the stored token attached,
 * applies RxSchedulers.schedulersTransformer, and returns the Observable to the presenter.
 */
package com.garlatro.ui.home.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.home.model.AuthUserModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

/**
 * 用户是否有权限
 */

public class AuthUserModelImpl implements AuthUserModel {

    @Override
    public Observable<RightOrNotEntity> authUser(int userId,int is_auth) {
        // The token is read through SPUtils under the key token on every call rather than held in
        // a field, so a newly stored value takes effect on the next request.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .authUser(SPUtils.getSharedStringData(MyApp.getAppContext(), "token"), userId,is_auth)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

/*
 * Fetches one user's record by id from the JEBAO_NET_DATA host, sends the token stored through
 * SPUtils with it, and applies RxSchedulers.schedulersTransformer.
 */
package com.garlatro.ui.home.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.UserBeanBefore;
import com.garlatro.ui.home.model.UserInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

/**
 * Function: 获取后台个人信息
 */

public class UserInfoModelImpl implements UserInfoModel {

    @Override
    public Observable<UserBeanBefore> getUserFromId(int userId) {
        // The token is looked up on each call rather than held in a field, so a value saved after
        // this model was created is still used.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getUserFromId(SPUtils.getSharedStringData(MyApp.getAppContext(), "token"),userId)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

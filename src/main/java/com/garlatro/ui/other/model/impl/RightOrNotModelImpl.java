/*
 * Although it takes no arguments, this calls the client's logout method and passes it the string
 * stored under the "token" key, which SPUtils reads using the application context.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.model.RightOrNotModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class RightOrNotModelImpl implements RightOrNotModel {
    @Override
    public Observable<RightOrNotEntity> getRightOrNotInfo() {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .logout(SPUtils.getSharedStringData(MyApp.getAppContext(),"token"))
                .compose(RxSchedulers.schedulersTransformer);
    }
}

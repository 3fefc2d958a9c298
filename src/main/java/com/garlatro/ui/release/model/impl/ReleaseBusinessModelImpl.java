/*
 * Sends the given content to the JEBAO_NET_DATA host's release call, with the token saved in
 * shared preferences, and applies the shared RxSchedulers transformer.
 */
package com.garlatro.ui.release.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.release.model.ReleaseBusinessModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class ReleaseBusinessModelImpl implements ReleaseBusinessModel {
    @Override
    public Observable<RightOrNotEntity> releaseBusiness(String content) {
        // The token is read on each call rather than once, and unlike the other two models no
        // cache-control value is passed.
        return Api.getDefault(HostType.JEBAO_NET_DATA).releaseBusiness(SPUtils.getSharedStringData(MyApp.getAppContext(),
                "token"), content).compose(RxSchedulers.schedulersTransformer);
    }
}

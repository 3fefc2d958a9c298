/*
 * Unfollows by sending the stored token and id to unFollowOther on the JEBAO_NET_DATA service. The
 * RightOrNotEntity reply passes through the shared scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.UnFollowModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class UnFollowModelImpl implements UnFollowModel {
    @Override
    public Observable<RightOrNotEntity> unFollow(int id) {
        // The interface's unFollow maps to unFollowOther, and the id is forwarded unchanged.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .unFollowOther(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                                ,id
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

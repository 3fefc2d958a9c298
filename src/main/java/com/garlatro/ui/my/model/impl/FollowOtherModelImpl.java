/*
 * Follows another user by sending the stored token and other_user_id to followOther on the
 * JEBAO_NET_DATA service. The CareYesOrNo reply passes through the shared scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.CareYesOrNo;
import com.garlatro.ui.my.model.FollowOtherModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class FollowOtherModelImpl implements FollowOtherModel {
    @Override
    public Observable<CareYesOrNo> followOther(int other_user_id) {
        // Each call reads the token again through SPUtils, so a token saved later is picked up by
        // the next call.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .followOther(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                             ,other_user_id
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

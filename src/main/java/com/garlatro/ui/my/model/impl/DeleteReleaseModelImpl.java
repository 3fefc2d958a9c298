/*
 * Deletes one release entry through deleteRelease on the JEBAO_NET_DATA service, sending the
 * stored token and the id. The RightOrNotEntity reply is routed through the shared scheduler
 * transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.DeleteReleaseModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class DeleteReleaseModelImpl implements DeleteReleaseModel {
    @Override
    public Observable<RightOrNotEntity> getDeleteRelease(int id) {
        // Token first, then id: this positional order must line up with deleteRelease's
        // parameters.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .deleteRelease(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                               ,id
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

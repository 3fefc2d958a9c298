/*
 * Deletes one business-info entry by sending the stored token and business_info_id to the
 * JEBAO_NET_DATA service's deleteBusinessInfo. The reply is a RightOrNotEntity, which passes
 * through the shared scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.DeleteBusinessInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class DeleteBusinessInfoModelImpl implements DeleteBusinessInfoModel {
    @Override
    public Observable<RightOrNotEntity> getDeleteBusinessInfo(int business_info_id) {
        // The id is forwarded as given, and the token comes from SPUtils under the key "token"
        // each time this runs.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .deleteBusinessInfo(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                                     ,business_info_id
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

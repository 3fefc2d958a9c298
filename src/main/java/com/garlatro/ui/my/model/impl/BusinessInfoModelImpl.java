/*
 * Fetches a page of BusinessInfo by sending the stored token and the page number to the
 * JEBAO_NET_DATA service. The resulting Observable then goes through the shared RxSchedulers
 * transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.ui.my.model.BusinessInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class BusinessInfoModelImpl implements BusinessInfoModel {
    @Override
    public Observable<BusinessInfo> getBusinessInfoList(int page) {
        // The token is read from SPUtils under "token" while this method runs. An Observable that
        // was built earlier keeps the token value it captured then.
        return Api.getDefault(HostType.JEBAO_NET_DATA).getBusinessInfoList(SPUtils.getSharedStringData(MyApp.getAppContext(), "token")
                ,page)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

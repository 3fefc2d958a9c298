/*
 * Fetches MyHnInfo for other_user_id from the JEBAO_NET_DATA service, then applies the shared
 * scheduler transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.MyHnInfo;
import com.garlatro.ui.my.model.MyHnInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class MyHnInfoModelImpl implements MyHnInfoModel {
    @Override
    public Observable<MyHnInfo> getMyHnInfo(int other_user_id) {
        // Here the user id comes before the token, the reverse of the other calls in this package.
        // Keep this order in line with getMyHnInfo's declared parameters.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyHnInfo(other_user_id
                             ,SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

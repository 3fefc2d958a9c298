/*
 * Fetches one page of the fans list as SearchUserEntity. The interface's getMyFansList maps to the
 * service's getMyFans, which receives the stored token and the page, and the shared transformer
 * follows.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.MyFansListModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class MyFansListModelImpl implements MyFansListModel {
    @Override
    public Observable<SearchUserEntity> getMyFansList(int page) {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyFans(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                        ,page
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

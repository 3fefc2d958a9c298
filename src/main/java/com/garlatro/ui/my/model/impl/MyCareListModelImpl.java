/*
 * Fetches one page of the care list as SearchUserEntity. The stored token and the page are sent to
 * getMyCareList on the JEBAO_NET_DATA service, and the shared scheduler transformer is applied.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.MyCareListModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class MyCareListModelImpl implements MyCareListModel {
    @Override
    public Observable<SearchUserEntity> getMyCareList(int page) {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMyCareList(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                        ,page
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

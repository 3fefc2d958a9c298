/*
 * Searches users by nickname. It sends the stored token, name and page to searchUserFromNickname
 * on the JEBAO_NET_DATA service and returns SearchUserEntity results through the shared scheduler
 * transformer.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.SearchUserModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class SearchUserModelImpl implements SearchUserModel {
    @Override
    public Observable<SearchUserEntity> getSearchUser(String name, int page) {
        // name is forwarded without trimming or a null check, so what an empty or null name
        // matches is up to the service.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                        .searchUserFromNickname(
                                SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                                ,name
                                ,page
                        )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

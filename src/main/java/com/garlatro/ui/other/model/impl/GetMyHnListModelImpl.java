/*
 * Maps getMyHnList onto the client's getNearestMatchmakerList call for JEBAO_NET_DATA and composes
 * the shared RxSchedulers transformer.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.MyHNBean;
import com.garlatro.ui.other.model.GetMyHnListModel;

import io.reactivex.Observable;

public class GetMyHnListModelImpl implements GetMyHnListModel {
    @Override
    public Observable<MyHNBean> getMyHnList(String communityCode, String streetCode, String areaCode, int pageNum) {
        // The order communityCode, streetCode, areaCode, pageNum must match the Api method,
        // because swapped Strings would still compile.
        return Api.getDefault(HostType.JEBAO_NET_DATA).getNearestMatchmakerList(communityCode, streetCode, areaCode, pageNum)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

/*
 * Both lookups follow the same steps: get the JEBAO_NET_DATA client, call getStreetList or
 * getCommunityList with the code, then compose the shared RxSchedulers transformer.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.StreetEntity;
import com.garlatro.ui.other.model.GetStreetListModel;

import io.reactivex.Observable;

import java.util.List;

public class GetStreetListModelImpl implements GetStreetListModel {
    @Override
    public Observable<List<StreetEntity>> getStreetList(String code) {

        // The code string goes through unchanged, so any check on its value rests with the caller
        // or the server.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getStreetList(code)
                .compose(RxSchedulers.schedulersTransformer);
    }

    @Override
    public Observable<List<CommunityEntity>> getCommunityList(String code) {
        // This uses the same client and transformer as getStreetList; only the Api method and the
        // element type differ.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getCommunityList(code)
                .compose(RxSchedulers.schedulersTransformer);

    }
}

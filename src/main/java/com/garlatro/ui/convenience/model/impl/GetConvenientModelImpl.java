/*
 * Requests one page of a category's convenience list from the JEBAO_NET_DATA host with the shared
 * cache-control value. It composes the common RxSchedulers transformer onto the returned
 * Observable.
 */
package com.garlatro.ui.convenience.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.ui.convenience.model.GetConvenientModel;

import io.reactivex.Observable;

/**
 * 便民
 */

public class GetConvenientModelImpl implements GetConvenientModel {
    @Override
    public Observable<ConvenientEntity> getConvenient(String category_id, int pageNum) {
        return Api.getDefault(HostType.JEBAO_NET_DATA).getConvenientList(Api.getCacheControl(), category_id, pageNum).compose(RxSchedulers.schedulersTransformer);
    }
}

/*
 * Fetches one convenience detail from the JEBAO_NET_DATA host, passing the shared cache-control
 * value and the news id. It composes the common RxSchedulers transformer onto the Observable it
 * returns.
 */
package com.garlatro.ui.convenience.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ConvenienceDetailEntity;
import com.garlatro.ui.convenience.model.GetConvenienceDetailModel;

import io.reactivex.Observable;

public class GetConvenienceDetailModelImpl implements GetConvenienceDetailModel {
    @Override
    public Observable<ConvenienceDetailEntity> getConvenienceDetail(int news_id) {
        return Api.getDefault(HostType.JEBAO_NET_DATA).getConvenienceDetail(Api.getCacheControl(), news_id).compose(RxSchedulers.schedulersTransformer);
    }
}

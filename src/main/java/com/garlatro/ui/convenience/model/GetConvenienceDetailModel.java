/*
 * Contract for fetching one convenience detail item by its news id.
 */
package com.garlatro.ui.convenience.model;

import com.garlatro.bean.ConvenienceDetailEntity;

import io.reactivex.Observable;

public interface GetConvenienceDetailModel {

    Observable<ConvenienceDetailEntity> getConvenienceDetail(int news_id);

}

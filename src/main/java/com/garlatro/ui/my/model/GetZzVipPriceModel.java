/*
 * Contract for fetching ZzVipPrice data, although its method is named getZzVipService.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.ZzVipPrice;

import io.reactivex.Observable;

public interface GetZzVipPriceModel {
    Observable<ZzVipPrice> getZzVipService();
}

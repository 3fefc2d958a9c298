/*
 * Declares one paged request whose Observable emits an HnProfit for the given page number.
 */
package com.garlatro.ui.home.model;

import com.garlatro.bean.HnProfit;

import io.reactivex.Observable;

/**
 * 互助金分红排名
 */

public interface HnProfitModel {
    Observable<HnProfit> getHnProfitList(int pageNum);
}

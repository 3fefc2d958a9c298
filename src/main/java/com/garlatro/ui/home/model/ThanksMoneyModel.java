/*
 * Declares one paged request that emits a ThanksMoney for the given page number.
 */
package com.garlatro.ui.home.model;

import com.garlatro.bean.ThanksMoney;

import io.reactivex.Observable;

/**
 * 拖把榜排名
 */

public interface ThanksMoneyModel {
    Observable<ThanksMoney> getThanksMoneyList(int pageNum);

}

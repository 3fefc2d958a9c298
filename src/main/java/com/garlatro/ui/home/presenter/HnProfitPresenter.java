/*
 * Declares the call that starts loading one page of HnProfit data.
 */
package com.garlatro.ui.home.presenter;

/**
 * 互助金分红排名
 */

public interface HnProfitPresenter {

    void requestHnProfitList(final int pageNum);
}

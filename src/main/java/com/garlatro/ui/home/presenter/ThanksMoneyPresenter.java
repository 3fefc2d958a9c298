/*
 * Declares the call that starts loading one page of ThanksMoney data.
 */
package com.garlatro.ui.home.presenter;

/**
 * 拖把榜
 */

public interface ThanksMoneyPresenter {

    void requestThanksMoneyList(final int pageNum);

}

/*
 * Declares requestZzVipService, a request that takes no inputs and returns nothing.
 */
package com.garlatro.ui.my.presenter;

public interface GetZzVipPricePresenter {

    void requestZzVipService();

}

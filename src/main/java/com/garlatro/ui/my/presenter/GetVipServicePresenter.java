/*
 * Declares a parameterless request for the VIP service data, returning nothing.
 */
package com.garlatro.ui.my.presenter;

public interface GetVipServicePresenter {
    void requestVipService();

}

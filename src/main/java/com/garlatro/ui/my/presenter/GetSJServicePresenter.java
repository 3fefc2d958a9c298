/*
 * Declares a parameterless request for the SJ service data, returning nothing.
 */
package com.garlatro.ui.my.presenter;

public interface GetSJServicePresenter {
    void requestGetSJService();

}

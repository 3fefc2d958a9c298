/*
 * Presenter contract that starts a code request for a user name and type.
 */
package com.garlatro.ui.other.presenter;

public interface GetCodePresenter {

    void requestCodeInfo(String userName, String smsType);
}

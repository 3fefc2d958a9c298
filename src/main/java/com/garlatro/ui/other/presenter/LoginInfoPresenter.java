/*
 * Presenter contract that starts a login with mobile, password and cid.
 */
package com.garlatro.ui.other.presenter;

public interface LoginInfoPresenter {

    void requestLoginInfo(String mobile, String password, String cid);

}

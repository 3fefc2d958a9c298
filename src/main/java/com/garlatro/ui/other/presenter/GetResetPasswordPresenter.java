/*
 * Presenter contract that starts a password reset from name, code and password.
 */
package com.garlatro.ui.other.presenter;

public interface GetResetPasswordPresenter {

    void requestGetResetPassword(String userName, String smsCode, String newPassWord);
}

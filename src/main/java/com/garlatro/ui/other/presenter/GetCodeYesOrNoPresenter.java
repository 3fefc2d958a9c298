/*
 * Presenter contract that starts checking a user name and sms code.
 */
package com.garlatro.ui.other.presenter;

public interface GetCodeYesOrNoPresenter {

    void requestCodeYesOrNo(String userName, String smsCode);

}

/*
 * Contract for resetting a password from a user name, sms code and new password.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.ResetPasswordInfo;

import io.reactivex.Observable;

public interface GetResetPasswordModel {
    Observable<ResetPasswordInfo> getResetPassword(String userName, String smsCode, String newPassWord);            //reset Password
}

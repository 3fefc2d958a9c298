/*
 * Forwards the user name, sms code and new password unchanged to getResetPassword on the
 * JEBAO_NET_DATA client and composes the shared RxSchedulers transformer.
 */
package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.ResetPasswordInfo;
import com.garlatro.ui.other.model.GetResetPasswordModel;

import io.reactivex.Observable;

public class GetResetPasswordModelImpl implements GetResetPasswordModel {
    @Override
    public Observable<ResetPasswordInfo> getResetPassword(String userName, String smsCode, String newPassWord) {
        // All three arguments are Strings, so their order here is the only guard against sending
        // the code in the password slot.
        return Api.getDefault(HostType.JEBAO_NET_DATA).getResetPassword(userName, smsCode, newPassWord)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

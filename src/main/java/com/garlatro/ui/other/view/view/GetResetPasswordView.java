/*
 * Callback contract: an implementer receives one ResetPasswordInfo through returnResetPassword.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.ResetPasswordInfo;

public interface GetResetPasswordView {
    void returnResetPassword(ResetPasswordInfo entityList);
}

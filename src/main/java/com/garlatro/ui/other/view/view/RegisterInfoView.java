/*
 * Callback contract: an implementer receives one LoginEntity through returnRegisterInfo.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.LoginEntity;

public interface RegisterInfoView {
    void returnRegisterInfo(LoginEntity entityList);
}

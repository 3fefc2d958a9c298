/*
 * Callback contract: an implementer receives one LoginEntity through returnLoginInfo.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.LoginEntity;

public interface LoginInfoView {
    void returnLoginInfo(LoginEntity entityList);
}

/*
 * Callback through which a view receives user info as a UserBeanBefore.
 */
package com.garlatro.ui.home.view;

import com.garlatro.bean.UserBeanBefore;

public interface UserInfoView {
    // 返回用户信息
    void returnUserInfo(UserBeanBefore userBean);
}

/*
 * Callback through which a view receives a user authentication result.
 */
package com.garlatro.ui.home.view;

import com.garlatro.bean.RightOrNotEntity;

public interface AuthUserInfoView {
    //返回认证用户结果
    void returnAuthUser(RightOrNotEntity rightOrNotEntity);
}

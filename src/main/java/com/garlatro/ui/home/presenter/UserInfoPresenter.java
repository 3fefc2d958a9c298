/*
 * Declares the call that starts loading one user's record by id.
 */
package com.garlatro.ui.home.presenter;

/**
 * 请求用户资料
 */

public interface UserInfoPresenter {
    void requestUserInfo(int userId);
}

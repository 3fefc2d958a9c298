/*
 * Declares the call that starts the is_auth request for a user id.
 */
package com.garlatro.ui.home.presenter;

/**
 * 用户是否有效权限
 */

public interface AuthUserPresenter {
    void requestAuthUser(int userId, int is_auth);
}

/*
 * Declares a request to unfollow the user given by to_user_id.
 */
package com.garlatro.ui.my.presenter;

public interface UnFollowPresenter {
    void requestUnFollow(int to_user_id);
}

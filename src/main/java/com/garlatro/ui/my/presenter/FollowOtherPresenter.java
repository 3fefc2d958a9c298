/*
 * Declares a request to follow the user given by to_user_id.
 */
package com.garlatro.ui.my.presenter;

public interface FollowOtherPresenter {
    void requestFollowOther(int to_user_id);
}

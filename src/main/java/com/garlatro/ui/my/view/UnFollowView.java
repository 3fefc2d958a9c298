/*
 * Callback that UnFollowPresenterImpl calls with the unfollow reply on success.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

public interface UnFollowView {
    void returnUnFollow(RightOrNotEntity rightOrNotEntity);
}

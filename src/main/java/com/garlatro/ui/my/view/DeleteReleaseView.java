/*
 * Callback receiving the RightOrNotEntity reply to a delete-release request.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

public interface DeleteReleaseView {

    void returnDeleteRelease(RightOrNotEntity rightOrNotEntity);

}

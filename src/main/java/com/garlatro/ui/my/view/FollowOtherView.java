/*
 * Callback receiving a CareYesOrNo result after a follow request.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.CareYesOrNo;

public interface FollowOtherView {

    void returnFollowOther(CareYesOrNo careYesOrNo);
}

/*
 * Callback receiving the RightOrNotEntity reply after feedback is submitted.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

/**意见反馈
 */
public interface FeedBackView {

    void returnFeedBackProblem(RightOrNotEntity rightOrNotEntity);
}

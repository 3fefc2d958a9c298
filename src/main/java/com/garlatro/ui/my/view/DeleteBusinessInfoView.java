/*
 * Callback receiving the RightOrNotEntity reply to a business-info delete request.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

public interface DeleteBusinessInfoView {

    void returnDeleteBusinessInfo(RightOrNotEntity rightOrNotEntity);
}

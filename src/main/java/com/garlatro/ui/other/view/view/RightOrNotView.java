/*
 * Callback contract: an implementer receives one RightOrNotEntity through returnRightOrNotInfo.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.RightOrNotEntity;

public interface RightOrNotView {
    void returnRightOrNotInfo(RightOrNotEntity result);
}

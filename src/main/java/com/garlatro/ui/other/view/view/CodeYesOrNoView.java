/*
 * Callback contract: an implementer receives one RightOrNotEntity through returnCodeYesOrNo.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.RightOrNotEntity;

public interface CodeYesOrNoView {
    void returnCodeYesOrNo(RightOrNotEntity result);
}

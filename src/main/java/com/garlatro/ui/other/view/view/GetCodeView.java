/*
 * Callback contract: an implementer receives one RightOrNotEntity through returnCodeInfo.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.RightOrNotEntity;

public interface GetCodeView {
    void returnCodeInfo(RightOrNotEntity entityList);
}

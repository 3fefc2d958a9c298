/*
 * Callback through which a presenter delivers a ShangJiaService result.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.ShangJiaService;

public interface GetSJServiceView {

    void returnGetSJService(ShangJiaService shangJiaService);
}

/*
 * Callback through which a presenter delivers a VipVice result.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.VipVice;

public interface GetVipServiceView {

    void returnVipService(VipVice vipVice);
}

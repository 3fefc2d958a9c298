/*
 * Callback through which a presenter hands a loaded BusinessInfo to the screen.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.BusinessInfo;

public interface BusinessInfoView {

    void returnBusinessInfo(BusinessInfo businessInfo);
}

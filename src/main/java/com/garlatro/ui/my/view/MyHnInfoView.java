/*
 * Callback through which a presenter delivers a MyHnInfo result.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.MyHnInfo;

/**我的会纳信息
 */
public interface MyHnInfoView {

    void returnMyHnInfo(MyHnInfo myHnInfo);
}

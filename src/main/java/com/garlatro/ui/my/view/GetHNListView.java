/*
 * Callback through which a presenter delivers an HNListBean to the screen.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.HNListBean;

public interface GetHNListView {

    void returnHNList(HNListBean hnListBean);
}

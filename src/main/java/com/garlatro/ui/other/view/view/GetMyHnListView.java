/*
 * Callback contract: an implementer receives one MyHNBean through returnMyHnList.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.MyHNBean;

public interface GetMyHnListView {
    void returnMyHnList(MyHNBean myHNBean);
}

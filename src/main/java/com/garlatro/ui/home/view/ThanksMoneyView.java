/*
 * Callback through which a view receives a ThanksMoney list result.
 */
package com.garlatro.ui.home.view;

import com.garlatro.bean.ThanksMoney;

public interface ThanksMoneyView {
    //返回感谢费列表数据
    void returnThanksMoney(ThanksMoney thanksMoney);
}

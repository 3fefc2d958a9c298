/*
 * Declares a Zz charge-result request by pay type, order number and service id.
 */
package com.garlatro.ui.my.presenter;

public interface ZzChargeResultPresenter {
    void requestZzChargeResult(int payType, String orderNum, String serviceId);

}

/*
 * Declares a charge-result request keyed by charge type, pay type, order and service.
 */
package com.garlatro.ui.my.presenter;

public interface ChargeResultPresenter {
    void requestDeleteBusinessInfo(int chargeType, int payType, String orderNum, String serviceId);

}

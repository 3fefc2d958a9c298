/*
 * Declares an Sj charge-result request by pay type, order number and service id.
 */
package com.garlatro.ui.my.presenter;

public interface SjChargeResultPresenter {
    void requestSjChargeResult(int payType, String orderNum, String serviceId);

}

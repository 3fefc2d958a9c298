/*
 * Contract for reporting a charge outcome from a module id, purchase value, verification string
 * and order number.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface ChargeResultModel {
    Observable<RightOrNotEntity> chargeResult(int module_id, int purchase, String verifystr, String order_sn);
}

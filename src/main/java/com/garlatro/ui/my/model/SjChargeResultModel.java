/*
 * Contract for reporting a charge outcome from purchase, verification string and order number,
 * with no module id.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface SjChargeResultModel {
    Observable<RightOrNotEntity> sjChargeResult(int purchase, String verifystr, String order_sn);
}

/*
 * Contract for reporting a charge outcome from purchase, verifystr and order_sn, with the same
 * shape as the Sj variant.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface ZzChargeResultModel {
    Observable<RightOrNotEntity> zzChargeResult(int purchase, String verifystr, String order_sn);
}

/*
 * Contract for fetching VipVice data through a call that takes no arguments.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.VipVice;

import io.reactivex.Observable;

public interface GetVipServiceModel  {
    Observable<VipVice> getVipService();
}

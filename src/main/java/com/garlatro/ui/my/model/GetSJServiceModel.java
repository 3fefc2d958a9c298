/*
 * Contract for fetching ShangJiaService data through a call that takes no arguments.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.ShangJiaService;

import io.reactivex.Observable;

public interface GetSJServiceModel {
    Observable<ShangJiaService>  getSJService();
}

/*
 * Contract for a parameterless call answered as a RightOrNotEntity.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface RightOrNotModel {
    Observable<RightOrNotEntity> getRightOrNotInfo();
}

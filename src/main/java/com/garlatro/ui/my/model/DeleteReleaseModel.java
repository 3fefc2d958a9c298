/*
 * Contract for deleting one release entry by id, answered with a RightOrNotEntity.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface DeleteReleaseModel {
    Observable<RightOrNotEntity> getDeleteRelease(int id);
}

/*
 * Declares posting business content text, yielding an Observable of RightOrNotEntity.
 */
package com.garlatro.ui.release.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface ReleaseBusinessModel {
    Observable<RightOrNotEntity> releaseBusiness(String content);
}

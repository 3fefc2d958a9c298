/*
 * Contract for unfollowing by a numeric id, answered with a RightOrNotEntity.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface UnFollowModel {
    Observable<RightOrNotEntity> unFollow(int id);
}

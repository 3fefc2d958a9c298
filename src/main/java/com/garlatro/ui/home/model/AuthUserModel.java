/*
 * Declares one request, keyed by a user id and an is_auth int, that emits a RightOrNotEntity.
 */
package com.garlatro.ui.home.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

/**
 * 用户是否有权限
 */

public interface AuthUserModel {
    Observable<RightOrNotEntity> authUser(int userId, int is_auth);
}

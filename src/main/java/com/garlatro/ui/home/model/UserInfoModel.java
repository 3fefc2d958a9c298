/*
 * Declares one request that looks up a user by id and emits a UserBeanBefore.
 */
package com.garlatro.ui.home.model;

import com.garlatro.bean.UserBeanBefore;

import io.reactivex.Observable;

/**
 * Function: 获取后台用户信息
 *
 */

public interface UserInfoModel {
    Observable<UserBeanBefore> getUserFromId(int userId);
}

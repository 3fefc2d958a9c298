/*
 * Contract for a login request from mobile, password and cid, answered as a LoginEntity.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.LoginEntity;

import io.reactivex.Observable;

public interface LoginInfoModel {
    Observable<LoginEntity> getLoginInfo(String mobile, String password, String cid);            //request for login
}

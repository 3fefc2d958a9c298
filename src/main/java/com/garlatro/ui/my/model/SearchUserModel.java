/*
 * Contract for searching users by a name string, one page at a time.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.SearchUserEntity;

import io.reactivex.Observable;

public interface SearchUserModel {
    Observable<SearchUserEntity> getSearchUser(String name,int page);
}

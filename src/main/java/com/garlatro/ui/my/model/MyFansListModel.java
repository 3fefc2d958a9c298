/*
 * Contract for fetching one page of the fans list as SearchUserEntity.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.SearchUserEntity;

import io.reactivex.Observable;

public interface    MyFansListModel {
    Observable<SearchUserEntity> getMyFansList(int page);
}

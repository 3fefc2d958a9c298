/*
 * Contract for fetching one page of SearchUserEntity results through getMyYhList.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.SearchUserEntity;

import io.reactivex.Observable;

public interface GetMyYhListModel {
    Observable<SearchUserEntity> getMyYhList(int page);
}

/*
 * Contract for fetching one page of the care list as SearchUserEntity.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.SearchUserEntity;

import io.reactivex.Observable;

public interface MyCareListModel {
    Observable<SearchUserEntity> getMyCareList(int page);
}

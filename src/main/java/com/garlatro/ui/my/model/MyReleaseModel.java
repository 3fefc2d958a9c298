/*
 * Contract for fetching one page of release entries as a ConvenientEntity.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.ConvenientEntity;

import io.reactivex.Observable;

public interface MyReleaseModel {
    Observable<ConvenientEntity> getMyRelease(int page);
}

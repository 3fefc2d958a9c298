/*
 * Contract for fetching one page of a category's convenience list.
 */
package com.garlatro.ui.convenience.model;

import com.garlatro.bean.ConvenientEntity;

import io.reactivex.Observable;

public interface GetConvenientModel {

    Observable<ConvenientEntity> getConvenient(String category_id, int pageNum);

}

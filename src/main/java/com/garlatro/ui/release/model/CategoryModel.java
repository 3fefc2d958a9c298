/*
 * Declares the source of the category list as an Observable of CategoryBean.
 */
package com.garlatro.ui.release.model;

import com.garlatro.bean.CategoryBean;

import io.reactivex.Observable;

public interface CategoryModel {
    Observable<CategoryBean> getCategoryList();
}

/*
 * Starts a category-list fetch; CategoryPresenterImpl delivers the reply through CategoryView, not
 * a return value.
 */
package com.garlatro.ui.release.presenter;

public interface CategoryPresenter {
    void requestCategoryList();
}

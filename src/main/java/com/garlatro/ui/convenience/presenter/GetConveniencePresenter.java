/*
 * Declares the request for one page of convenience items in a category.
 */
package com.garlatro.ui.convenience.presenter;

public interface GetConveniencePresenter {
    void requestConvenience(String category_id, int pageNum);
}

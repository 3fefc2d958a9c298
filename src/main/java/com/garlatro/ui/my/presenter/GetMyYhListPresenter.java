/*
 * Declares a paged request for the MyYh list, taking only pageNum.
 */
package com.garlatro.ui.my.presenter;

public interface GetMyYhListPresenter {
    void requestMyYhList(int pageNum);
}

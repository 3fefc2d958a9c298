package com.garlatro.ui.my.presenter;

public interface GetHNListPresenter {
    /**
     * pageNum is passed unchanged to the model's getHNList call.
     */
    void requestHNList(int pageNum);
}

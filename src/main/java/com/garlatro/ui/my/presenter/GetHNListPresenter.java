package com.garlatro.ui.my.presenter;

public interface GetHNListPresenter {
    /**
     * checkWantTo is passed unchanged to the model's getHNList call.
     */
    void requestHNList(int checkWantTo);
}

package com.garlatro.ui.my.presenter;

public interface MyCareListPresenter {
    /**
     * Takes about_type, the same parameter name as the fans request.
     */
    void requestMyCareList(int about_type);
}

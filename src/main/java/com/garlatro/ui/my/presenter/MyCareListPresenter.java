package com.garlatro.ui.my.presenter;

public interface MyCareListPresenter {
    /**
     * Takes pageNum, the same parameter name as the fans request.
     */
    void requestMyCareList(int pageNum);
}

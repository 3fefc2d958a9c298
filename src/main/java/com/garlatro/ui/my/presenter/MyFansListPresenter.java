package com.garlatro.ui.my.presenter;

public interface MyFansListPresenter {
    /**
     * Takes pageNum, the same parameter name as the care request.
     */
    void requestMyFansList(int pageNum);
}

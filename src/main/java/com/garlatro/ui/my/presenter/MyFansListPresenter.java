package com.garlatro.ui.my.presenter;

public interface MyFansListPresenter {
    /**
     * Takes about_type, the same parameter name as the care request.
     */
    void requestMyFansList(int about_type);
}

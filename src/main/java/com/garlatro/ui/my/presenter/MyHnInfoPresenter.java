package com.garlatro.ui.my.presenter;

public interface MyHnInfoPresenter {
    /**
     * Takes about_type, the same parameter name as the care request.
     */
    void requestMyHnInfo(int about_type);
}

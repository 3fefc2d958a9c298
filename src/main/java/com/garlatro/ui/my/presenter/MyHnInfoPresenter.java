package com.garlatro.ui.my.presenter;

public interface MyHnInfoPresenter {
    /**
     * Takes the user id that the model sends as user_id.
     */
    void requestMyHnInfo(int userId);
}

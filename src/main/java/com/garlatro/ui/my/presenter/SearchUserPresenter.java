package com.garlatro.ui.my.presenter;

public interface SearchUserPresenter {
    /**
     * The mobile number is passed as text, followed by about_type.
     */
    void requestSearchUser(String to_user_mobile,int about_type);
}

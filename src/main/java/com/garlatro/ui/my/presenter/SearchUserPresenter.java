package com.garlatro.ui.my.presenter;

public interface SearchUserPresenter {
    /**
     * The nickname is passed as text, followed by pageNum.
     */
    void requestSearchUser(String nickname,int pageNum);
}

package com.garlatro.ui.my.presenter;

public interface MyReleasePresenter {
    /**
     * news_type is the only input; the call itself returns nothing.
     */
    void requestMyRelease(int news_type);

}

package com.garlatro.ui.my.presenter;

public interface MyReleasePresenter {
    /**
     * pageNum is the only input; the call itself returns nothing.
     */
    void requestMyRelease(int pageNum);

}

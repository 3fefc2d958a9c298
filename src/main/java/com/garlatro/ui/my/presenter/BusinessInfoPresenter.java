/*
 * Declares a request for a page of business info by page number.
 */
package com.garlatro.ui.my.presenter;

public interface BusinessInfoPresenter {
    void requestBusinessInfo(int pageNum);

}

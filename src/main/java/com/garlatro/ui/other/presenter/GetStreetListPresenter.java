/*
 * Presenter contract that starts street or community list loads for a code.
 */
package com.garlatro.ui.other.presenter;

public interface GetStreetListPresenter {

    void requestStreetList(String code);
    void requestCommunityList(String code);
}

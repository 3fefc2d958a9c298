/*
 * Presenter contract that starts loading one page filtered by community, street and area.
 */
package com.garlatro.ui.other.presenter;

public interface GetMyHnListPresenter {
    void requestMyHnList(String communityCode, String streetCode, String areaCode, int pageNum);

}

/*
 * Contract for one page of MyHNBean data, filtered by community, street and area codes.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.MyHNBean;

import io.reactivex.Observable;

public interface GetMyHnListModel {
    Observable<MyHNBean> getMyHnList(String communityCode, String streetCode, String areaCode, int pageNum);
}

/*
 * Contract for fetching one page of HNListBean data by page number.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.HNListBean;

import io.reactivex.Observable;

public interface GetHNListModel {
    Observable<HNListBean> getHNList(int page);
}

/*
 * Contract for fetching one page of BusinessInfo records as an Observable.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.BusinessInfo;

import io.reactivex.Observable;

public interface BusinessInfoModel {
   Observable<BusinessInfo> getBusinessInfoList(int page);
}

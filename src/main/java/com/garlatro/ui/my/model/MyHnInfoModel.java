/*
 * Contract for fetching MyHnInfo for the user whose id is given.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.MyHnInfo;

import io.reactivex.Observable;

public interface MyHnInfoModel {
    Observable<MyHnInfo> getMyHnInfo(int other_user_id);
}

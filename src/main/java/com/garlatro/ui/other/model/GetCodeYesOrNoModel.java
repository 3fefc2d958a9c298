/*
 * Contract for checking a user name and sms code pair, answered as a RightOrNotEntity.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface GetCodeYesOrNoModel {
    Observable<RightOrNotEntity> getCodeYesOrNo(String userName, String smsCode);    //is the code right?
}

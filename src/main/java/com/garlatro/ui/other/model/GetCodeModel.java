/*
 * Contract for requesting a code to be sent for a user name and type.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface GetCodeModel {
    Observable<RightOrNotEntity> getCodeInfo(String userName, String smsType);    //send code
}

/*
 * Declares the registration call: the whole sign-up form goes in as one flat argument list of
 * Strings and two ints, and an Observable of LoginEntity comes back.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.LoginEntity;

import io.reactivex.Observable;

public interface RegisterInfoModel {
    /**
     * Arguments are matched only by position, and most are adjacent Strings, so two swapped values
     * still compile; call sites must follow this exact order.
     */
    Observable<LoginEntity> getRegisterInfo(String password, String phone, int roleId, String idCard, int sex,
                                            String birthday, String provinceCode, String cityCode, String areaCode,
                                            String streetCode, String communityCode, String address,
                                            String smsCode, String username,
                                            String provinceName, String cityName, String matchmakerId,
                                            String cid, String nickName, String areaName, String streetName,
                                            String communityName);
}

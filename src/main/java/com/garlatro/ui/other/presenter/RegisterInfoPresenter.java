/*
 * Declares the presenter's registration entry point. Its parameters line up one for one, in the
 * same order, with RegisterInfoModel.getRegisterInfo, though some are named differently, such as
 * pw for password and detail_address for address.
 */
package com.garlatro.ui.other.presenter;

public interface RegisterInfoPresenter {

    /**
     * Registers a new user; the answer arrives through RegisterInfoView.returnRegisterInfo.
     */
    void requestRegisterInfo(String pw, String phone, int roleId, String idcard, int sex, String birthday,
                             String provinceCode, String cityCode, String areaCode, String streetCode,
                             String communityCode, String detail_address, String smsCode, String username,
                             String provinceName, String cityName, String matchmaker_id, String gt_cid,
                             String nickname, String areaName, String streetName, String communityName);
}

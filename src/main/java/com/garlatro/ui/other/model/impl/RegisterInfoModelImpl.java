package com.garlatro.ui.other.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.other.model.RegisterInfoModel;

import io.reactivex.Observable;

public class RegisterInfoModelImpl implements RegisterInfoModel {


    /**
     * Twenty-two arguments are forwarded positionally to Api.getRegisterInfo. Only roleId and sex
     * are ints; the rest are Strings. Their order here must match the Api signature exactly,
     * because a swap still compiles and sends values in the wrong slots.
     */
    @Override
    public Observable<LoginEntity> getRegisterInfo(String password, String phone, int roleId, String idCard, int sex,
                                                   String birthday, String provinceCode, String cityCode, String areaCode,
                                                   String streetCode, String communityCode, String address,
                                                   String smsCode, String username,
                                                   String provinceName, String cityName, String matchmakerId,
                                                   String cid, String nickName, String areaName, String streetName,
                                                   String communityName) {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getRegisterInfo(password, phone, roleId, idCard, sex,
                        birthday, provinceCode, cityCode, areaCode,
                        streetCode, communityCode, address,
                        smsCode, username, provinceName, cityName,
                        matchmakerId, cid, nickName, areaName, streetName, communityName)
                .compose(RxSchedulers.schedulersTransformer);
    }
}

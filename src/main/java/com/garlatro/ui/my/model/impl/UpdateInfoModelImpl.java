package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.UpdateInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class UpdateInfoModelImpl implements UpdateInfoModel {
    @Override
    public Observable<RightOrNotEntity> updateMyInfo(String face, String nickname, String tall, float weight, String birthday, int marriage_ornot, String purpose, String profession, int education, int income, String tag, String from, int ext_age, int ext_tall, String ext_education, int ext_wage) {
        // All sixteen profile fields follow the token in exactly the interface's order. Many
        // adjacent parameters are Strings or ints, so reordering any pair still compiles but sends
        // each value in the other's place.
        return Api.getDefault(0)
                .updateMyInfo(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                        ,face
                        ,nickname
                        ,tall
                        ,weight
                        ,birthday
                        ,marriage_ornot
                        ,purpose
                        ,profession
                        ,education
                        ,income
                        ,tag
                        ,from
                        ,ext_age
                        ,ext_tall
                        ,ext_education
                        ,ext_wage
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

/*
 * Submits a profile update. The stored token is placed ahead of all sixteen caller values, and the
 * call goes to updateMyInfo on the JEBAO_NET_DATA service. The RightOrNotEntity reply passes
 * through the shared scheduler transformer. No value is checked or converted here.
 */
package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.UpdateInfoModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

public class UpdateInfoModelImpl implements UpdateInfoModel {
    @Override
    public Observable<RightOrNotEntity> updateMyInfo(String ext_voice, String nickname, String height, float weight, String birthday, int education, String job, String salary, int marriage, int house, String wechat, String ext_provinceCode, int ext_age, int ext_height, String ext_education, int ext_salary) {
        // The arguments are purely positional. After the token, their order must match
        // updateMyInfo's parameters: ext_voice, nickname, height, weight, birthday, education,
        // job, salary, marriage, house, wechat, ext_provinceCode, ext_age, ext_height,
        // ext_education, ext_salary. If two Strings or two ints are reordered, the code still
        // compiles but the wrong fields are sent.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .updateMyInfo(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                        ,ext_voice
                        ,nickname
                        ,height
                        ,weight
                        ,birthday
                        ,education
                        ,job
                        ,salary
                        ,marriage
                        ,house
                        ,wechat
                        ,ext_provinceCode
                        ,ext_age
                        ,ext_height
                        ,ext_education
                        ,ext_salary
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

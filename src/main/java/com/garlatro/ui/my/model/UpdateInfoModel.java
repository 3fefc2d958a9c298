package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface UpdateInfoModel {
    /**
     * Sends the whole profile in one call. Argument order must match Api.updateMyInfo exactly,
     * because several neighbouring parameters share a type and a swap would still compile.
     */
    Observable<RightOrNotEntity> updateMyInfo(String face,
                                              String nickname,
                                              String tall,
                                              float weight,
                                              String birthday,
                                              int marriage_ornot,
                                              String purpose,
                                              String profession,
                                              int education,
                                              int income,
                                              String tag,
                                              String from,
                                              int ext_age,
                                              int ext_tall,
                                              String ext_education,
                                              int ext_wage);

}

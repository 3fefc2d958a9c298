/*
 * Contract for submitting a profile update as sixteen positional values in one call, answered by a
 * RightOrNotEntity.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface UpdateInfoModel {
    /**
     * Parameters are positional, and several share a type. Swapping nickname and job, or education
     * and marriage, still compiles but sends the wrong field. The size fields differ in type:
     * height is a String, ext_height is an int and weight is a float, so callers must convert each
     * value to the type shown here.
     */
    Observable<RightOrNotEntity> updateMyInfo(String ext_voice,
                                              String nickname,
                                              String height,
                                              float weight,
                                              String birthday,
                                              int education,
                                              String job,
                                              String salary,
                                              int marriage,
                                              int house,
                                              String wechat,
                                              String ext_provinceCode,
                                              int ext_age,
                                              int ext_height,
                                              String ext_education,
                                              int ext_salary);

}

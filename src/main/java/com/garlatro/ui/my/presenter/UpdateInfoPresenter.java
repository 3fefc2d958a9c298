/*
 * Declares one profile update call taking sixteen fields, plain and ext_-prefixed, in a fixed
 * order that callers must match.
 */
package com.garlatro.ui.my.presenter;

public interface UpdateInfoPresenter {
    void requestUpdateMyInfo(String ext_voice, String nickname, String height, float weight, String birthday, int education, String job, String salary, int marriage, int house, String wechat, String ext_provinceCode,  int ext_age,  int ext_height,  String ext_education, int ext_salary);
}

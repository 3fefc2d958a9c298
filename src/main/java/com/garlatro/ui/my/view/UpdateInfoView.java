/*
 * Callback receiving the RightOrNotEntity reply to a personal-info update.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

/**上传个人信息
 */
public interface UpdateInfoView {

    void returnUpdateInfo(RightOrNotEntity result);
}

/*
 * Callback that UploadImgPresenterImpl calls with the UploadImg reply after an upload.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.UploadImg;

/**上传头像
 */
public interface UploadHeadImgView {

    void returnUploadImg(UploadImg uploadImg);
}

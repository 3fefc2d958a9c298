package com.garlatro.ui.my.view;

import com.garlatro.bean.UploadImg;

/**上传头像
 */
public interface UploadHeadImagView {

    /**
     * UploadImgPresenterImpl calls this from onNext only, never on error.
     */
    void returnUploadImg(UploadImg uploadImg);
}

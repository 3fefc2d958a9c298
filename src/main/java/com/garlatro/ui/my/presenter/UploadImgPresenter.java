/*
 * Declares an upload of a single image passed as one multipart part.
 */
package com.garlatro.ui.my.presenter;

import okhttp3.MultipartBody;

public interface UploadImgPresenter {
    void requestUploadImg(MultipartBody.Part file);
}

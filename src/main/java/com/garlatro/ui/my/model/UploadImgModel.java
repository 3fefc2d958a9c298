/*
 * Contract for uploading one multipart file part and getting an UploadImg reply.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.UploadImg;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public interface UploadImgModel {
    Observable<UploadImg> getUploadImg( MultipartBody.Part file);
}

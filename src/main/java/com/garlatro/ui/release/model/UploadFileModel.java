/*
 * Declares an upload that sends a map of named RequestBody parts with category_id, content, title,
 * callname, mobile_phone and company_address strings, yielding an Observable of RightOrNotEntity.
 */
package com.garlatro.ui.release.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface UploadFileModel {
    Observable<RightOrNotEntity> uploadFiles(Map<String, RequestBody> map, String category_id,
                                             String content, String title, String callname, String mobile_phone, String company_address);
}

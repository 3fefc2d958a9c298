package com.garlatro.ui.release.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Uploads photo request bodies, keyed by name, with text fields; returns RightOrNotEntity.
 */
public interface UploadFileModel {
    Observable<RightOrNotEntity> uploadFiles(Map<String, RequestBody> photo, String type,
                                             String content, String show, String category_id, String lic_image, String emails);
}

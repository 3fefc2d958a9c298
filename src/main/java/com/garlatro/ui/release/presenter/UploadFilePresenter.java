/*
 * Starts a multipart upload of files plus listing fields; UploadFilePresenterImpl hands the
 * server's RightOrNotEntity to UploadFileView instead of returning it.
 */
package com.garlatro.ui.release.presenter;

import java.util.Map;

import okhttp3.RequestBody;

public interface UploadFilePresenter {
    void requestUploadFile(Map<String, RequestBody> map, String category_id, String content, String title,
                           String callname, String mobile_phone, String company_address);
}

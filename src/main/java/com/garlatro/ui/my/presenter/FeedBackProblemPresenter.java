/*
 * Declares feedback submission: multipart parts in a map plus content and phone text.
 */
package com.garlatro.ui.my.presenter;

import java.util.Map;

import okhttp3.RequestBody;

public interface FeedBackProblemPresenter {
    void requestFeedBackProblem(Map<String, RequestBody> map, String content, String phone);
}

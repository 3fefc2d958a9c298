package com.garlatro.ui.my.presenter;

import java.util.Map;

import okhttp3.RequestBody;

public interface FeedBackProblemePresenter {
    /**
     * The map of multipart bodies, content and phone all go to the model.
     */
    void requestFeedBackProbleme(Map<String, RequestBody> map, String content, String phone);
}

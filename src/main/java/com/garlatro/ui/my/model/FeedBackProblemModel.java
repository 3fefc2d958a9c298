package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface FeedBackProblemModel {
    /**
     * Sends feedback; params carries request bodies alongside the content and contact strings.
     */
    Observable<RightOrNotEntity> feedBackProblem(Map<String, RequestBody> params,String content, String contact);
}

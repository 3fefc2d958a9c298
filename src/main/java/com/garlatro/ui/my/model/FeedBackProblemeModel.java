package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface FeedBackProblemeModel {
    /**
     * Sends feedback; params carries request bodies alongside the pictrues and content strings.
     */
    Observable<RightOrNotEntity> feedBackProbleme(Map<String, RequestBody> params,String pictrues, String content);
}

package com.garlatro.ui.my.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.FeedBackProblemModel;
import com.garlatro.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class FeedBackProblemModelImpl implements FeedBackProblemModel {
    @Override
    public Observable<RightOrNotEntity> feedBackProblem(Map<String, RequestBody> params,String content, String contact) {
        // params, content and contact pass through untouched after the token. Building the
        // request-body map, including any image parts, is left to the caller.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .feedBackProblem(SPUtils.getSharedStringData(MyApp.getAppContext(),"token")
                                  ,params
                                  ,content
                                  ,contact
                )
                .compose(RxSchedulers.schedulersTransformer);
    }
}

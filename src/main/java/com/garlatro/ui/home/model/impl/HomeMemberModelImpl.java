/*
 * Supplies the two home-page data streams from the JEBAO_NET_DATA host: a paged member list
 * filtered by age range, role id and proCode, and the banner list. Each passes
 * Api.getCacheControl() as its first argument and ends with RxSchedulers.schedulersTransformer.
 * HomeMemberPresenterImpl then merges the two.
 */
package com.garlatro.ui.home.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.MemberEntity;
import com.garlatro.ui.home.model.HomeMemberModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 *
 * 首页数据实现
 */
public class HomeMemberModelImpl implements HomeMemberModel {
    @Override
    public Observable<MemberEntity> getMemberList(int pageNum,int startAge, int endAge, int roleId, String proCode) {
        // The map returns its input unchanged, so subscribers get exactly the MemberEntity the API
        // emitted. startAge and endAge are forwarded as given, with no range check here.
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getMemberList(Api.getCacheControl(),pageNum, startAge, endAge, roleId, proCode)
                .map(new Function<MemberEntity, MemberEntity>() {
                    @Override
                    public MemberEntity apply(MemberEntity memberEntity) throws Exception {
                        return memberEntity;
                    }
                }).compose(RxSchedulers.schedulersTransformer);
    }

    @Override
    public Observable<BannerEntity> getBanner() {
        return Api.getDefault(HostType.JEBAO_NET_DATA)
                .getBanners(Api.getCacheControl())
                .map(new Function<BannerEntity, BannerEntity>() {
                    @Override
                    public BannerEntity apply(BannerEntity bannerEntity) throws Exception {
                        return bannerEntity;
                    }
                })
                .compose(RxSchedulers.schedulersTransformer);
    }
}

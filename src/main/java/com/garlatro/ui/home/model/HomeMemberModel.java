/*
 * Declares two requests, each returned as an Observable: a filtered, paged member list and a
 * banner fetch.
 */
package com.garlatro.ui.home.model;

import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.MemberEntity;

import io.reactivex.Observable;

/**
 * 首页接口定义
 *
 */
public interface HomeMemberModel {
    Observable<MemberEntity> getMemberList(int pageNum,int startAge,int endAge, int roleId, String proCode);
    Observable<BannerEntity> getBanner();
}

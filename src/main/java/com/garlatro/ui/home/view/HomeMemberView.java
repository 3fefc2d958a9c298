/*
 * Two callbacks through which a home view receives a BannerEntity result and, separately, a
 * MemberEntity result.
 */
package com.garlatro.ui.home.view;

import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.MemberEntity;

public interface HomeMemberView {

    //返回banner
    void returnBanners(BannerEntity bannerEntity);

    //返回推荐会员
    void returnMemberList(MemberEntity memberEntity);
}

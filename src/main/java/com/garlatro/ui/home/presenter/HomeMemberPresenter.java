/*
 * Declares the call that loads home data for one page and filter.
 */
package com.garlatro.ui.home.presenter;

/**
 * 首页接口逻辑处理
 */
public interface HomeMemberPresenter {
    void requestHomeData( final int pageNum,int startAge, int endAge, int roleId, String proCode);

}

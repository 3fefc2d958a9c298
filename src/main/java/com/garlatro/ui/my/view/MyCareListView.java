/*
 * Callback receiving the followed-users list, typed as a SearchUserEntity.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.SearchUserEntity;

/**我的关注列表
 */
public interface MyCareListView {

    void returnMyCareList(SearchUserEntity result);
}

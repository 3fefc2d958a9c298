/*
 * Callback receiving the fans list, also typed as a SearchUserEntity.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.SearchUserEntity;

/**我的粉丝列表
 */
public interface MyFansListView {

    void returnMyFansList(SearchUserEntity result);
}

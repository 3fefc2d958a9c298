/*
 * Callback receiving user search results as a SearchUserEntity.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.SearchUserEntity;

/**搜索用户
 */
public interface SearchUserView {

    void returnSearchUser(SearchUserEntity searchUserEntity);
}

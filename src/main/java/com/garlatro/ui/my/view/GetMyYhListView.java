/*
 * Callback through which a presenter delivers a SearchUserEntity to returnMyYhList.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.SearchUserEntity;

public interface GetMyYhListView {

    void returnMyYhList(SearchUserEntity userEntity);
}

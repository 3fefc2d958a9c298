/*
 * Callback receiving the user's own releases as a ConvenientEntity.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.ConvenientEntity;

/**
 * 我的发布
 */
public interface MyReleaseView {

    void returnMyRelease(ConvenientEntity convenientEntity);
}

/*
 * Receives a page of convenience items, or null from a failed load-more.
 */
package com.garlatro.ui.convenience.view;

import com.garlatro.bean.ConvenientEntity;

public interface GetConvenientView {
    void returnConvenient(ConvenientEntity convenientEntity);
}

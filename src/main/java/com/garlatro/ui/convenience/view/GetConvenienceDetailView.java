/*
 * Receives the detail entity fetched by the detail presenter.
 */
package com.garlatro.ui.convenience.view;

import com.garlatro.bean.ConvenienceDetailEntity;

public interface GetConvenienceDetailView {

    void returnConvenienceDetail(ConvenienceDetailEntity convenienceDetailEntity);
}

/*
 * Builds the category-list request on the JEBAO_NET_DATA host with the Api cache-control value and
 * returns it with the shared RxSchedulers transformer applied.
 */
package com.garlatro.ui.release.model.impl;

import com.garlatro.api.Api;
import com.garlatro.api.HostType;
import com.garlatro.baserx.RxSchedulers;
import com.garlatro.bean.CategoryBean;
import com.garlatro.ui.release.model.CategoryModel;

import io.reactivex.Observable;

public class CategoryModelImpl implements CategoryModel {
    @Override
    public Observable<CategoryBean> getCategoryList() {
        return Api.getDefault(HostType.JEBAO_NET_DATA).getCategoryList(Api.getCacheControl())
                .compose(RxSchedulers.schedulersTransformer);
    }
}

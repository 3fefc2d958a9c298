/*
 * Callback that receives the CategoryBean emitted by CategoryPresenterImpl's request.
 */
package com.garlatro.ui.release.view;

import com.garlatro.bean.CategoryBean;

public interface CategoryView {
    void returnCategoryList(CategoryBean data);
}

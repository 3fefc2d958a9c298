/*
 * Callback that ZzChargeResultPresenterImpl's onNext calls with each charge result.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

public interface ZzChargeResultView {

    void returnChargeResult(RightOrNotEntity rightOrNotEntity);

}

/*
 * Callback that receives the RightOrNotEntity from ReleaseBusinessPresenterImpl's request.
 */
package com.garlatro.ui.release.view;

import com.garlatro.bean.RightOrNotEntity;

public interface ReleaseBusinessView {
    void returnReleaseBusiness(RightOrNotEntity data);
}

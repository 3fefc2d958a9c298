/*
 * Contract for deleting one business-info entry by its numeric id.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.RightOrNotEntity;

import io.reactivex.Observable;

public interface DeleteBusinessInfoModel {
    Observable<RightOrNotEntity> getDeleteBusinessInfo(int business_info_id);
}

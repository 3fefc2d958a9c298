/*
 * Contract for following another user by id, answered with a CareYesOrNo.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.CareYesOrNo;

import io.reactivex.Observable;

public interface FollowOtherModel {
    Observable<CareYesOrNo> followOther(int other_user_id);
}

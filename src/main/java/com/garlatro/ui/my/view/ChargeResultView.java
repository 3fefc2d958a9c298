/*
 * Callback that receives the RightOrNotEntity answer to a charge-result query.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.RightOrNotEntity;

/**查询充值结果
 */
public interface ChargeResultView {

    void returnChargeResult(RightOrNotEntity rightOrNotEntity);

}

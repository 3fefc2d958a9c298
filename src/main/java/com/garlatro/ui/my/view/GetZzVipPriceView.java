/*
 * Callback through which a presenter delivers a ZzVipPrice to returnZzVipService.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.ZzVipPrice;

public interface GetZzVipPriceView {

    void returnZzVipService(ZzVipPrice zzVipPrice);

}

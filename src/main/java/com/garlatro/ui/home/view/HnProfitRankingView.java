/*
 * Callback through which a view receives a HnProfit ranking result.
 */
package com.garlatro.ui.home.view;

import com.garlatro.bean.HnProfit;

public interface HnProfitRankingView {
    //返回红娘收益排行榜
    void returnHnProfit(HnProfit profit);
}

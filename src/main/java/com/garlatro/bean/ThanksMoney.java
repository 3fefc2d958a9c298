package com.garlatro.bean;

import java.util.List;

/**
 * The thanks-money ranking: the same rows as HnProfit, with thx_money as the amount.
 */
public class ThanksMoney {
    private int code;
    private List<HnProfit.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<HnProfit.DataBean> getData() {
        return data;
    }
}

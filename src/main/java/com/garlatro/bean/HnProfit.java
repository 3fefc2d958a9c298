/*
 * Ranking response: a status code and a list of rows, each with rank, nickname, avatar and two
 * amount strings; ThanksMoney reuses the same row type for its list.
 */
package com.garlatro.bean;

import java.util.List;

public class HnProfit {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ranked user; the income ranking fills income, the thanks-money ranking (ThanksMoney)
     * fills thx_money.
     */
    public static class DataBean {
        /**
         * Rank is taken as given; nothing here derives it from the amounts.
         */
        private int rank;
        private String nickname;
        private String avatar;
        /**
         * Amounts are strings, so compare or add them only after parsing.
         */
        private String income;
        private String thx_money;

        public int getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIncome() {
            return income;
        }

        public String getThx_money() {
            return thx_money;
        }
    }
}

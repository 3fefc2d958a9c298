/*
 * Profile response for one user: id, nickname, avatar, wechat and a nested matchmaker object with
 * one income string, the same field name HnProfit rows use.
 */
package com.garlatro.bean;

public class RoleTwoInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        private String avatar;
        private String wechat;
        /**
         * This is the MatchmakerBean nested in this class, not the one in MyHnInfo or MyHNBean; it
         * carries only income. Null when absent.
         */
        private MatchmakerBean matchmaker;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getWechat() {
            return wechat;
        }

        public MatchmakerBean getMatchmaker() {
            return matchmaker;
        }

        public static class MatchmakerBean {
            private String income;

            public String getIncome() {
                return income;
            }
        }
    }
}

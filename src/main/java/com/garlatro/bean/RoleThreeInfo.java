/*
 * Profile response for one user: id, nickname, avatar, wechat and a nested merchanter object
 * holding one money string; the outer shape matches the other Role*Info beans.
 */
package com.garlatro.bean;

public class RoleThreeInfo {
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
         * Null when absent; check it before calling getMoney().
         */
        private MerchanterBean merchanter;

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

        public MerchanterBean getMerchanter() {
            return merchanter;
        }

        public static class MerchanterBean {
            /**
             * A string amount, not a number; parse before arithmetic.
             */
            private String money;

            public String getMoney() {
                return money;
            }
        }
    }
}

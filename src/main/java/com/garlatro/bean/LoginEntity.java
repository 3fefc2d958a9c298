/*
 * Login response: status code, message and a DataBean with phone, token, nickname, avatar, role
 * id, user id, sex and VIP expiry, all exposed through getters only.
 */
package com.garlatro.bean;

public class LoginEntity {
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
        private String phone;
        /**
         * Returned as held; nothing here stores or refreshes the token.
         */
        private String token;
        private String nickname;
        private String avatar;
        private int role_id;
        private int id;
        private int sex;
        /**
         * Held as an int with no conversion here, so its unit and time base come from whatever
         * fills it.
         */
        private int vip_expire_time;

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRole_id() {
            return role_id;
        }

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public int getVip_expire_time() {
            return vip_expire_time;
        }
    }
}

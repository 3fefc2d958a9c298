/*
 * Search result: a status code and user rows with id, nickname, avatar, phone, is_both and role
 * id. Unlike the other beans, rows have setters for is_both and is_auth, so a caller can change
 * those after loading.
 */
package com.garlatro.bean;

import java.util.List;

public class SearchUserEntity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        private String avatar;
        private String phone;
        private String is_both;
        private int role_id;
        /**
         * Has a setter but no getter, so a value set here cannot be read back through this class.
         */
        private int is_auth;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getIs_both() {
            return is_both;
        }

        public void setIs_both(String is_both) {
            this.is_both = is_both;
        }

        public int getRole_id() {
            return role_id;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }
    }
}

/*
 * Gson target for a business information response: a code and msg beside a list of entries, which
 * BusinessInfoAdapter shows as avatar, nickname, create_time and content rows. Gson fills the
 * fields by their names.
 */
package com.garlatro.bean;

import java.util.List;

public class BusinessInfo {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and phone are carried here but not shown by BusinessInfoAdapter.
         */
        private int id;
        private String avatar;
        private String nickname;
        private String phone;
        private String create_time;
        private String content;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }
    }
}

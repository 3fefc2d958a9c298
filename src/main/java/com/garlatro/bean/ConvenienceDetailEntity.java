/*
 * Response wrapper for one detail record: an int status code and a message beside a single
 * DataBean holding title, content, contact name, mobile, company address, avatar and an image
 * list. Every member is a getter, so nothing in this class changes a loaded value.
 */
package com.garlatro.bean;

import java.util.List;

public class ConvenienceDetailEntity {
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
        private String avatar;
        private String title;
        private String content;
        private String callname;
        private String mobile;
        private String company_address;
        /**
         * May be null or empty; the getter returns the held list itself, not a copy.
         */
        private List<String> image;

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCallname() {
            return callname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCompany_address() {
            return company_address;
        }

        public List<String> getImage() {
            return image;
        }
    }
}

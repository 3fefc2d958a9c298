/*
 * Response with status code, message and a DataBean whose one field holds the old password string,
 * read through a getter.
 */
package com.garlatro.bean;

public class ResetPasswordInfo {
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
        private String oldPassword;

        public String getOldPassword() {
            return oldPassword;
        }
    }
}

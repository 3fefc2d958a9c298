/*
 * Upload result carrying only a status code and message.
 */
package com.garlatro.bean;

public class UploadImg {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

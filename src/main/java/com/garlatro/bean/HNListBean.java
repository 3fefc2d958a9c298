/*
 * Code, message and a list of MyHnInfo.DataBean rows, reusing that class's row and nested
 * matchmaker shape.
 */
package com.garlatro.bean;

import java.util.List;

public class HNListBean {
    private int code;
    private String msg;
    private List<MyHnInfo.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyHnInfo.DataBean> getData() {
        return data;
    }
}

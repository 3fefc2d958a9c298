/*
 * Gson target for a code, a msg and a data record carrying one int flag, is_both, which stays 0
 * when the key is missing.
 */
package com.garlatro.bean;

public class CareYesOrNo {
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
        private int is_both;

        public int getIs_both() {
            return is_both;
        }
    }
}

/*
 * List of paid services whose rows implement PaidService and add an int type beside id, name and
 * price; type is not part of that interface, so code holding a PaidService must cast to read it.
 */
package com.garlatro.bean;

import java.util.List;

public class VipVice {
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

    public static class DataBean implements PaidService {
        private int id;
        private int type;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}

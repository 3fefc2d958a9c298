/*
 * Gson target holding an int ret status and one data record of name, sex, birth and id, all kept
 * as strings exactly as received.
 */
package com.garlatro.bean;

public class CardInfo {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String sex;
        private String birth;
        private String id;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getId() {
            return id;
        }
    }
}

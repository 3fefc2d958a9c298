/*
 * Gson target for a follow count and a fans count beside an int code; the counts stay 0 when the
 * JSON does not contain them.
 */
package com.garlatro.bean;

public class CareAndFansNum {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int followCount;
        private int fansCount;

        public int getFollowCount() {
            return followCount;
        }

        public int getFansCount() {
            return fansCount;
        }
    }
}

/*
 * Gson target for a list of categories, each with an int id, a name and a logo string as sent by
 * the server.
 */
package com.garlatro.bean;

import java.util.List;

public class CategoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}

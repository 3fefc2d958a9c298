/*
 * List of short records, each with id, title, content, creation time text and an image list, read
 * through getters only; unlike the detail response it has no code or message.
 */
package com.garlatro.bean;

import java.util.List;

public class ConvenientEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        /**
         * Kept as text; no date parsing happens here.
         */
        private String create_time;
        private List<String> image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getImage() {
            return image;
        }
    }
}

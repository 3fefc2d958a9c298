/*
 * Member list response: a status code and rows with id, nickname, avatar, age, height, education
 * and province name. Age is an int while height stays a string, so any numeric use of height needs
 * parsing.
 */
package com.garlatro.bean;

import java.util.List;

public class MemberEntity {
    private int code;
    /**
     * Null unless filled from outside; callers must tell a null list from an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        private String avatar;
        private int age;
        private String height;
        private String education;
        private String provinceName;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getEducation() {
            return education;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }
}

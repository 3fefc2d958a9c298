/*
 * Single-user response whose DataBean adds is_both and is_auth to id, nickname and avatar and
 * nests a VipuserBean with age, height, education, job, salary, marriage, house and province and
 * city names. VipuserBean is declared directly in this class, not inside DataBean, so it is named
 * UserBeanBefore.VipuserBean.
 */
package com.garlatro.bean;

/**
 * One user as another user sees it (api/vipuser/getOne): is_both is the viewer's follow state
 * ("0" none, "1" following, "2" both), is_auth a member's approval by the matchmaker.
 */
public class UserBeanBefore {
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
        private int id;
        private String nickname;
        private String avatar;
        /**
         * is_both is a string while is_auth is an int, so compare is_both with the string "1", not
         * the number 1.
         */
        private String is_both;
        private int is_auth;
        /**
         * Null when absent; check it before reading any profile field.
         */
        private VipuserBean vipuser;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIs_both() {
            return is_both;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public VipuserBean getVipuser() {
            return vipuser;
        }
    }

    public static class VipuserBean {
        /**
         * Age arrives as an int, unlike RoleOneInfo, which holds a birthday string.
         */
        private int age;
        private String height;
        private String education;
        private String job;
        private String salary;
        private String marriage;
        private String house;
        /**
         * Names rather than codes are held, so showing them needs no lookup in the region lists.
         */
        private String provinceName;
        private String cityName;

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getEducation() {
            return education;
        }

        public String getJob() {
            return job;
        }

        public String getSalary() {
            return salary;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getHouse() {
            return house;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }
    }
}

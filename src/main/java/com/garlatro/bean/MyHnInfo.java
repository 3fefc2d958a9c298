/*
 * Single-record response whose DataBean gives nickname, avatar, phone, wechat and a MatchmakerBean
 * with area, street and community names and a member count. HNListBean reuses DataBean for its
 * list rows, so changing a field here changes both responses.
 */
package com.garlatro.bean;

public class MyHnInfo {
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
        private String nickname;
        private String avatar;
        private String phone;
        private String wechat;
        private MatchmakerBean matchmaker;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getWechat() {
            return wechat;
        }

        public MatchmakerBean getMatchmaker() {
            return matchmaker;
        }
    }

    /**
     * Declared directly in MyHnInfo rather than inside DataBean, so other code names it
     * MyHnInfo.MatchmakerBean.
     */
    public static class MatchmakerBean {
        private String areaName;
        private String streetName;
        private String communityName;
        /**
         * An int, so it reads 0 when never set.
         */
        private int member_count;

        public String getAreaName() {
            return areaName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getCommunityName() {
            return communityName;
        }

        public int getMember_count() {
            return member_count;
        }
    }
}

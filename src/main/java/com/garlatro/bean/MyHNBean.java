/*
 * Response with status code, message and a list of people, each with avatar, nickname, phone and a
 * nested MatchmakerBean giving user id, sex and area, street and community names. That nested
 * class belongs to this file and is distinct from MyHnInfo.MatchmakerBean, which has member_count
 * but no user_id or sex.
 */
package com.garlatro.bean;

import java.util.List;

public class MyHNBean {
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

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String phone;
        /**
         * May be null for a row; check getMatchmaker() before reading its names.
         */
        private MatchmakerBean matchmaker;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public MatchmakerBean getMatchmaker() {
            return matchmaker;
        }

        public static class MatchmakerBean {
            private int user_id;
            private int sex;
            private String areaName;
            private String streetName;
            private String communityName;

            public int getUser_id() {
                return user_id;
            }

            public int getSex() {
                return sex;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getStreetName() {
                return streetName;
            }

            public String getCommunityName() {
                return communityName;
            }
        }
    }
}

/*
 * Profile response for one user: id, nickname, avatar, wechat and a nested vipuser object with the
 * fuller profile. RoleTwoInfo, RoleThreeInfo and RoleFourInfo share the same four outer fields but
 * nest matchmaker, merchanter and stationer objects instead. Every member here is a getter, so
 * values change only where the object is filled.
 */
package com.garlatro.bean;

public class RoleOneInfo {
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
        private String wechat;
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

        public String getWechat() {
            return wechat;
        }

        public VipuserBean getVipuser() {
            return vipuser;
        }

        public static class VipuserBean {
            private int matchmaker_id;
            /**
             * is_vip and vip_expire_time are separate ints; this class ties them together by no
             * rule.
             */
            private int is_vip;
            private int vip_expire_time;
            /**
             * A string, as in HnProfit rows; parse before arithmetic.
             */
            private String thx_money;
            private String ext_voice;
            private int sex;
            /**
             * Kept as text, and no age is derived from it here, unlike MemberEntity, which carries
             * age as an int.
             */
            private String birthday;
            private String height;
            private String education;
            private String salary;
            private String marriage;
            private String house;
            private String job;
            /**
             * An int here, while ProvincesBean keeps its code as a string, so matching the two
             * needs a conversion.
             */
            private int provinceCode;

            public int getMatchmaker_id() {
                return matchmaker_id;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public int getVip_expire_time() {
                return vip_expire_time;
            }

            public String getThx_money() {
                return thx_money;
            }

            public String getExt_voice() {
                return ext_voice;
            }

            public int getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getHeight() {
                return height;
            }

            public String getEducation() {
                return education;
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

            public String getJob() {
                return job;
            }

            public int getProvinceCode() {
                return provinceCode;
            }
        }
    }
}

/*
 * Holds a username together with each device's platform, online flag and login flag.
 */
package com.garlatro.bean;

import java.util.List;

public class UserStateListBean {

    public String username;

    public List<DevicesBean> devices;

    public static class DevicesBean {

        public String platform;
        public boolean online;
        public boolean login;
    }
}

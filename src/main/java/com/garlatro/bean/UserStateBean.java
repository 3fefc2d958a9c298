/*
 * Holds one user's login and online flags, and toString prints both.
 */
package com.garlatro.bean;

public class UserStateBean {
    public boolean login;
    public boolean online;

    @Override
    public String toString() {
        return "UserStateBean{" +
                "login=" + login +
                ", online=" + online +
                '}';
    }
}

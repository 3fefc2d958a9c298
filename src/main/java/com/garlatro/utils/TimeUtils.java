package com.garlatro.utils;

public class TimeUtils {

    /**
     * The current time in epoch seconds, e.g. "1700000000", the unit of the server's expiry times.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}

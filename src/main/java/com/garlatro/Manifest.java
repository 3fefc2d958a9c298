/*
 * Holds two custom permission name strings as constants, grouped in a nested permission class.
 */
package com.garlatro;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garlatro.permission.JPUSH_MESSAGE";
        public static final String garlatro = "getui.permission.GetuiService.com.garlatro";
    }
}

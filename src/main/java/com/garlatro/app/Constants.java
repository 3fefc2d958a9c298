/*
 * Holds app-wide static settings: two key strings, the splash delay in milliseconds, three public
 * mutable static fields, and a builder for the age choices.
 */
package com.garlatro.app;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * AES密钥
     */
    public static final String AESKEY ="YOUR_AES_KEY";

    /**
     * RSA私钥
     */
    public static final String RSA_PRIVATE ="YOUR_RSA_PRIVATE_KEY";

    /*********************************************默认配置*********************************************************/
    //启动页停留时间
    public static final int SPLASH_DELAYTIME = 3000;
    public static boolean FLAG = false;
    public static String CID = "";
    public static boolean ENTER = false;

    /**
     * 获得年龄列表
     */
    public static List<String> getAgeList() {
        // Builds a fresh list on each call with ages 18 through 75, since the bound 76 is
        // exclusive, giving 58 entries such as "18岁".
        List<String> ages = new ArrayList<>();
        for (int i = 18; i < 76; i++) {
            ages.add(i + "岁");
        }
        return ages;
    }
}

/*
 * Tests strings for emptiness and converts gender keys to and from Chinese labels.
 */
package com.garlatro.utils;

public class StringUtils {
    public StringUtils() {

    }

    /**
     * 判断String是否是null或者空
     * @param text 要判断的字符串
     * @return 布尔
     */
    public static Boolean isNull(String text) {
        // The literal text "null" also counts as empty; whitespace does not.
        if (text == null || text.equals("") || text.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static String constant2String(String text) {
        // Any other value, null included, maps to 女.
        return "unknown".equals(text) ? "未知" : ("male".equals(text) ? "男" : "女");
    }

    public static String string2constant(String text) {
        // A null argument throws NullPointerException at equals.
        return (text == "男" || text.equals("男")) ? "male" : ((text == "女" || text.equals("女")) ? "female" : "unknown");
    }

}

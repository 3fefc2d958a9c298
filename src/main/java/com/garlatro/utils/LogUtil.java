/*
 * Logs a message at error level in pieces of at most 2001 minus the tag length characters, so tag
 * 'Net' gives 1998-character pieces.
 */
package com.garlatro.utils;

import android.util.Log;

public class LogUtil {

    public static void showLog(String TAG,String msg) {
        int MAX_STR_LENGTH = 2001 - TAG.length();
        while (msg.length() > MAX_STR_LENGTH) {
            Log.e(TAG,msg.substring(0, MAX_STR_LENGTH));
            msg = msg.substring(MAX_STR_LENGTH);
        }
        Log.e(TAG,msg);
    }
}

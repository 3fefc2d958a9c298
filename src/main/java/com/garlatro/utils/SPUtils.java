/*
 * Reads and writes int and String values in one private SharedPreferences file. Each static helper
 * looks the file up from whatever Context it is given.
 */
package com.garlatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file. Unset ints read 0, unset Strings "".
 */
public class SPUtils {
    private static final String FILE_NAME = "garlatro_config";

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app; fetching it on every call costs little,
        // because Android caches preferences by name.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getSharedIntData(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }
}

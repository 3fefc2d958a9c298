/*
 * Keeps push and IM switches and an app key in the private "push_setting" preferences file,
 * reached through one lazily created instance. Each setter writes a single key and saves it with
 * apply.
 */
package com.garlatro.ui.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlatro.app.SampleApplication;

/**
 * 推送/IM设置（漫游、声音、震动、AppKey），保存在 SharedPreferences
 */
public class SharedPrefHelper {

    private static SharedPrefHelper instance;
    private final SharedPreferences sp;

    private SharedPrefHelper() {
        sp = SampleApplication.getInstance().getSharedPreferences("push_setting", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that simultaneous first calls still build only one instance; the first call
     * needs SampleApplication.getInstance() to return the application.
     */
    public static synchronized SharedPrefHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefHelper();
        }
        return instance;
    }

    public void setRoaming(boolean roaming) {
        sp.edit().putBoolean("roaming", roaming).apply();
    }

    public void setMusic(boolean music) {
        sp.edit().putBoolean("music", music).apply();
    }

    public void setVib(boolean vib) {
        sp.edit().putBoolean("vib", vib).apply();
    }

    public void setAppKey(String appKey) {
        sp.edit().putString("appKey", appKey).apply();
    }
}

// Plain stand-in for ShareSDK/MobSDK WeChat sharing (a service not rebuilt here): it shares nothing and says so.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    /**
     * Keeps the application context, used to tell the user that sharing is unavailable.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

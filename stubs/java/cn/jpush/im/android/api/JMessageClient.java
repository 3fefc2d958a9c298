/*
 * Stand-in for the JMessage IM SDK's client (an IM sign-in service, not rebuilt here). It keeps no
 * accounts: every call answers success (0) on the main thread, so the app's own login, register and
 * password flows run on to the app's backend, which does the real checks.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void init(Context context, boolean msgRoaming) {
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback);
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo info,
                                BasicCallback callback) {
        answer(callback);
    }

    public static void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        answer(callback);
    }

    private static void answer(final BasicCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, "Success");
            }
        });
    }
}

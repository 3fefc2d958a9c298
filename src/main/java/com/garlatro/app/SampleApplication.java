/*
 * Real Application class that hands start-up to Tinker. Its constructor names MyApp as the
 * delegate along with Tinker's loader. onCreate then stores a static instance, sets
 * shared-preference values, and initializes the xUtils network layer, the JMessage client and the
 * push SDK.
 */
package com.garlatro.app;

import cn.jpush.im.android.api.JMessageClient;

import com.igexin.sdk.PushManager;
import com.garlatro.ui.framework.SharedPrefHelper;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.xutils.x;

public class SampleApplication extends TinkerApplication {

    private SharedPrefHelper sharedPrefHelper;
    private static SampleApplication instance;

    public SampleApplication() {
        // TINKER_ENABLE_ALL turns on every patch type, and the two class-name strings must match
        // the real delegate and loader classes, because Tinker loads them by name.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.garlatro.app.MyApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    public static SampleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPrefHelper = SharedPrefHelper.getInstance();
        sharedPrefHelper.setRoaming(true);
        // Must follow the sharedPrefHelper assignment, because initJPush writes through it.
        initJPush();
        //网络请求框架
        x.Ext.init(this);
        x.Ext.setDebug(false);

        JMessageClient.init(getApplicationContext(),true);                    //初始化sdk
        JMessageClient.setDebugMode(true); //设置为调试模式
        // 初始化个推
        PushManager.getInstance().initialize(this);
    }


    private void initJPush() {
        sharedPrefHelper.setMusic(false);
        sharedPrefHelper.setVib(false);
        sharedPrefHelper.setAppKey("YOUR_JPUSH_APP_KEY");
    }
}

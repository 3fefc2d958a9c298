/*
 * Tinker application delegate that holds the app's start-up work. When onCreate runs, it records
 * itself as a static singleton. Then, only in the process named com.garlatro and outside the
 * LeakCanary analyzer process, it starts Bugly, crash reporting and LeakCanary and opens a
 * greenDAO database session. The static getters reach the Application through that singleton, so
 * they only work after onCreate has run. onBaseContextAttached installs MultiDex on the base
 * context.
 */
package com.garlatro.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.garlatro.db.QFOpenHelper;
import com.garlatro.greendao.gen.DaoMaster;
import com.garlatro.greendao.gen.DaoSession;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.List;

public class MyApp extends DefaultApplicationLike {

    private QFOpenHelper dbHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public final static String TAG = "Tinker.MyApp";
    public static MyApp sampleApplicationLike;

    public MyApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any process check, so getInstance and the static context getters work in
        // every process, even where the database stays null.
        sampleApplicationLike = this;
        // A null name, whether from no running-process list or from no pid match, skips all
        // initialization below.
        String processName = getProcessName(getApplication(),
                android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            // SDKs and the database start only in the process named "com.garlatro". Other processes
            // keep a null session and db.
            boolean defaultProcess = processName.equals("com.garlatro");
            if (defaultProcess) {
                Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
                // 初始化Crash的上报模块
                CrashReport.initCrashReport(getApplication(), "YOUR_BUGLY_APP_ID", false);
                // 初始化内存泄露框架LeakCanary
                if (!LeakCanary.isInAnalyzerProcess(getApplication())) {
                    LeakCanary.install(getApplication());

                    initDatabase();
                }

            }
        }

    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // Creates the helper for the "garlatro-db" database, opens it writable, and builds one
        // DaoMaster and one DaoSession over that handle for getSession and getDb to hand out.
        dbHelper = new QFOpenHelper(getApplication(), "garlatro-db", null);
        db = dbHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * 提供DaoSession对象操作数据库
     */
    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * 提供数据库
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Returns null before onCreate has run.
     */
    public static MyApp getInstance() {
        return sampleApplicationLike;
    }

    /**
     * This method and getAppResource both dereference the singleton, so they throw
     * NullPointerException if called before onCreate sets it.
     */
    public static Context getAppContext() {
        return sampleApplicationLike.getApplication();
    }

    public static Resources getAppResource() {
        return sampleApplicationLike.getApplication().getResources();
    }


    /**
     * Scans the running-process list for the entry whose pid matches. For example, pid 1234 listed
     * as "com.garlatro" returns "com.garlatro". It returns null when the list is null or no entry
     * matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public void exitApp() {
        // Terminates the whole process at once with exit status 0.
        System.exit(0);
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex has to be installed on the base context here, before classes in secondary dex
        // files are used.
        MultiDex.install(base);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}

/*
 * Keeps a process-wide stack of activities behind a lazily created singleton, so any screen can
 * finish the newest one or all of them.
 */
package com.garlatro.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open screens, so that a screen can close itself, the top one or all of them.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Skips an activity that is already held, so each one appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the screen added last.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finishing, so each pass of finishAllActivity's loop takes a different
            // last element until the stack is empty; the isFinishing check avoids a second finish
            // call, and a null activity is ignored.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }
}

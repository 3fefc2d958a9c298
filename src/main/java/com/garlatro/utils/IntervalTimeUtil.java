package com.garlatro.utils;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps.
 */
public class IntervalTimeUtil {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True when the tap may go ahead: at least a second since the last allowed tap.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}

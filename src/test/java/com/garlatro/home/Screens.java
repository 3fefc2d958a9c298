package com.garlatro.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.TestBackend;
import com.garlatro.app.Constants;
import com.garlatro.ui.SplashActivity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.utils.IntervalTimeUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home and convenience tests do as a person would: tap (after the one-second guard of
 * IntervalTimeUtil and ButterKnife), scroll a list to its end, read a list row's texts.
 */
public final class Screens {

    /** Starts the app from its launcher (someone is logged in); answers the main screen it opens. */
    public static ActivityController<MainActivity> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_DELAYTIME + 100));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    public static void tap(View view) throws Exception {
        // IntervalTimeUtil keeps the last tap's time across tests while the simulated clock
        // restarts with each test: wait until a second after that tap.
        Field last = IntervalTimeUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        long wait = Math.max(last.getLong(null) + 1100 - SystemClock.elapsedRealtime(), 1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls down to the end once (the lists load more when a scroll reaches the end). */
    public static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down from its top and lets go (pull-to-refresh). */
    public static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 1000; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position of the list's adapter, bound afresh. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of all rows of a list (items start at position 2, after the refresh header rows). */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            out.append(texts(row(list, i))).append('\n');
        }
        return out.toString();
    }

    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The "data" of a backend answer to a setup call. */
    public static JsonObject data(String path) throws Exception {
        return new JsonParser().parse(TestBackend.post(path)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Lets answers in flight arrive (about half a second). */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

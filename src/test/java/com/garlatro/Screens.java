package com.garlatro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.app.Constants;
import com.garlatro.ui.SplashActivity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.utils.IntervalTimeUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests do on screen as a person would: tap, read a text, read and scroll a list.
 */
public final class Screens {
    /** IRecyclerView's rows before the items: the refresh header. */
    private static final int ROWS_BEFORE_ITEMS = 1;

    /** Starts the app from its launcher (someone is logged in); answers the main screen it opens. */
    public static ActivityController<MainActivity> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_DELAYTIME + 100));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * A tap past the app's two static guards against repeated taps: IntervalTimeUtil's last tap
     * time (while each test's clock starts anew) and ButterKnife's re-arm (a main-thread message
     * that a test's end drops).
     */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(IntervalTimeUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        tap(find(screen, id));
    }

    /** The view of this id that is on screen (a hidden tab of MainActivity may hold another). */
    public static View find(Activity screen, int id) {
        View shown = shown(screen.getWindow().getDecorView(), id);
        return shown != null ? shown : screen.findViewById(id);
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View shown = shown(((ViewGroup) view).getChildAt(i), id);
            if (shown != null) {
                return shown;
            }
        }
        return null;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(find(screen, id));
    }

    /** The texts of a view and all inside it, each followed by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** An item of an IRecyclerView list, bound afresh. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int item) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int position = item + ROWS_BEFORE_ITEMS;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** How many items an IRecyclerView list holds (its refresh header and load-more footer aside). */
    public static int items(RecyclerView list) {
        return list.getAdapter().getItemCount() - ROWS_BEFORE_ITEMS - 1;
    }

    /** The texts of all items of an IRecyclerView list, a line each. */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items(list); i++) {
            out.append(texts(row(list, i))).append('\n');
        }
        return out.toString();
    }

    /** Scrolls down to the end once (the lists load more when a scroll reaches the end). */
    public static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls to the end while the backend fails the path (HTTP 500), waits for the error toast,
     * then scrolls back to the end: the page that failed is to be asked for again.
     */
    public static void scrollToEndAfterAFailedPage(RecyclerView list, String path) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        try (AutoCloseable down = TestBackend.failing(path)) {
            scrollToEnd(list);
            TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        list.scrollBy(0, -300);
        scrollToEnd(list);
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

    /**
     * Grants the picture permissions, taps the button and answers the picker that it opened with
     * this many new PNG files, as ImageGridActivity would.
     */
    public static File[] pick(Activity screen, int button, int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen, button);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File[] files = new File[count];
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            files[i] = File.createTempFile("pick", ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", files[i]);
            ImageItem item = new ImageItem();
            item.path = files[i].getPath();
            items.add(item);
        }
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return files;
    }

    /** The "data" of a backend answer to a setup call. */
    public static JsonObject data(String path) throws Exception {
        return JsonParser.parseString(TestBackend.post(path)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Lets answers in flight arrive (about half a second). */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

package com.garlatro.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.SPUtils;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


/** Steps shared by the tests of the My tab's people, posts and VIP screens. */
final class MyTabSteps {

    /** A new user of the role, logged in on the backend only (the app stays as it is). */
    static LoginEntity.DataBean user(int role, String extra) throws Exception {
        String phone = TestBackend.newUser(role, extra);
        return new Gson().fromJson(TestBackend.post("api/user/login?gt_cid=&phone=" + phone + "&password="
                + TestBackend.PASSWORD), LoginEntity.class).getData();
    }

    /** POSTs as that user. */
    static String post(LoginEntity.DataBean as, String pathAndQuery) throws Exception {
        return TestBackend.post(pathAndQuery + "&token=" + as.getToken());
    }

    static String token() {
        return SPUtils.getSharedStringData(MyApp.getAppContext(), "token");
    }

    /** POSTs pathAndQuery with the logged-in user's token appended. */
    static String post(String pathAndQuery) throws Exception {
        return TestBackend.post(pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The My tab (MainActivity, extra ref 4) once it has loaded the profile. */
    static ActivityController<MainActivity> myTab() throws Exception {
        ActivityController<MainActivity> tab = MyProfileUsers.myTabController();
        TestBackend.waitFor(() -> !MyProfileUsers.text(tab.get(), R.id.tv_myBelong).isEmpty());
        return tab;
    }

    /** The screen the My tab's entry `id` opens. */
    static <T extends Activity> T fromMyTab(ActivityController<MainActivity> tab, int id, Class<T> type) throws Exception {
        return open(type, MyProfileUsers.opens(tab.get(), id, type));
    }

    static <T extends Activity> T fromMyTab(int id, Class<T> type) throws Exception {
        return fromMyTab(myTab(), id, type);
    }

    /** The screen `from` started last, which must be of `type`, opened. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** A row of an IRecyclerView list (its items come after a refresh header and a header row). */
    static View row(RecyclerView list, int position) {
        layOut(list, 4000);
        return list.findViewHolderForAdapterPosition(position + 2).itemView;
    }

    /** Scrolls a list to its end, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 300);
        }
    }

    private static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 3;
    }

    /** A tap past the app's guards against repeated taps (see MyProfileUsers.click). */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(IntervalTimeUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        view.performClick();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    static String text(RecyclerView list, int position, int id) {
        return text(row(list, position).findViewById(id));
    }
}

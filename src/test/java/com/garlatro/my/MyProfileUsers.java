package com.garlatro.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.utils.IntervalTimeUtil;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8 test setup: a logged-in user of a role, the My tab opened as the app opens it. */
final class MyProfileUsers {

    /** A new user of this role, logged in as LoginActivity logs in. */
    static LoginEntity.DataBean login(int role) throws Exception {
        TestBackend.start();
        return TestBackend.logIn(TestBackend.newUser(role, ""));
    }

    /** MainActivity opened on the My tab (extra ref 4), as the edit screens reopen it. */
    static MainActivity myTab() {
        Intent intent = new Intent(MyApp.getAppContext(), MainActivity.class).putExtra("ref", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and answers the screen it started, checking that it is this one. */
    static Intent opens(Activity activity, int id, Class<?> screen) {
        click(activity, id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap once ButterKnife's guard against double taps has reset (it posts that to the main looper). */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Lets the next tap pass the app's guard against repeated taps (IntervalTimeUtil). Its last tap
     * time is static while Robolectric starts each test's clock anew, so it is forgotten here.
     */
    static void allowTap() throws Exception {
        Field last = IntervalTimeUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }
}

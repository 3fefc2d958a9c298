package com.garlatro.my;

import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** Steps shared by the tests of the My tab and the screens it opens. */
final class MyTabSteps {

    /** POSTs as that user. */
    static String post(LoginEntity.DataBean as, String pathAndQuery) throws Exception {
        return TestBackend.post(pathAndQuery + "&token=" + as.getToken());
    }

    /** POSTs pathAndQuery with the logged-in user's token appended. */
    static String post(String pathAndQuery) throws Exception {
        return TestBackend.post(pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token="
                + SPUtils.getSharedStringData(MyApp.getAppContext(), "token"));
    }

    /** MainActivity opened on the My tab (extra ref 4), as the edit screens reopen it. */
    static ActivityController<MainActivity> myTab() {
        Intent intent = new Intent(MyApp.getAppContext(), MainActivity.class).putExtra("ref", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The screen that the My tab's entry `id` opens, once the tab has loaded the profile. */
    static <T extends Activity> T fromMyTab(ActivityController<MainActivity> tab, int id, Class<T> type) throws Exception {
        TestBackend.waitFor(() -> !text(tab.get(), R.id.tv_myBelong).isEmpty());
        return open(type, opens(tab.get(), id, type));
    }

    static <T extends Activity> T fromMyTab(int id, Class<T> type) throws Exception {
        return fromMyTab(myTab(), id, type);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and answers the screen it started, checking that it is this one. */
    static Intent opens(Activity activity, int id, Class<?> screen) {
        tap(activity, id);
        return started(activity, screen);
    }

    /** The screen `from` started last, which must be of `type`, opened. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

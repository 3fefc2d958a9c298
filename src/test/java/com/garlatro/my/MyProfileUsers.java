package com.garlatro.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyFragment;
import com.garlatro.utils.IntervalTimeUtil;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
        return myTabController().get();
    }

    static ActivityController<MainActivity> myTabController() {
        Intent intent = new Intent(MyApp.getAppContext(), MainActivity.class).putExtra("ref", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The view of this id, on the My tab when the activity hosts it (other tabs may use the same ids). */
    static View find(Activity activity, int id) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        return activity.findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** Taps the view and answers the screen it started, checking that it is this one. */
    static Intent opens(Activity activity, int id, Class<?> screen) throws Exception {
        click(activity, id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A tap past the app's two guards against repeated taps: ButterKnife's (re-armed by a runnable
     * that Robolectric drops when a test ends) and IntervalTimeUtil's (a static time, while each
     * test's clock starts anew). Both are static, so a previous test's tap would block this one.
     */
    static void click(Activity activity, int id) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(IntervalTimeUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        find(activity, id).performClick();
    }

    /** Grants the picture permissions and answers the picker with a new PNG file, as ImageGridActivity would. */
    static File pick(Activity screen, int button) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent picker = opens(screen, button, ImageGridActivity.class);
        File file = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return file;
    }
}

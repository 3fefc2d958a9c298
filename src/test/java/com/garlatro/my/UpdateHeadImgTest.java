/*
 * Tests the avatar upload with a role-4 user. The My tab shows a mask over the head image until an
 * avatar exists. Tapping the head opens the upload screen, where Screens.pick chooses one picture
 * and the upload runs. The intent that the upload screen sends back is fed to the same
 * MainActivity. The test then waits for the mask to go and compares the bytes served at the stored
 * avatar path with the picked file.
 */
package com.garlatro.my;

import android.content.Intent;
import android.view.View;

import com.garlatro.R;
import com.garlatro.Screens;
import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.UpdateHeadImgActivity;
import com.garlatro.utils.SPUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.Screens.find;
import static com.garlatro.my.MyTabSteps.opens;
import static com.garlatro.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A picked picture uploaded as my avatar and shown by the My tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHeadImgTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void uploadsThePickedPictureAndTheMyTabShowsIt() throws Exception {
        TestBackend.logIn(TestBackend.newUser(4, ""));
        ActivityController<MainActivity> tab = MyTabSteps.myTab();
        MainActivity main = tab.get();
        TestBackend.waitFor(() -> "普通站长".equals(text(main, R.id.tv_role)));
        // Before any upload the mask is visible; its disappearance later shows that the My tab
        // reloaded the new avatar.
        assertEquals(View.VISIBLE, find(main, R.id.fl_mask).getVisibility());
        Intent request = opens(main, R.id.iv_head, UpdateHeadImgActivity.class);
        ActivityController<UpdateHeadImgActivity> controller = Robolectric.buildActivity(UpdateHeadImgActivity.class, request).setup();
        File picture = Screens.pick(controller.get(), R.id.tv_choose, 1)[0];
        TestBackend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The intent back to MainActivity is read only after the upload screen is destroyed. It
        // must carry ref 4, the same extra that myTab uses for the My tab.
        controller.destroy();
        Intent back = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(4, back.getIntExtra("ref", 0));

        // MainActivity is singleTask: the intent comes back to the open screen, whose My tab reloads
        tab.newIntent(back);
        TestBackend.waitFor(() -> find(main, R.id.fl_mask).getVisibility() == View.GONE);
        String avatar = SPUtils.getSharedStringData(MyApp.getAppContext(), "avatar");
        // The stored avatar is a path that is appended to the host in the garlatro.host system
        // property. The file served there must equal the picked file, byte for byte.
        try (InputStream in = new URL(System.getProperty("garlatro.host") + avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }
}

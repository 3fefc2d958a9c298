/*
 * Tests the feedback screen, opened from the My tab card of a logged-in role-2 user before each
 * test. A text with contact and one picture is sent, finishing the screen with a 提交成功 toast. A
 * text of only spaces is refused with a toast, and the screen stays open.
 */
package com.garlatro.my;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlatro.R;
import com.garlatro.Screens;
import com.garlatro.TestBackend;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.Screens.tap;
import static com.garlatro.my.MyTabSteps.opens;
import static com.garlatro.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Feedback with text, contact and pictures; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyProblemTest {
    /**
     * Built fresh in setUp for each test, from the intent the My tab's card starts.
     */
    private MyProblemActivity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.logIn(TestBackend.newUser(2, ""));
        MainActivity main = MyTabSteps.myTab().get();
        // Waits for the tab's belonging label so the card is tapped only after the tab has loaded.
        TestBackend.waitFor(() -> "相亲用户".equals(text(main, R.id.tv_myBelong)));
        screen = Robolectric.buildActivity(MyProblemActivity.class, opens(main, R.id.card_problem, MyProblemActivity.class)).setup().get();
    }

    @Test
    public void sendsTextContactAndPictures() throws Exception {
        ((EditText) screen.findViewById(R.id.edt_content)).setText("列表加载太慢");
        ((EditText) screen.findViewById(R.id.edt_contact)).setText("13800000000");
        // Picking one picture must leave two children in ll_images, one more than the number of
        // pictures.
        Screens.pick(screen, R.id.tv_camera, 1);
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_images)).getChildCount());
        tap(screen, R.id.tv_sure);
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnEmptyText() throws Exception {
        ((EditText) screen.findViewById(R.id.edt_content)).setText("  ");
        // A text of only spaces counts as empty: the screen shows a toast and does not finish.
        tap(screen, R.id.tv_sure);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}

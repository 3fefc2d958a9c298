/*
 * Tests the profile editor reached from the My tab card. Wheel dialogs, PickerView dialogs and
 * separate text edit screens each save one field and must toast 修改成功. For a member, the editor is
 * then destroyed and a MainActivity intent with ref 4 is fed back to the open tab, after which a
 * new editor must show every saved value. Roles 2 to 4 are checked for hidden sex and voice rows
 * and a saved WeChat. The helpers find dialogs through ShadowDialog and walk a dialog's views to
 * set its wheels and press 确定.
 */
package com.garlatro.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.FriendVoiceActivity;
import com.garlatro.ui.my.MyInformationActivity;
import com.garlatro.ui.my.NickNameActivity;
import com.garlatro.ui.my.WechatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.Screens.tap;
import static com.garlatro.my.MyTabSteps.opens;
import static com.garlatro.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile, each edit sent through api/user/update and shown again. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void memberEditsEveryFieldAndTheMyTabShowsThem() throws Exception {
        TestBackend.logIn(TestBackend.newUser(1, ""));
        ActivityController<MainActivity> tab = MyTabSteps.myTab();
        // 普通会员 is the role label the tab must show for role 1 before the card is tapped.
        ActivityController<MyInformationActivity> controller = profile(tab.get(), "普通会员");
        MyInformationActivity info = controller.get();
        wheel(info, R.id.rl_height, "170");
        wheel(info, R.id.rl_education, "本科");
        wheel(info, R.id.rl_salary, "1万-2万");
        wheel(info, R.id.rl_marriage, "离异");
        wheel(info, R.id.rl_house, "租房");
        // The birth picker is saved with its wheels left where they are, so the date is read back
        // rather than assumed.
        picker(info, R.id.rl_birth);
        String birth = text(info, R.id.tv_birth);
        // Positions 1 and 1 on the first two wheels must give the job 教育/科研/科研人员.
        picker(info, R.id.rl_job, 1, 1);
        assertEquals("教育/科研/科研人员", text(info, R.id.tv_job));
        // the pickers and text edits after the wheels: saving one leaves the other fields (marriage, house too) as they are
        edit(info, R.id.rl_nickName, NickNameActivity.class, R.id.edt_nickname, "小明");
        edit(info, R.id.rl_weChat, WechatActivity.class, R.id.edt_weChat, "wx_xiaoming");
        edit(info, R.id.rl_voice, FriendVoiceActivity.class, R.id.edt_description, "真诚交友");
        controller.destroy();
        // After destroy, the next started activity must be MainActivity with ref 4.
        Intent back = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(4, back.getIntExtra("ref", 0));

        // MainActivity is singleTask: the intent comes back to the open screen, whose My tab reloads
        tab.newIntent(back);
        // The tab's user name changing to 小明 shows that the tab reloaded.
        TestBackend.waitFor(() -> "小明".equals(text(tab.get(), R.id.tv_userName)));
        MyInformationActivity again = Robolectric.buildActivity(MyInformationActivity.class,
                opens(tab.get(), R.id.card_zl, MyInformationActivity.class)).setup().get();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_nickname, R.id.tv_weChat, R.id.tv_voice, R.id.tv_height, R.id.tv_education,
                R.id.tv_salary, R.id.tv_marriage, R.id.tv_house, R.id.tv_birth, R.id.tv_job}) {
            shown.add(text(again, id));
        }
        assertEquals(Arrays.asList("小明", "wx_xiaoming", "真诚交友", "170", "本科", "1万-2万", "离异", "租房", birth,
                "教育/科研/科研人员"), shown);
        // 不选 saves marriage as an empty string while house keeps 租房.
        wheel(again, R.id.rl_marriage, "不选");
        assertTrue(MyTabSteps.post("api/user/getMySelf").contains("\"marriage\":\"\",\"house\":\"租房\""));
    }

    @Test
    public void otherRolesEditNicknameAndWechatOnly() throws Exception {
        // Indexed by role number, so slots 0 and 1 stay null and roles 2, 3 and 4 read their
        // labels.
        String[] labels = {null, null, "红娘", "普通商家", "普通站长"};
        for (int role = 2; role <= 4; role++) {
            TestBackend.logIn(TestBackend.newUser(role, ""));
            MyInformationActivity info = profile(MyTabSteps.myTab().get(), labels[role]).get();
            assertEquals(View.GONE, info.findViewById(R.id.rl_sex).getVisibility());
            assertEquals(View.GONE, info.findViewById(R.id.ll_voice).getVisibility());
            edit(info, R.id.rl_weChat, WechatActivity.class, R.id.edt_weChat, "wx_role" + role);
            // A new tab and a new editor are built so the WeChat value is read back from a fresh
            // load, not from the screen that saved it.
            assertEquals("wx_role" + role, text(profile(MyTabSteps.myTab().get(), labels[role]).get(), R.id.tv_weChat));
        }
    }

    /** The profile screen that the My tab's card opens, once the tab has loaded. */
    private static ActivityController<MyInformationActivity> profile(MainActivity main, String label) throws Exception {
        // Waits for the role label, the follow count and the belonging text, so the card is tapped
        // only after the tab's data has arrived.
        TestBackend.waitFor(() -> label.equals(text(main, R.id.tv_role)) && !text(main, R.id.tv_careNum).isEmpty()
                && !text(main, R.id.tv_myBelong).isEmpty());
        return Robolectric.buildActivity(MyInformationActivity.class, opens(main, R.id.card_zl, MyInformationActivity.class)).setup();
    }

    /** A text edit screen: type, save, and hand its result back to the profile screen. */
    private static void edit(Activity info, int row, Class<? extends Activity> screen, int field, String value) throws Exception {
        // The request intent is kept so that the editor can be built from it and its result can
        // later be delivered against it.
        Intent request = opens(info, row, screen);
        Activity editor = Robolectric.buildActivity(screen, request).setup().get();
        ((EditText) editor.findViewById(field)).setText(value);
        tap(editor, R.id.tv_sure);
        TestBackend.waitFor(editor::isFinishing);
        // The editor's result code and intent are handed to the profile screen explicitly with
        // receiveResult.
        shadowOf(info).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void wheel(Activity info, int row, String label) throws Exception {
        tap(info, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) dialog.findViewById(R.id.wv_dialog);
        // The wheel is set to the position of the label among its displayed values.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        saved(() -> dialog.findViewById(R.id.tv_wheel_ok).performClick());
    }

    /** A PickerView dialog: its wheels set to these positions, then 确定. */
    private static void picker(Activity info, int row, int... positions) throws Exception {
        tap(info, row);
        List<View> views = new ArrayList<>();
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            // Only as many NumberPickers as there are positions get set, in view-tree order; with
            // no positions, every wheel keeps its value.
            if (view instanceof NumberPicker && wheel < positions.length) {
                ((NumberPicker) view).setValue(positions[wheel++]);
            }
        }
        for (View view : views) {
            // Every TextView reading 确定 is clicked through saved, and each click must bring a new
            // 修改成功 toast.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                saved(view::performClick);
            }
        }
    }

    private static void saved(Runnable tap) throws Exception {
        // Counting toasts before the tap lets the wait tell a new toast apart from one left by an
        // earlier save.
        int toasts = ShadowToast.shownToastCount();
        tap.run();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the view and then, depth first, all of its descendants, with each parent before its
     * children.
     */
    private static void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}

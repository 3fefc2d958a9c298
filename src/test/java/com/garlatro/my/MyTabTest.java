/*
 * Checks the My tab of a freshly built MainActivity for roles 1 to 4. For each role it logs in a
 * new user and checks the name, number, role label, belong label, follow and fan counts, and which
 * cards show. A second test ends the session on the server before the tab loads. It then checks
 * the failure toast, the fallback role text, and that the VIP card opens nothing.
 */
package com.garlatro.my;

import android.view.View;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.app.Constants;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.Screens.find;
import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The My tab for each role: its profile, label, counts and cards. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsEachRolesProfileAndCounts() throws Exception {
        // Both arrays are indexed by role number; index 0 is never read because the loop starts at
        // 1.
        String[] labels = {null, "普通会员", "红娘", "普通商家", "普通站长"};
        String[] belongs = {null, "我的红娘", "相亲用户", "商业信息", "红娘管理"};
        // The matchmaker is created once, before the loop. The role-1 user follows it, which is
        // why its fan count is 1 at the end.
        String matchmaker = TestBackend.newUser(2, "");
        for (int role = 1; role <= 4; role++) {
            LoginEntity.DataBean user = TestBackend.logIn(TestBackend.newUser(role, ""));
            if (role == 1) {
                TestBackend.post("api/fans/follow?token=" + user.getToken() + "&follow_user_id="
                        + TestBackend.logIn(matchmaker).getId());
                user = TestBackend.logIn(user.getPhone());
            }
            MainActivity main = MyTabSteps.myTab().get();
            String belong = belongs[role];
            // The belong label and the follow count arrive asynchronously, so both are waited for
            // before any assertion.
            TestBackend.waitFor(() -> belong.equals(text(main, R.id.tv_myBelong)) && !text(main, R.id.tv_careNum).isEmpty());
            assertEquals(user.getNickname(), text(main, R.id.tv_userName));
            assertEquals("" + user.getId(), text(main, R.id.tv_num));
            assertEquals(labels[role], text(main, R.id.tv_role));
            // Only the role-1 user followed someone. Its follow count is "1", and every other
            // role's is "0".
            assertEquals(role == 1 ? "1" : "0", text(main, R.id.tv_careNum));
            assertEquals("0", text(main, R.id.tv_fansNum));
            // Role 2 is the only role that hides the VIP card and the only one that shows the
            // card_tdcy card.
            assertEquals(role == 2 ? View.GONE : View.VISIBLE, find(main, R.id.card_vipCenter).getVisibility());
            assertEquals(role == 2 ? View.VISIBLE : View.GONE, find(main, R.id.card_tdcy).getVisibility());
        }
        TestBackend.logIn(matchmaker);
        MainActivity main = MyTabSteps.myTab().get();
        // The fan count of "1" comes from the role-1 follow made inside the loop.
        TestBackend.waitFor(() -> "1".equals(text(main, R.id.tv_fansNum)) && "相亲用户".equals(text(main, R.id.tv_myBelong)));
    }

    /** The failed answer opens no VIP centre, neither as the pending one nor from the VIP card. */
    @Test
    public void showsTheMessageWhenTheSessionHasEnded() throws Exception {
        LoginEntity.DataBean user = TestBackend.logIn(TestBackend.newUser(3, ""));
        TestBackend.post("api/user/logout?token=" + user.getToken());
        // The toast count is read before the tab opens, so the wait below sees only a toast shown
        // after this point.
        int toasts = ShadowToast.shownToastCount();
        Constants.ENTER = true;
        MainActivity main = MyTabSteps.myTab().get();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // After the failed answer, the role text falls back to a shorter form than the full label
        // that showsEachRolesProfileAndCounts expects for role 3.
        assertEquals("商家", text(main, R.id.tv_role));
        tap(main, R.id.card_vipCenter);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(Constants.ENTER);
    }
}

/*
 * Tests the settings screen of a logged-in role-3 user. setUp logs the user in, waits for the My
 * tab's role label, and opens Settings through its card. JUnit builds a new instance for each
 * test, so the user and setting fields are fresh every time. One test opens the agreement and
 * privacy pages. The other two log out, with the session still live or already ended on the
 * server, and check the stored token, the stored role and the login screen that opens.
 */
package com.garlatro.my;

import android.content.Intent;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.AgreementActivity;
import com.garlatro.ui.my.SettingActivity;
import com.garlatro.ui.other.view.LoginActivity;
import com.garlatro.utils.SPUtils;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the agreement and privacy pages, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private LoginEntity.DataBean user;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        user = TestBackend.logIn(TestBackend.newUser(3, ""));
        MainActivity main = MyTabSteps.myTab().get();
        // Waiting for the role label makes sure the profile has loaded before the settings card is
        // tapped.
        TestBackend.waitFor(() -> "普通商家".equals(text(main, R.id.tv_role)));
        setting = Robolectric.buildActivity(SettingActivity.class, opens(main, R.id.card_sz, SettingActivity.class)).setup().get();
    }

    @Test
    public void opensTheAgreementAndThePrivacyTerms() throws Exception {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class,
                opens(setting, R.id.rl_agreement, AgreementActivity.class)).setup().get();
        assertEquals("用户服务协议", text(agreement, R.id.tv_title));
        // The agreement text must be the serveritems string resource, shown in full.
        assertEquals(agreement.getString(R.string.serveritems), text(agreement, R.id.tv_content));
        AgreementActivity privacy = Robolectric.buildActivity(AgreementActivity.class,
                opens(setting, R.id.rl_privacy, AgreementActivity.class)).setup().get();
        assertEquals("隐私条款", text(privacy, R.id.tv_title));
    }

    @Test
    public void logsOutAndOpensTheLogin() throws Exception {
        // The login screen receives a from extra set to "setting".
        assertEquals("setting", logOut().getStringExtra("from"));
        assertEquals("", SPUtils.getSharedStringData(MyApp.getAppContext(), "token"));
        // Logging out resets the stored role_id to 0 as well as clearing the token.
        assertEquals(0, SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id"));
        // The old token is also checked against the server through getMySelf, not only on the
        // device.
        assertTrue(TestBackend.post("api/user/getMySelf?token=" + user.getToken()).contains("\"code\":0"));
    }

    @Test
    public void anEndedSessionStillLogsOut() throws Exception {
        // The session is ended on the server first. Logging out must still clear the token and
        // open the login screen.
        TestBackend.post("api/user/logout?token=" + user.getToken());
        logOut();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getSharedStringData(MyApp.getAppContext(), "token"));
    }

    /**
     * Taps log out, waits until Settings finishes, and checks that the next started activity is
     * LoginActivity. It returns that intent so callers can check its extras.
     */
    private Intent logOut() throws Exception {
        tap(setting, R.id.tv_logout);
        TestBackend.waitFor(setting::isFinishing);
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }
}

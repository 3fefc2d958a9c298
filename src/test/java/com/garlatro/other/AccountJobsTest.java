/*
 * Drives the launcher's account screens under Robolectric against the TestBackend server. Each
 * test starts or rejoins that server in setUp, builds activities directly or reaches them through
 * the splash screen, fills fields with setText and taps views. It then checks the started intents,
 * toasts, SharedPreferences and the backend's own answers and request log. Backend answers arrive
 * on other threads, so any check that follows a request goes through TestBackend.waitFor. The
 * private helpers stand in for the parts a person or the device would supply: the splash delay,
 * the camera and the region lists.
 */
package com.garlatro.other;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.app.Constants;
import com.garlatro.ui.SplashActivity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.other.view.HNDetailActivity;
import com.garlatro.ui.other.view.LoginActivity;
import com.garlatro.ui.other.view.RegisterActivity;
import com.garlatro.ui.other.view.ResetPwActivity;
import com.garlatro.ui.other.view.ShenFenZhengActivity;
import com.garlatro.ui.other.view.YhRegisterDetailActivity;
import com.garlatro.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the launcher: log in, guest, register in three steps, reset password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Phone numbers for users the app itself registers. The start depends on the clock, so runs
     * rarely collide: nanoTime % 100000 = 42 gives 16000042000, and each incrementAndGet hands out
     * the next number. The 16 prefix keeps them apart from TestBackend's own 13 range.
     */
    private static final AtomicLong phones = new AtomicLong(16000000000L + System.nanoTime() % 100000 * 1000);
    /**
     * The sandbox's Application, refreshed before each test so the SharedPreferences reads below
     * see that test's state.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because it sets the garlatro.host property the
        // app reads its backend address from.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherWithoutLoginOpensLogin() {
        LoginActivity login = launchToLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_youke).getVisibility());
    }

    /**
     * A registered user of role 2 logs in with the right password, and the session lands in the
     * preferences.
     */
    @Test
    public void logInOpensMainAndSavesTheSession() throws Exception {
        String phone = TestBackend.newUser(2, "");
        LoginActivity login = launchToLogin();
        type(login, R.id.edt_username, phone);
        type(login, R.id.edt_password, TestBackend.PASSWORD);
        tap(login, R.id.btn_login);
        // The login answer arrives from the network, so started() waits for MainActivity, which
        // must carry ref 1.
        assertEquals(1, started(MainActivity.class).getIntExtra("ref", 0));
        assertTrue(login.isFinishing());
        assertEquals(phone, SPUtils.getSharedStringData(app, "phone"));
        assertEquals(2, SPUtils.getSharedIntData(app, "role_id"));
        // The saved token must be accepted by the backend, which answers getMySelf with code 1.
        assertEquals(1, code(TestBackend.post("api/user/getMySelf?token=" + SPUtils.getSharedStringData(app, "token"))));
        // the password goes in the request body, and is not kept on the phone
        assertFalse(TestBackend.start().log().contains("login?phone=" + phone + "&password"));
        assertEquals("", SPUtils.getSharedStringData(app, "pwssword"));
    }

    @Test
    public void logInRefusesAnEmptyPassword() {
        LoginActivity login = launchToLogin();
        type(login, R.id.edt_username, "13900000000");
        // No password is typed, so the check runs before any request and the toast can be read at
        // once without waiting.
        tap(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInRefusesAWrongPassword() throws Exception {
        String phone = TestBackend.newUser(1, "");
        LoginActivity login = launchToLogin();
        type(login, R.id.edt_username, phone);
        type(login, R.id.edt_password, "wrong" + TestBackend.PASSWORD);
        tap(login, R.id.btn_login);
        // The refusal comes from the backend, so wait for its toast, then make sure nothing was
        // started and no token was saved.
        TestBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.getSharedStringData(app, "token"));
    }

    @Test
    public void guestChoosesASexAndTheLauncherThenOpensMain() throws Exception {
        LoginActivity login = launchToLogin();
        tap(login, R.id.tv_youke);
        // The sex dialog is the newest dialog, and tv_woman stores sexId 2.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        assertEquals(1, started(MainActivity.class).getIntExtra("ref", 0));
        assertEquals(2, SPUtils.getSharedIntData(app, "sexId"));

        // With a sex now saved, a second launch must skip login and go straight to MainActivity.
        // The extra 100 ms carries the looper past the splash delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_DELAYTIME + 100));
        assertEquals(1, started(MainActivity.class).getIntExtra("ref", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void registerStepOneChoosesARoleAndVerifiesTheSmsCode() throws Exception {
        LoginActivity login = launchToLogin();
        tap(login, R.id.tv_register);
        // This dialog row starts RegisterActivity with role_id 2.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_hongniang));
        Intent intent = started(RegisterActivity.class);
        assertEquals(2, intent.getIntExtra("role_id", -1));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // A fresh number, so the backend has no user for it yet.
        String phone = String.valueOf(phones.incrementAndGet());
        type(reg, R.id.edt_nikeName, "小红");
        type(reg, R.id.et_tel, phone);
        View gainCode = reg.findViewById(R.id.btn_gaincode);
        tap(gainCode);
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds of looper time into the countdown, the label shows a count in the fifties
        // and the button is disabled. Sixty more seconds end the count and restore both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(reg, R.id.tv_show).startsWith("重获验证码(5"));
        assertFalse(gainCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(reg, R.id.tv_show));
        assertTrue(gainCode.isClickable());

        // smsCode reads the code the backend last logged for this phone.
        type(reg, R.id.et_num, TestBackend.smsCode(phone));
        type(reg, R.id.edt_password, "abc123");
        tap(reg, R.id.btn_next);
        // Step one passes phone, code, role and nickname on to the ID card screen.
        Intent next = started(ShenFenZhengActivity.class);
        assertEquals(phone, next.getStringExtra("phone"));
        assertEquals(TestBackend.smsCode(phone), next.getStringExtra("codeNum"));
        assertEquals(2, next.getIntExtra("role_id", -1));
        assertEquals("小红", next.getStringExtra("edt_nName"));
    }

    @Test
    public void registerStepOneRefusesAWrongSmsCode() throws Exception {
        // Built directly with role 1, skipping the launcher.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("role_id", 1)).setup().get();
        type(reg, R.id.edt_nikeName, "小明");
        type(reg, R.id.et_tel, String.valueOf(phones.incrementAndGet()));
        // No code was ever requested for this phone, so the backend refuses whatever code is
        // typed.
        type(reg, R.id.et_num, "000000");
        type(reg, R.id.edt_password, "abc123");
        tap(reg, R.id.btn_next);
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: BitmapFactory then reads the photo for real
    public void registerStepTwoRecognisesBothSidesOfTheIdCard() throws Exception {
        // Granted up front so that tapping a photo opens the camera intent rather than asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The extras step one would pass on.
        Intent intent = new Intent(app, ShenFenZhengActivity.class).putExtra("phone", "16900000000")
                .putExtra("pw", "abc123").putExtra("role_id", 1).putExtra("codeNum", "123456").putExtra("edt_nName", "小张");
        ShenFenZhengActivity act = Robolectric.buildActivity(ShenFenZhengActivity.class, intent).setup().get();
        photograph(act, R.id.iv_just);
        photograph(act, R.id.iv_back);
        // Both photos are in place, so next starts YhRegisterDetailActivity with the recognised
        // name, sex, birth date and ID number alongside the phone.
        tap(act, R.id.btn_next);
        Intent next = started(YhRegisterDetailActivity.class);
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("男", next.getStringExtra("sex"));
        assertEquals("1990-05-07", next.getStringExtra("date"));
        assertEquals("110101199005070018", next.getStringExtra("idcard"));
        assertEquals("16900000000", next.getStringExtra("phone"));
        // No folder named after the package may be left in external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), app.getPackageName()).exists());
    }

    @Test
    public void registerStepTwoRefusesNextWithoutPhotos() {
        // No extras and no photos, so next must stop at the toast.
        ShenFenZhengActivity act = Robolectric.buildActivity(ShenFenZhengActivity.class).setup().get();
        tap(act, R.id.btn_next);
        assertEquals("请拍摄有效身份证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void registerStepThreeChoosesTheNearestMatchmakerAndLogsIn() throws Exception {
        // a matchmaker in the member's county (路北区), in another street: found by the area code alone
        String hn = TestBackend.newUser(2, "&sex=2&areaCode=130203&streetCode=13020302&communityCode=1302030201");
        // Requesting a code first lets detailIntent read it back from the log.
        String phone = String.valueOf(phones.incrementAndGet());
        TestBackend.post("api/user/getSmsCode?smsType=reg&phone=" + phone);
        YhRegisterDetailActivity act = Robolectric.buildActivity(YhRegisterDetailActivity.class, detailIntent(phone))
                .setup().get();
        // Region choices go by list position, so these numbers select the labels checked below.
        pick(act, R.id.rl_pro, 2);
        pick(act, R.id.rl_city, 1);
        pick(act, R.id.rl_pro, 2); // choosing the province again keeps its cities
        pick(act, R.id.rl_city, 1);
        pick(act, R.id.rl_county, 1);
        pick(act, R.id.rl_street, 0);
        pick(act, R.id.rl_community, 0);
        assertEquals("河北省 唐山市 路北区 乔屯街道 乔屯社区", text(act, R.id.sp_province) + " " + text(act, R.id.sp_city)
                + " " + text(act, R.id.sp_county) + " " + text(act, R.id.sp_xc) + " " + text(act, R.id.sp_community));
        tap(act, R.id.btn_next);

        // The matchmaker list appears in a dialog only after the backend answers, so wait until
        // that dialog holds rv_hn.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_hn) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_hn);
        // The RecyclerView creates its rows only once laid out; without measure and layout
        // getChildCount stays 0 and no row could be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        View item = null;
        // Finds the row whose name is "u" plus the phone, the nickname newUser gives the
        // matchmaker. If no row matches, item stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_userName);
            if (name != null && ("u" + hn).equals(name.getText().toString())) {
                item = list.getChildAt(i);
            }
        }
        tap(item);
        Intent detailIntent = started(HNDetailActivity.class);
        HNDetailActivity detail = Robolectric.buildActivity(HNDetailActivity.class, detailIntent).setup().get();
        assertEquals(hn, text(detail, R.id.tv_phone));
        assertEquals("选择她", text(detail, R.id.tv_bottom));
        tap(detail, R.id.tv_bottom);
        // Passes HNDetailActivity's result back to the registration screen as the framework would
        // after finish().
        shadowOf(act).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // The member is then logged in as role 1.
        started(MainActivity.class);
        assertEquals(phone, SPUtils.getSharedStringData(app, "phone"));
        assertEquals(1, SPUtils.getSharedIntData(app, "role_id"));
        JsonObject me = JsonParser.parseString(TestBackend.post("api/user/getMySelf?token="
                + SPUtils.getSharedStringData(app, "token"))).getAsJsonObject().getAsJsonObject("data");
        // Logs in as the matchmaker only to learn its id.
        String hnId = JsonParser.parseString(TestBackend.post("api/user/login?phone=" + hn + "&password="
                + TestBackend.PASSWORD)).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        assertEquals(hnId, me.getAsJsonObject("vipuser").get("matchmaker_id").getAsString());
        // The member keeps the chosen community 1302030101, while the matchmaker's is 1302030201.
        // They share area 130203 but not the street (13020301 against 13020302), yet the backend
        // still linked them.
        assertEquals("1302030101", me.getAsJsonObject("vipuser").get("communityCode").getAsString());
        String log = TestBackend.start().log();
        // Neither the password nor the ID number may appear as query parameters in the backend's
        // log.
        assertFalse(log.contains("password=abc123") || log.contains("idcard=110101199005070018"));
    }

    @Test
    public void registerStepThreeRefusesAMissingProvinceOrCity() throws Exception {
        YhRegisterDetailActivity act = Robolectric.buildActivity(YhRegisterDetailActivity.class,
                detailIntent("16900000001")).setup().get();
        // With nothing chosen, the first message appears. Choosing a different province afterwards
        // leaves no city chosen, so the check moves on to the second message.
        tap(act, R.id.btn_next);
        assertEquals("请选择省/市", ShadowToast.getTextOfLatestToast());
        pick(act, R.id.rl_pro, 2);
        pick(act, R.id.rl_city, 1);
        pick(act, R.id.rl_pro, 1);
        tap(act, R.id.btn_next);
        assertEquals("请选择市/区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordBringsThePhoneBackToLogin() throws Exception {
        // The user exists with the default password before the reset.
        String phone = TestBackend.newUser(1, "");
        LoginActivity login = launchToLogin();
        tap(login, R.id.tv_forget_pass);
        Intent intent = started(ResetPwActivity.class);
        ResetPwActivity reset = Robolectric.buildActivity(ResetPwActivity.class, intent).setup().get();
        type(reset, R.id.et_tel, phone);
        tap(reset, R.id.btn_gaincode);
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_num, TestBackend.smsCode(phone));
        type(reset, R.id.edt_password, "654321");
        type(reset, R.id.edt_password_two, "654321");
        tap(reset, R.id.btn_next);
        // ResetPwActivity finishes only after the backend accepts the reset.
        TestBackend.waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Returns the reset screen's result to login, which fills in the phone it got back.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals(phone, text(login, R.id.edt_username));
        // The new password now logs in.
        assertEquals(1, code(TestBackend.post("api/user/login?phone=" + phone + "&password=654321")));
        assertFalse(TestBackend.start().log().contains("newPassword="));
    }

    @Test
    public void resetPasswordRefusesDifferentPasswords() {
        // The two passwords differ, so the toast comes before any request is made.
        ResetPwActivity reset = Robolectric.buildActivity(ResetPwActivity.class).setup().get();
        type(reset, R.id.et_tel, "16900000002");
        type(reset, R.id.et_num, "123456");
        type(reset, R.id.edt_password, "654321");
        type(reset, R.id.edt_password_two, "654320");
        tap(reset, R.id.btn_next);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Splash to login, the path a launch takes while no session is saved. The intent must not come
     * from settings; the LoginActivity is then built from it.
     */
    private LoginActivity launchToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_DELAYTIME + 100));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse("setting".equals(intent.getStringExtra("from")));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * The extras step two would pass on. codeNum is read from the backend log, so call this only
     * after a code was requested for the phone, or it is null.
     */
    private Intent detailIntent(String phone) {
        return new Intent(app, YhRegisterDetailActivity.class).putExtra("phone", phone).putExtra("pw", "abc123")
                .putExtra("name", "张三").putExtra("sex", "男").putExtra("date", "1990-05-07").putExtra("role_id", 1)
                .putExtra("idcard", "110101199005070018").putExtra("codeNum", TestBackend.smsCode(phone))
                .putExtra("edt_nName", "小张");
    }

    /** Answers the camera intent as the camera would: a real JPEG in the file it was given. */
    private void photograph(Activity act, int id) throws Exception {
        // The activity must already have created the output file before starting the camera; the
        // URI's last segment names it inside the external cache.
        tap(act, id);
        Intent camera = shadowOf(act).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garlatro.FileProvider", uri.getAuthority());
        File file = new File(act.getExternalCacheDir(), uri.getLastPathSegment());
        assertTrue(file.exists());
        // Overwrites that file with a blank 320 by 200 JPEG so that decoding reads a real image.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // A null data intent, as a camera answers when it was given EXTRA_OUTPUT.
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView photo = act.findViewById(id);
        // Done once the ImageView shows a drawable.
        TestBackend.waitFor(() -> photo.getDrawable() != null);
    }

    /** Opens a region list and chooses a row of it. */
    private void pick(Activity act, int row, int position) throws Exception {
        // Keeps the current popup so the wait can tell when the tap has shown a new one; the list
        // may first have to load from the backend.
        ListPopupWindow before = ShadowListPopupWindow.getLatestListPopupWindow();
        tap(act.findViewById(row));
        TestBackend.waitFor(() -> ShadowListPopupWindow.getLatestListPopupWindow() != before);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        popup.performItemClick(position);
    }

    /**
     * Peeking waits without taking the intent off the queue, then getNextStartedActivity takes it,
     * so each started screen is checked exactly once.
     */
    private static Intent started(Class<? extends Activity> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity act, int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    /**
     * The top-level code field of a backend answer; fails if the body is not a JSON object holding
     * it.
     */
    private static int code(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt();
    }
}

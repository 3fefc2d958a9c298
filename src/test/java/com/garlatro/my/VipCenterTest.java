package com.garlatro.my;

import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.my.MyTabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.app.MyApp;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.SJVipCenterActivity;
import com.garlatro.ui.my.VipCenterActivity;
import com.garlatro.ui.my.ZZVipCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;

/** The three VIP centres: their services, the payment service's answer, the charge report. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    /** The payment service answering paid: only this test installs it. */
    static class PaidBilling extends Billing {
        static void install(boolean paid) {
            use(paid ? new PaidBilling() : new Billing());
        }

        @Override
        protected boolean answer(String item, String price) {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        PaidBilling.install(false);
    }

    /** Opens the centre, waits for its services, picks one and pays; answers the screen. */
    private static <T extends Activity> T pay(Class<T> centre, Intent extras, int services, int pick) throws Exception {
        T screen = open(centre, extras.setClass(MyApp.getAppContext(), centre));
        RadioGroup group = screen.findViewById(R.id.rg_service);
        waitFor(() -> group.getChildCount() == services);
        ((RadioButton) group.getChildAt(pick)).setChecked(true);
        tap(screen, R.id.tv_pay);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    private static void refusedUnpaid(Activity screen, String stateAfter) throws Exception {
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("未支付，未扣费", text(screen, R.id.tv_payState));
        assertTrue(post("api/user/getMySelf").contains(stateAfter));
    }

    @Test
    public void memberCentreListsServicesAndRefusesUnpaid() throws Exception {
        TestBackend.logIn(TestBackend.newUser(1, ""));
        VipCenterActivity screen = open(VipCenterActivity.class, new Intent(MyApp.getAppContext(), VipCenterActivity.class)
                .putExtra("thx_money", "0.00").putExtra("is_vip", 0));
        waitFor(() -> ((RadioGroup) screen.findViewById(R.id.rg_service)).getChildCount() == 4);
        assertEquals("普通会员", text(screen, R.id.tv_state));
        assertEquals("月度会员  ¥30.00", text(((RadioGroup) screen.findViewById(R.id.rg_service)).getChildAt(0)));
        tap(screen, R.id.tv_pay);
        assertEquals("请选择服务", ShadowToast.getTextOfLatestToast());
        refusedUnpaid(pay(VipCenterActivity.class, new Intent().putExtra("thx_money", "0.00"), 4, 0), "\"is_vip\":0");
    }

    @Test
    public void merchantCentreListsServicesAndRefusesUnpaid() throws Exception {
        TestBackend.logIn(TestBackend.newUser(3, ""));
        SJVipCenterActivity screen = pay(SJVipCenterActivity.class, new Intent().putExtra("money", "0.00"), 2, 1);
        assertEquals("普通商家", text(screen, R.id.tv_state));
        refusedUnpaid(screen, "\"money\":\"0.00\"");
    }

    @Test
    public void stationCentreListsServicesAndRefusesUnpaid() throws Exception {
        TestBackend.logIn(TestBackend.newUser(4, ""));
        ZZVipCenterActivity screen = pay(ZZVipCenterActivity.class, new Intent().putExtra("money", "0.00"), 2, 0);
        assertEquals("普通站长", text(screen, R.id.tv_state));
        refusedUnpaid(screen, "\"money\":\"0.00\"");
    }

    @Test
    public void paidServiceIsChargedAndShownOnTheMyTab() throws Exception {
        PaidBilling.install(true);
        TestBackend.logIn(TestBackend.newUser(4, ""));
        ZZVipCenterActivity screen = pay(ZZVipCenterActivity.class, new Intent().putExtra("money", "0.00"), 2, 1);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("api/user/getMySelf").contains("\"money\":\"1999.00\""));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(4, back.getIntExtra("ref", 0));
    }

    @Test
    public void thanksMoneyWithoutAMatchmakerIsRefusedByTheServer() throws Exception {
        PaidBilling.install(true);
        TestBackend.logIn(TestBackend.newUser(1, ""));
        pay(VipCenterActivity.class, new Intent().putExtra("thx_money", "0.00"), 4, 3);
        waitFor(() -> "您还没有红娘".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("api/user/getMySelf").contains("\"thx_money\":\"0.00\""));
    }
}

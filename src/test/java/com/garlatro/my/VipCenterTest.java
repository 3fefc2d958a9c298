/*
 * Tests the three VIP centres: role 1 with four services, and roles 3 and 4 with two services
 * each. centre logs in, builds the My tab, opens the role's centre through the VIP card, and waits
 * for the service radio buttons. pay checks one button, taps pay and runs the main looper so that
 * the payment answer has arrived. The Billing subclass makes the payment service answer paid, and
 * tearDown restores plain Billing after every test so a paid answer cannot reach the next one.
 */
package com.garlatro.my;

import static com.garlatro.Screens.*;
import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.my.MyTabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyIncomeActivity;
import com.garlatro.ui.my.SJVipCenterActivity;
import com.garlatro.ui.my.VipCenterActivity;
import com.garlatro.ui.my.ZZVipCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;

/** The three VIP centres: their services, the payment service's answer, the charge report. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    /** The payment service answering paid: only this test installs it. */
    static class PaidBilling extends Billing {
        /**
         * Installs the paid answer when paid is true and plain Billing otherwise. The paid tests
         * call it before the centre opens, and tearDown calls it with false.
         */
        static void install(boolean paid) {
            use(paid ? new PaidBilling() : new Billing());
        }

        @Override
        protected boolean answer(String item, String price) {
            // Every item and price is answered as paid.
            return true;
        }
    }

    /**
     * Set by centre and kept so that a test can deliver a finished screen's intent to this same
     * MainActivity with newIntent.
     */
    private ActivityController<MainActivity> tab;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        PaidBilling.install(false);
    }

    /** The role's VIP centre from the My tab, once its services (this many) have loaded. */
    private <T extends Activity> T centre(int role, Class<T> type, int services) throws Exception {
        TestBackend.logIn(newUser(role, ""));
        tab = myTab();
        T screen = fromMyTab(tab, R.id.card_vipCenter, type);
        // The count differs by centre: 4 services for the member centre and 2 for the merchant's
        // and station master's.
        waitFor(() -> ((RadioGroup) screen.findViewById(R.id.rg_service)).getChildCount() == services);
        return screen;
    }

    /** Picks a service and pays; the payment service answers on the main thread. */
    private static void pay(Activity screen, int pick) throws Exception {
        ((RadioButton) ((RadioGroup) screen.findViewById(R.id.rg_service)).getChildAt(pick)).setChecked(true);
        tap(screen, R.id.tv_pay);
        // Runs everything queued on the main looper, so the toast and state checks that follow see
        // the payment answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberCentreListsServicesAndRefusesUnpaid() throws Exception {
        VipCenterActivity screen = centre(1, VipCenterActivity.class, 4);
        assertEquals("普通会员", text(screen, R.id.tv_state));
        // The first service's text is its name, two spaces, then the price with two decimals.
        assertEquals("月度会员  ¥30.00", text(((RadioGroup) screen.findViewById(R.id.rg_service)).getChildAt(0)));
        // Paying before any service is checked only shows a prompt toast.
        tap(screen, R.id.tv_pay);
        assertEquals("请选择服务", ShadowToast.getTextOfLatestToast());
        // Plain Billing is installed here, so the answer is unpaid. The screen reports it and the
        // server keeps is_vip at 0.
        pay(screen, 0);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("未支付，未扣费", text(screen, R.id.tv_payState));
        assertTrue(post("api/user/getMySelf").contains("\"is_vip\":0"));
    }

    /** A paid service of the merchant's or station master's centre: its own charge report, then the My tab and income. */
    private void paidCentreShowsTheMoney(int role, Class<? extends Activity> type, String label, String money) throws Exception {
        PaidBilling.install(true);
        Activity screen = centre(role, type, 2);
        pay(screen, 0);
        // A paid centre finishes itself and starts the My tab. That intent is handed to the kept
        // tab, which reloads and shows the VIP label.
        waitFor(screen::isFinishing);
        tab.newIntent(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> label.equals(text(tab.get(), R.id.tv_role)));
        MyIncomeActivity income = fromMyTab(tab, R.id.ll_jb, MyIncomeActivity.class);
        waitFor(() -> money.equals(text(income, R.id.tv_income)));
    }

    @Test
    public void merchantCentreReportsItsCharge() throws Exception {
        // Role 3 pays for its first service; the income screen must then show "¥99.00".
        paidCentreShowsTheMoney(3, SJVipCenterActivity.class, "VIP商家", "¥99.00");
    }

    @Test
    public void stationCentreReportsItsCharge() throws Exception {
        // Role 4 pays for its first service; the income screen must then show "¥199.00".
        paidCentreShowsTheMoney(4, ZZVipCenterActivity.class, "VIP站长", "¥199.00");
    }

    @Test
    public void paidServiceIsChargedAndShownOnTheMyTab() throws Exception {
        PaidBilling.install(true);
        VipCenterActivity screen = centre(1, VipCenterActivity.class, 4);
        pay(screen, 0);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("api/user/getMySelf").contains("\"is_vip\":1"));
        // The server already reports is_vip 1, but the open tab still shows the old label until it
        // receives the centre's intent.
        assertEquals("普通会员", text(tab.get(), R.id.tv_role));
        tab.newIntent(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> "VIP会员".equals(text(tab.get(), R.id.tv_role)));
    }

    @Test
    public void thanksMoneyWithoutAMatchmakerIsRefusedByTheServer() throws Exception {
        PaidBilling.install(true);
        // Index 3 is the last of the member centre's four services. The server refuses it for a
        // member without a matchmaker, and thx_money stays "0.00".
        pay(centre(1, VipCenterActivity.class, 4), 3);
        waitFor(() -> "您还没有红娘".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("api/user/getMySelf").contains("\"thx_money\":\"0.00\""));
    }
}

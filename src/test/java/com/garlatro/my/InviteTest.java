/*
 * Drives a matchmaker's My tab. Two members tied to her through matchmaker_id each post one
 * thanks-money charge. The test then opens her team screen, invites both from the tab and from the
 * empty team, and reads her income, where the two 100.00 charges must add up to ¥200.00.
 */
package com.garlatro.my;

import android.view.View;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyIncomeActivity;
import com.garlatro.ui.my.MyTeamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.text;
import static com.garlatro.TestBackend.account;
import static com.garlatro.TestBackend.newUser;
import static com.garlatro.my.MyTabSteps.fromMyTab;
import static com.garlatro.my.MyTabSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A matchmaker's invitations (the tab's and the team's), her team and her income. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void invitesFromTheTabAndTheTeamAndShowsTheIncome() throws Exception {
        int me = TestBackend.logIn(newUser(2, "")).getId();
        for (int i = 0; i < 2; i++) { // two of her members pay her 100.00 thanks money each
            post(account(newUser(1, "&matchmaker_id=" + me)),
                    "api/vipuser/chargeSuccess?chargeType=2&payType=1&serviceId=4&orderNum=income" + System.nanoTime());
        }
        // One tab controller is reused so that every screen is opened from the same MainActivity.
        ActivityController<MainActivity> tab = MyTabSteps.myTab();
        MyTeamActivity team = fromMyTab(tab, R.id.card_tdcy, MyTeamActivity.class);
        tap(tab.get(), R.id.tv_share);
        assertEquals("我的团队", text(team, R.id.tv_title));
        // The team screen shows its empty view.
        assertEquals(View.VISIBLE, team.findViewById(R.id.ll_none).getVisibility());
        tap(team, R.id.tv_invitation);

        MyIncomeActivity income = fromMyTab(tab, R.id.ll_jb, MyIncomeActivity.class);
        TestBackend.waitFor(() -> "¥200.00".equals(text(income, R.id.tv_income)));
        tap(income, R.id.tv_back);
        // Tapping back finishes the income screen.
        assertTrue(income.isFinishing());
    }
}

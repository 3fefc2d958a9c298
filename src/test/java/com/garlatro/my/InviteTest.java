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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.my.MyProfileUsers.click;
import static com.garlatro.my.MyProfileUsers.opens;
import static com.garlatro.my.MyProfileUsers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 8, job 6: inviting through WeChat (the ShareSDK stand-in), my team and my income. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void invitesFromTheTabAndTheTeamAndShowsTheIncome() throws Exception {
        int me = MyProfileUsers.login(2).getId();
        for (int i = 0; i < 2; i++) { // two of her members pay her 100.00 thanks money each
            MyTabSteps.post(MyTabSteps.user(1, "&matchmaker_id=" + me),
                    "api/vipuser/chargeSuccess?chargeType=2&payType=1&serviceId=4&orderNum=income" + System.nanoTime());
        }
        MainActivity main = MyProfileUsers.myTab();
        TestBackend.waitFor(() -> "相亲用户".equals(text(main, R.id.tv_myBelong)));
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.tv_share);
        assertEquals("分享功能暂不可用", ShadowToast.getTextOfLatestToast());

        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, opens(main, R.id.card_tdcy, MyTeamActivity.class)).setup().get();
        assertEquals("我的团队", text(team, R.id.tv_title));
        assertEquals(View.VISIBLE, team.findViewById(R.id.ll_none).getVisibility());
        click(team, R.id.tv_invitation);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, opens(main, R.id.ll_jb, MyIncomeActivity.class)).setup().get();
        assertEquals("我的收益", text(income, R.id.tv_title));
        TestBackend.waitFor(() -> "¥200.00".equals(text(income, R.id.tv_income)));
        click(income, R.id.tv_back);
        assertTrue(income.isFinishing());
    }
}

package com.garlatro.my;

import android.view.View;

import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyIncomeActivity;
import com.garlatro.ui.my.MyInformationActivity;
import com.garlatro.ui.my.MyProblemActivity;
import com.garlatro.ui.my.MyTeamActivity;
import com.garlatro.ui.my.SettingActivity;
import com.garlatro.ui.my.UpdateHeadImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.my.MyProfileUsers.find;
import static com.garlatro.my.MyProfileUsers.opens;
import static com.garlatro.my.MyProfileUsers.text;
import static org.junit.Assert.assertEquals;

/** Issue 8, job 1: the My tab for each role, and the screens of this issue that its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsEachRolesProfileAndCounts() throws Exception {
        String[] labels = {null, "普通会员", "红娘", "普通商家", "普通站长"};
        String[] belongs = {null, "我的红娘", "相亲用户", "商业信息", "红娘管理"};
        String matchmaker = TestBackend.newUser(2, "");
        for (int role = 1; role <= 4; role++) {
            LoginEntity.DataBean user = MyProfileUsers.login(role);
            if (role == 1) {
                TestBackend.post("api/fans/follow?token=" + user.getToken() + "&follow_user_id="
                        + TestBackend.logIn(matchmaker).getId());
                user = TestBackend.logIn(user.getPhone());
            }
            MainActivity main = MyProfileUsers.myTab();
            String belong = belongs[role];
            TestBackend.waitFor(() -> belong.equals(text(main, R.id.tv_myBelong)) && !text(main, R.id.tv_careNum).isEmpty());
            assertEquals(user.getNickname(), text(main, R.id.tv_userName));
            assertEquals("" + user.getId(), text(main, R.id.tv_num));
            assertEquals(labels[role], text(main, R.id.tv_role));
            assertEquals(role == 1 ? "1" : "0", text(main, R.id.tv_careNum));
            assertEquals("0", text(main, R.id.tv_fansNum));
            assertEquals(role == 2 ? View.GONE : View.VISIBLE, find(main, R.id.card_vipCenter).getVisibility());
            assertEquals(role == 2 ? View.VISIBLE : View.GONE, find(main, R.id.card_tdcy).getVisibility());
        }
        TestBackend.logIn(matchmaker);
        MainActivity main = MyProfileUsers.myTab();
        TestBackend.waitFor(() -> "1".equals(text(main, R.id.tv_fansNum)) && "相亲用户".equals(text(main, R.id.tv_myBelong)));
        opens(main, R.id.card_zl, MyInformationActivity.class);
        opens(main, R.id.iv_head, UpdateHeadImgActivity.class);
        opens(main, R.id.card_problem, MyProblemActivity.class);
        opens(main, R.id.card_sz, SettingActivity.class);
        opens(main, R.id.card_tdcy, MyTeamActivity.class);
        opens(main, R.id.ll_jb, MyIncomeActivity.class);
    }

    @Test
    public void showsTheMessageWhenTheSessionHasEnded() throws Exception {
        LoginEntity.DataBean user = MyProfileUsers.login(3);
        TestBackend.post("api/user/logout?token=" + user.getToken());
        int toasts = ShadowToast.shownToastCount();
        MainActivity main = MyProfileUsers.myTab();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("商家", text(main, R.id.tv_role));
    }
}

/*
 * Robolectric tests of the home tab and the screens it opens. Each test runs against the test
 * backend started in setUp. Members are created through newUser, with a birthday and filters
 * passed as query extras. MainActivity is then built, and its IRecyclerView is read once it holds
 * more than the banner row. The tests cover paging and pull-down refresh of the member list, the
 * age and province dialogs, following from a member's detail as a logged-in user and as a guest,
 * and the two ranking screens opened from home. A static counter keeps the order numbers of
 * thanks-money charges distinct.
 */
package com.garlatro.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.home.HnIncomeActivity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.home.MemberDetailActivity;
import com.garlatro.ui.home.ThanksMoneyRankingActivity;
import com.garlatro.widget.LoadMoreFooterView;
import com.wx.wheelview.widget.WheelView;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.Screens.data;
import static com.garlatro.Screens.items;
import static com.garlatro.Screens.launch;
import static com.garlatro.Screens.pullDown;
import static com.garlatro.Screens.row;
import static com.garlatro.Screens.rows;
import static com.garlatro.Screens.scrollToEnd;
import static com.garlatro.Screens.scrollToEndAfterAFailedPage;
import static com.garlatro.Screens.settle;
import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Shared by every test in the class and bumped after each charge, so two orders built in the
     * same nanosecond still get different orderNum values.
     */
    private static int orders;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and each test then creates its own users rather than relying on
        // users from earlier tests.
        TestBackend.start();
    }

    /** A member of this age (birthday on 1 January), answers the nickname. */
    private static String member(int age, String extra) throws Exception {
        // The birth year is the current year minus the age, so age 30 in year Y gives Y-30-01-01,
        // and the member has reached that age on every day of Y. The extra string is appended as
        // further query fields, and the nickname is the answered phone with a leading u.
        return "u" + newUser(1, "&birthday=" + (LocalDate.now().getYear() - age) + "-01-01" + extra);
    }

    private static IRecyclerView homeList(MainActivity main) throws Exception {
        IRecyclerView list = main.findViewById(R.id.rv_home);
        waitFor(() -> items(list) > 1); // the banner row and a member
        // Runs 100 ms of main-looper work so that rows bound after the adapter change are laid out
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void homeShowsBannersAndMembersPagesAtTheEndAndRefreshes() throws Exception {
        // The oldest member is created first and ten newer ones follow. With a page of ten, the
        // oldest falls past the first page and lands at row 11, after the banner's row 0.
        String oldest = member(30, "&sex=2");
        String newest = null;
        for (int i = 0; i < 10; i++) {
            newest = member(30, "&sex=2");
        }
        // A man of the same age, whom the women-only list for a male viewer must leave out.
        String man = member(30, "&sex=1");
        TestBackend.logIn(newUser(1, "&sex=1")); // a man: the list shows women
        ActivityController<MainActivity> app = launch();
        MainActivity main = app.get();
        IRecyclerView list = homeList(main);
        // The banner's ViewPager adapter reaching a count of 3 marks that the banner data has been
        // bound.
        waitFor(() -> ((ViewPager) ((Banner) row(list, 0).findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount() == 3);
        // One banner row plus the first page of ten members gives 11.
        assertEquals(11, items(list));
        assertTrue(texts(row(list, 1)).startsWith(newest));
        assertFalse(rows(list).contains(man));

        // The paging endpoint is handed to the helper, and the page after the first must still
        // arrive, bringing the oldest member in at row 11.
        scrollToEndAfterAFailedPage(list, "api/user/getVipUserList");
        waitFor(() -> items(list) > 11);
        assertTrue(texts(row(list, 11)).startsWith(oldest));
        // A pull-down refresh drops the extra page, returning the list to the banner plus ten
        // rows.
        pullDown(list);
        waitFor(() -> items(list) == 11);

        // Switching to another bottom tab hides the list. The new intent with ref 1 must show the
        // list again on the same activity.
        tap(main.findViewById(R.id.rb_convenience));
        assertFalse(list.isShown());
        app.newIntent(new Intent(main, MainActivity.class).putExtra("ref", 1));
        assertTrue(list.isShown());
    }

    @Test
    public void ageRangePickedFromTheOlderEndListsTheMembersBetween() throws Exception {
        // Ages 25, 40 and 50: the 25-40 range must keep the first two members and drop the third.
        String young = member(25, "");
        String old = member(40, "");
        String older = member(50, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = homeList(main);

        tap(row(list, 0).findViewById(R.id.rb_age_banner));
        // The left wheel gets the higher age and the right wheel the lower one. Positions count
        // from 18 (40-18 = 22, 25-18 = 7), yet the label must still read the range in order,
        // 25-40.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_ageleft)).setSelection(40 - 18);
        ((WheelView) dialog.findViewById(R.id.wv_ageright)).setSelection(25 - 18);
        tap(dialog.findViewById(R.id.ll_sure_age));

        assertEquals("25-40岁", ((TextView) main.findViewById(R.id.rb_age_home)).getText().toString());
        waitFor(() -> !rows(list).contains(older)); // the first page, shown until the answer, lists all three
        assertTrue(rows(list).contains(old));
        assertTrue(rows(list).contains(young));
    }

    @Test
    public void provinceChosenInTheDialogFiltersTheList() throws Exception {
        String tianjin = member(30, "&provinceCode=120000");
        String beijing = member(30, "&provinceCode=110000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = homeList(main);

        // Grid position 2 must come out as 天津市, matching provinceCode 120000.
        chooseProvince(main, 2, R.id.ll_sure_addre);
        assertEquals("天津市", ((TextView) main.findViewById(R.id.rb_addre_home)).getText().toString());
        waitFor(() -> texts(row(list, 1)).startsWith(tianjin));
        assertFalse(rows(list).contains(beijing));

        chooseProvince(main, 7, R.id.iv_close); // tapped but not confirmed: a refresh keeps 天津市
        pullDown(list);
        settle();
        assertTrue(rows(list).contains(tianjin));

        chooseProvince(main, 7, R.id.ll_sure_addre); // 广东省, where no member lives: the rows of 天津市 go
        assertEquals("广东省", ((TextView) main.findViewById(R.id.rb_addre_home)).getText().toString());
        waitFor(() -> !rows(list).contains(tianjin));
        assertFalse(rows(list).contains("\nu")); // no row below the banner's starts with a nickname
    }

    /**
     * Opens the province dialog from the home label, clicks the grid item at the given position,
     * then taps the given button, which is either the confirm control or the close control.
     */
    private static void chooseProvince(MainActivity main, int position, int button) throws Exception {
        tap(main.findViewById(R.id.rb_addre_home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gv_address);
        // The item view is built from the adapter rather than read from the grid, so the click
        // does not depend on which children the grid has laid out.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        tap(dialog.findViewById(button));
    }

    @Test
    public void memberOpenedFromHomeIsFollowedAndUnfollowed() throws Exception {
        String nickname = member(30, "");
        // The viewer is logged in here, unlike in the guest test below.
        TestBackend.logIn(newUser(1, ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = homeList(main);
        // Row 1 is the first member under the banner. The tap only records the start intent, and
        // the detail activity is built from that intent by hand.
        tap(row(list, 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        TextView care = detail.findViewById(R.id.tv_care);
        waitFor(() -> nickname.equals(((TextView) detail.findViewById(R.id.tv_userName)).getText().toString()));

        tap(care);
        waitFor(() -> "已关注".contentEquals(care.getText()));
        // The detail hands back RESULT_OK with is_flow as a string: 1 after following and 0 after
        // unfollowing.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("is_flow"));
        tap(care);
        waitFor(() -> "+关注".contentEquals(care.getText()));
        assertEquals("0", shadowOf(detail).getResultIntent().getStringExtra("is_flow"));
    }

    @Test
    public void guestCannotFollowAndTheDetailSaysWhy() throws Exception {
        String phone = newUser(1, "");
        // The id is read from the login answer. TestBackend.logIn is not called in this test, so
        // the detail opens without the app's own login.
        int id = data("api/user/login?password=" + TestBackend.PASSWORD + "&phone=" + phone).get("id").getAsInt();
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent().putExtra("userId", id)).setup().get();
        waitFor(() -> !((TextView) detail.findViewById(R.id.tv_userName)).getText().toString().isEmpty());

        tap(detail.findViewById(R.id.tv_care));
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", ((TextView) detail.findViewById(R.id.tv_care)).getText().toString());
        // The refused follow leaves both the button label and the activity result unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    /** A matchmaker whose member pays her thanks money (100.00 each time); answers the member's nickname. */
    private static String thanksPaid(int times) throws Exception {
        // Logging in as the new matchmaker also yields the id that the member's matchmaker_id
        // points to.
        int matchmakerId = TestBackend.logIn(newUser(2, "")).getId();
        String phone = newUser(1, "&matchmaker_id=" + matchmakerId);
        // The member's token, not the app's login, signs each charge, so the app stays logged in
        // as the matchmaker.
        String token = data("api/user/login?password=" + TestBackend.PASSWORD + "&phone=" + phone).get("token").getAsString();
        for (int i = 0; i < times; i++) {
            // orderNum joins a prefix, the nano time and the counter, so two calls that read the
            // same nanoTime still differ.
            TestBackend.post("api/vipuser/chargeSuccess?chargeType=2&payType=1&serviceId=4&orderNum=home" + System.nanoTime()
                    + (orders++) + "&token=" + token);
        }
        return "u" + phone;
    }

    @Test
    public void thanksMoneyRankingOpensFromHomeWithTheMembersWhoPaid() throws Exception {
        String payer = thanksPaid(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_dxj));
        ThanksMoneyRankingActivity ranking = Robolectric.buildActivity(ThanksMoneyRankingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("答谢金榜", ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
        IRecyclerView list = ranking.findViewById(R.id.rv_ph);
        // Three charges of 100.00 must appear as one row carrying the total ¥300.00 after the
        // payer's nickname.
        waitFor(() -> rows(list).contains(payer + "|¥300.00"));
    }

    @Test
    public void incomeRankingOpensFromHomeAndShowsItsEndAfterTheLastPage() throws Exception {
        // Eleven matchmakers with one payment each, one more than a page of ten.
        for (int i = 0; i < 11; i++) {
            thanksPaid(1);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_syb));
        HnIncomeActivity ranking = Robolectric.buildActivity(HnIncomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        IRecyclerView list = ranking.findViewById(R.id.rv_ph);
        waitFor(() -> items(list) == 10 && rows(list).contains("|¥100.00|"));

        scrollToEndAfterAFailedPage(list, "api/rank/getMatchmakerIncomeList");
        waitFor(() -> items(list) > 10);
        // Row 10 is the eleventh entry, and its text starts with its rank, 11.
        assertTrue(texts(row(list, 10)).startsWith("11|"));

        LoadMoreFooterView footer = (LoadMoreFooterView) list.getLoadMoreFooterView();
        // Scrolls to the end at most ten times until the footer reads 没有更多了, waiting each round
        // for the 正在加载 text to go. The cap bounds the loop if that end state never comes.
        for (int i = 0; i < 10 && !texts(footer).equals("没有更多了|"); i++) {
            scrollToEnd(list);
            waitFor(() -> !texts(footer).startsWith("正在加载"));
        }
        assertEquals("没有更多了|", texts(footer));
        // Scrolling away and back to the end must leave the footer on its end text.
        list.scrollBy(0, -300);
        scrollToEnd(list); // back at the end: no page past it is asked for
        assertEquals("没有更多了|", texts(footer));
        // Scrolling to the last adapter item brings the footer into view, and idling lets that
        // layout run before isShown is checked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(footer.isShown());
    }
}

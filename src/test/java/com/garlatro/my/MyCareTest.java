/*
 * Tests the follow list of a logged-in member. Through the API the user follows eleven members and
 * then one matchmaker, which needs two pages of ten. A role-3 user is left unfollowed for the
 * search. The test checks that rows open the right screen, that searching by nickname filters the
 * list, that the row button follows and unfollows while the count moves between 13 and 12, and
 * that a name with no match shows the empty view.
 */
package com.garlatro.my;

import static com.garlatro.Screens.*;
import static com.garlatro.TestBackend.account;
import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.my.MyTabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MemberDetailActivity;
import com.garlatro.ui.my.MyCareActivity;
import com.garlatro.ui.my.OtherFansDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyCareTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Whom I follow: two pages of the follow list, rows open the user, search, follow, unfollow. */
    @Test
    public void followListPagesAndSearchFollowsAndUnfollows() throws Exception {
        TestBackend.logIn(newUser(1, ""));
        for (int i = 0; i < 11; i++) {
            post("api/fans/follow?follow_user_id=" + account(newUser(1, "")).getId());
        }
        LoginEntity.DataBean matchmaker = account(newUser(2, ""));
        post("api/fans/follow?follow_user_id=" + matchmaker.getId());
        LoginEntity.DataBean stranger = account(newUser(3, ""));

        MyCareActivity care = fromMyTab(R.id.ll_gz, MyCareActivity.class);
        IRecyclerView list = care.findViewById(R.id.rv_care);
        waitFor(() -> items(list) == 10);
        scrollToEnd(list);
        // Scrolling to the end loads the second page: ten rows plus the two remaining follows
        // gives 12.
        waitFor(() -> items(list) == 12);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            names.add(text(row(list, i).findViewById(R.id.tv_nickname)));
        }
        // Twelve distinct nicknames show that the second page did not repeat the first.
        assertEquals("the second page continues the follow list", 12, names.size());

        // Row 0 must be the matchmaker, followed last, and it opens OtherFansDetailActivity. Row
        // 1, a member, starts MemberDetailActivity with a positive userId.
        tap(row(list, 0).findViewById(R.id.rl_gz));
        assertEquals("红娘", text(opened(care, OtherFansDetailActivity.class), R.id.tv_phone));
        tap(row(list, 1).findViewById(R.id.rl_gz));
        Intent member = shadowOf(care).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertTrue(member.getIntExtra("userId", 0) > 0);

        ((EditText) care.findViewById(R.id.edt_userName)).setText(stranger.getNickname());
        // Typing the stranger's nickname must narrow the list to that single row.
        waitFor(() -> items(list) == 1 && stranger.getNickname().equals(text(row(list, 0).findViewById(R.id.tv_nickname))));
        assertEquals("+关注", text(row(list, 0).findViewById(R.id.btn_care)));
        tap(row(list, 0).findViewById(R.id.btn_care));
        waitFor(() -> "已关注".equals(text(row(list, 0).findViewById(R.id.btn_care))));
        // The 12 follows plus the stranger make 13; unfollowing brings the count back to 12.
        assertTrue(post("api/fans/getCount").contains("\"followCount\":13"));
        tap(row(list, 0).findViewById(R.id.btn_care));
        waitFor(() -> "+关注".equals(text(row(list, 0).findViewById(R.id.btn_care))));
        assertTrue(post("api/fans/getCount").contains("\"followCount\":12"));

        ((EditText) care.findViewById(R.id.edt_userName)).setText("nobody-has-this-name");
        waitFor(() -> care.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
    }
}

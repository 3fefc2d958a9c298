/*
 * Tests the fans list of a role-3 user whom one member and one matchmaker follow through the API.
 * The list must show both, and following the member back turns the button to 互相关注 and changes the
 * user's counts. A member row starts MemberDetailActivity with that user's id, while a matchmaker
 * row opens the card screen.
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

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MemberDetailActivity;
import com.garlatro.ui.my.MyFansActivity;
import com.garlatro.ui.my.OtherFansDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFansTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** My fans: the list, following one back, and each row opening that user's card. */
    @Test
    public void listsFansFollowsBackAndOpensThem() throws Exception {
        LoginEntity.DataBean me = TestBackend.logIn(newUser(3, ""));
        LoginEntity.DataBean member = account(newUser(1, ""));
        LoginEntity.DataBean matchmaker = account(newUser(2, ""));
        // The member follows first, and the test expects the member at row 0 and the matchmaker at
        // row 1.
        post(member, "api/fans/follow?follow_user_id=" + me.getId());
        post(matchmaker, "api/fans/follow?follow_user_id=" + me.getId());

        MyFansActivity fans = fromMyTab(R.id.ll_fs, MyFansActivity.class);
        IRecyclerView list = fans.findViewById(R.id.rv_fans);
        waitFor(() -> items(list) == 2);
        assertEquals(member.getNickname(), text(row(list, 0).findViewById(R.id.tv_nickname)));
        assertEquals("+关注", text(row(list, 0).findViewById(R.id.btn_care)));
        tap(row(list, 0).findViewById(R.id.btn_care));
        // After following back, the counts must read 1 follow and 2 fans.
        waitFor(() -> "互相关注".equals(text(row(list, 0).findViewById(R.id.btn_care))));
        assertTrue(post("api/fans/getCount").contains("\"followCount\":1,\"fansCount\":2"));

        // A member row only records a start intent carrying the member's id, while the
        // matchmaker's row builds the card screen, where tv_phone shows the role label 红娘.
        tap(row(list, 0).findViewById(R.id.rl_gz));
        Intent detail = shadowOf(fans).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(member.getId(), detail.getIntExtra("userId", 0));
        tap(row(list, 1).findViewById(R.id.rl_gz));
        OtherFansDetailActivity card = opened(fans, OtherFansDetailActivity.class);
        assertEquals(matchmaker.getNickname(), text(card, R.id.tv_nickname));
        // On the card screen, tv_phone holds the role label 红娘.
        assertEquals("红娘", text(card, R.id.tv_phone));
    }
}

/*
 * Checks both screens reached from the same ll_hn control on the My tab. A member with a
 * matchmaker_id sees that matchmaker's name, phone and address. A member without one gets the
 * empty view and a toast. A role-4 user sees the matchmakers whose streetCode matches their own.
 */
package com.garlatro.my;

import static com.garlatro.Screens.*;
import static com.garlatro.TestBackend.account;
import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.my.MyTabSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.my.MyHNActivity;
import com.garlatro.ui.my.MyHNListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A member's matchmaker (MyHNActivity) and a station master's matchmakers (MyHNListActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyHNTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void memberSeesTheirMatchmaker() throws Exception {
        LoginEntity.DataBean matchmaker = account(newUser(2, "&areaName=Dongcheng&streetName=Donghuamen"));
        TestBackend.logIn(newUser(1, "&matchmaker_id=" + matchmaker.getId()));
        MyHNActivity screen = fromMyTab(R.id.ll_hn, MyHNActivity.class);
        waitFor(() -> matchmaker.getNickname().equals(text(screen, R.id.tv_nickname)));
        assertEquals(matchmaker.getPhone(), text(screen, R.id.tv_phone));
        // The address joins the area name and the street name with no separator.
        assertEquals("DongchengDonghuamen", text(screen, R.id.tv_address));
    }

    @Test
    public void memberWithoutMatchmakerIsTold() throws Exception {
        TestBackend.logIn(newUser(1, ""));
        MyHNActivity screen = fromMyTab(R.id.ll_hn, MyHNActivity.class);
        waitFor(() -> screen.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
        // Without a matchmaker_id the screen shows its empty view and this toast, and it hides the
        // info block.
        assertEquals("红娘不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_info).getVisibility());
    }

    @Test
    public void stationMasterListsTheMatchmakersOfTheStreet() throws Exception {
        // A nano-time street code keeps this test's street apart from users made by other tests.
        String street = "&streetCode=" + System.nanoTime();
        LoginEntity.DataBean first = account(newUser(2, street));
        account(newUser(2, street));
        // A matchmaker on another street, who must not be listed.
        account(newUser(2, "&streetCode=elsewhere"));
        TestBackend.logIn(newUser(4, street));
        MyHNListActivity screen = fromMyTab(R.id.ll_hn, MyHNListActivity.class);
        IRecyclerView list = screen.findViewById(R.id.rv_hn);
        waitFor(() -> items(list) == 2);
        assertEquals(first.getNickname(), text(row(list, 0).findViewById(R.id.tv_nickname)));
        // The first matchmaker has no members yet, so the count reads 会员 0 人.
        assertEquals("会员 0 人", text(row(list, 0).findViewById(R.id.tv_count)));
    }
}

/*
 * A role-2 user has a role-1 member who was created with a matchmaker_id naming that user. The
 * test opens the members list from the My tab and checks the member's row. It then opens the
 * member detail for a result and approves the member there. Finally it confirms the approval on
 * the server and passes the detail's result back to the list.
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

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MemberDetailActivity;
import com.garlatro.ui.my.MyYHActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyYHTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** A matchmaker lists their members and approves one on its detail screen. */
    @Test
    public void matchmakerApprovesAMember() throws Exception {
        LoginEntity.DataBean me = TestBackend.logIn(newUser(2, ""));
        // The matchmaker_id query part links the new member to me, and that link is what places
        // the member in my list.
        LoginEntity.DataBean member = account(newUser(1, "&matchmaker_id=" + me.getId()));
        MyYHActivity members = fromMyTab(R.id.ll_hn, MyYHActivity.class);
        IRecyclerView list = members.findViewById(R.id.rv_care);
        waitFor(() -> items(list) == 1);
        assertEquals(member.getNickname(), text(row(list, 0).findViewById(R.id.tv_nickname)));

        tap(row(list, 0).findViewById(R.id.rl_gz));
        Intent request = shadowOf(members).getNextStartedActivityForResult().intent;
        MemberDetailActivity detail = open(MemberDetailActivity.class, request);
        assertEquals(member.getPhone(), text(detail, R.id.tv_phone));
        waitFor(() -> detail.findViewById(R.id.ll_auth).getVisibility() == View.VISIBLE);
        tap(detail, R.id.tv_auth);
        // The detail sets result code 1 once the approval request succeeds, so waiting on the code
        // waits on the request.
        waitFor(() -> shadowOf(detail).getResultCode() == 1);
        assertTrue(post("api/matchmaker/getMyVipuserList?pageNum=1").contains("\"is_auth\":1"));
        // The result is delivered by hand with the same code. After the reload, the list must
        // still show the one approved member.
        shadowOf(members).receiveResult(request, 1, shadowOf(detail).getResultIntent());
        assertEquals(1, items(list));
    }
}

/*
 * Shows the business posts screen as a merchant sees it. A matchmaker publishes a post through the
 * API, then a merchant logged into the app opens the list from the My tab, reads the post at the
 * top, opens its detail and dials the publisher.
 */
package com.garlatro.my;

import static com.garlatro.Screens.*;
import static com.garlatro.TestBackend.account;
import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.my.MyTabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.my.BusinessDetailActivity;
import com.garlatro.ui.my.BusinessInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessInfoTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** A merchant reads the business posts, opens one and calls its publisher. */
    @Test
    public void merchantReadsAPostAndCallsThePublisher() throws Exception {
        // The matchmaker is only an account used for posting; the later logIn makes the merchant
        // the app's user.
        LoginEntity.DataBean matchmaker = account(newUser(2, ""));
        String content = "business-" + System.nanoTime();
        // The nano time makes the content unique, so the row showing it is this test's post.
        post(matchmaker, "api/info_business/publish?content=" + content);
        TestBackend.logIn(newUser(3, ""));

        BusinessInfoActivity info = fromMyTab(R.id.ll_hn, BusinessInfoActivity.class);
        IRecyclerView list = info.findViewById(R.id.rv_MyReleaseList);
        waitFor(() -> items(list) > 0);
        assertEquals(content, text(row(list, 0).findViewById(R.id.tv_content)));
        tap(row(list, 0));
        BusinessDetailActivity detail = opened(info, BusinessDetailActivity.class);
        assertEquals(content, text(detail, R.id.tv_content));
        // The detail shows no delete control to this merchant, who did not publish the post.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_delete).getVisibility());

        // The CALL_PHONE grant is given before the tap so the phone tap does not wait on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.tv_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the publisher's phone number as a tel: URI.
        assertEquals("tel:" + matchmaker.getPhone(), dial.getDataString());
    }
}

/*
 * Runs the my-posts screen, opened from the My tab, against the test backend. Posts are published
 * through backend calls before the screen opens, so its first load already sees them. The tests
 * check the list rows, taps into detail screens, deleting through a confirmation dialog, paging,
 * and coming back to the screen. Each test logs in a fresh user before any screen is built,
 * because the post helpers add the stored token. A detail screen started for a result is built
 * from the recorded intent, and its result is handed back with receiveResult.
 */
package com.garlatro.my;

import static com.garlatro.Screens.*;
import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.my.MyTabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.convenience.view.convenienceFragment2View.ConvenienceDetailActivity;
import com.garlatro.ui.my.BusinessDetailActivity;
import com.garlatro.ui.my.MyReleaseActivity;
import com.garlatro.ui.release.ReleaseNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyReleaseTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Clicks the positive button of the alert dialog shown most recently. It must come right after
     * the tap that shows the dialog; otherwise it acts on an older dialog or finds none.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** My posts: open one, delete one; a matchmaker's business tab: open and delete; publish. */
    @Test
    public void myPostsAndBusinessPosts() throws Exception {
        // A role-2 user, because this test also uses the business tab of a matchmaker.
        TestBackend.logIn(newUser(2, ""));
        post("api/info_news/publish?category_id=1&title=mine&content=text");
        post("api/info_business/publish?content=offer");
        MyReleaseActivity release = fromMyTab(R.id.card_wdfb, MyReleaseActivity.class);
        IRecyclerView posts = release.findViewById(R.id.rv_MyReleaseList);
        // The list loads asynchronously, so the test waits for the single post to arrive before it
        // reads the row.
        waitFor(() -> items(posts) == 1);
        assertEquals("mine", text(row(posts, 0).findViewById(R.id.tv_title)));
        tap(row(posts, 0));
        // Only the class of the started intent is checked; the detail screen itself is never
        // built.
        assertEquals(ConvenienceDetailActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        // Taps the delete icon of the same row; the dialog it opens is confirmed on the next line.
        tap(row(posts, 0).findViewById(R.id.iv_delete));
        confirm();
        // The empty view becomes visible once the only post is gone, which shows that the list
        // reloaded after the delete.
        waitFor(() -> release.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server's own list for this user must no longer hold the title, not just the screen.
        assertFalse(post("api/info_news/getMyList?pageNum=1").contains("mine"));

        tap(release, R.id.rb_business);
        IRecyclerView business = release.findViewById(R.id.rv_business);
        waitFor(() -> items(business) == 1);
        tap(row(business, 0));
        // The business detail is started for a result, so the intent is kept both to build the
        // detail screen and to deliver its result later.
        Intent request = shadowOf(release).getNextStartedActivityForResult().intent;
        BusinessDetailActivity detail = open(BusinessDetailActivity.class, request);
        assertEquals("offer", text(detail, R.id.tv_content));
        tap(detail, R.id.ll_delete);
        confirm();
        waitFor(detail::isFinishing);
        // Robolectric does not return results by itself, so the finished detail's result code and
        // intent are passed back by hand. The release screen must then drop the deleted row.
        shadowOf(release).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, items(business));
        assertFalse(post("api/info_business/getAll?pageNum=1").contains("offer"));

        tap(release, R.id.tv_release);
        assertEquals(ReleaseNewsActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
    }

    /** My posts from the My tab, as a screen that can be left and come back to. */
    private static ActivityController<MyReleaseActivity> release() {
        // Builds the screen from the intent that the My tab's card starts and returns the
        // controller, so that tests can drive pause, stop, restart and resume. Unlike fromMyTab,
        // it does not wait for the profile to load.
        return Robolectric.buildActivity(MyReleaseActivity.class, opens(myTab().get(), R.id.card_wdfb, MyReleaseActivity.class)).setup();
    }

    /** Back on my posts after their second page: page 1 again, no post twice. */
    @Test
    public void returningAfterTheSecondPageShowsEachPostOnce() throws Exception {
        TestBackend.logIn(newUser(1, ""));
        // Eleven posts fill the first page of ten and leave one for the second page.
        for (int i = 0; i < 11; i++) {
            post("api/info_news/publish?category_id=1&title=post" + i + "&content=text");
        }
        ActivityController<MyReleaseActivity> screen = release();
        IRecyclerView posts = screen.get().findViewById(R.id.rv_MyReleaseList);
        waitFor(() -> items(posts) == 10);
        scrollToEnd(posts);
        waitFor(() -> items(posts) == 11);
        // If coming back appended page 1 to the eleven rows already shown, the count would be 21.
        // The wait for exactly 10 requires a fresh page 1 instead.
        screen.pause().stop().restart().resume();
        waitFor(() -> items(posts) == 10);
    }

    /** Back from a business post: the business tab stays on screen. */
    @Test
    public void returningToTheBusinessTabKeepsIt() throws Exception {
        TestBackend.logIn(newUser(2, ""));
        post("api/info_business/publish?content=offer");
        ActivityController<MyReleaseActivity> screen = release();
        tap(screen.get(), R.id.rb_business);
        IRecyclerView business = screen.get().findViewById(R.id.rv_business);
        waitFor(() -> items(business) == 1);
        // Tapping the row only starts the detail screen. The restart below then stands for coming
        // back from it.
        tap(row(business, 0));
        screen.pause().stop().restart().resume();
        // Waiting until something changes cannot show that it stays the same, so the checks run
        // after settling.
        settle();
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_none).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.rv_MyReleaseList).getVisibility());
        assertEquals(1, items(business));
    }

    /** Deleting a business post that is already gone fails, and the detail screen stays. */
    @Test
    public void deletingAGoneBusinessPostFails() throws Exception {
        TestBackend.logIn(newUser(2, ""));
        // The detail is opened directly with a JSON extra naming id 1, although no business post
        // was published in this test, so the server has nothing to delete.
        BusinessDetailActivity detail = open(BusinessDetailActivity.class, new Intent().putExtra("strJson", "{\"id\":1}")
                .setClassName("com.garlatro", BusinessDetailActivity.class.getName()));
        tap(detail, R.id.ll_delete);
        confirm();
        waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}

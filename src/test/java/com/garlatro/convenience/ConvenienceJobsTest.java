/*
 * Robolectric job tests of the convenience tab, run against the TestBackend server. Each test
 * registers and logs in a role-3 user, publishes posts through the backend's publish call, then
 * drives MainActivity and reads the category lists row by row. category() is the shared step for
 * getting to a list, and ReleaseJobsTest uses it as well. TestBackend.start() runs in setUp before
 * any activity is built, so the app reaches the replacement server through the garlatro.host
 * setting.
 */
package com.garlatro.convenience;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.convenience.view.convenienceFragment2View.ConvenienceDetailActivity;
import com.garlatro.ui.convenience.view.convenienceFragment2View.ConvenienceListFragment;
import com.garlatro.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.Screens.items;
import static com.garlatro.Screens.launch;
import static com.garlatro.Screens.row;
import static com.garlatro.Screens.scrollToEnd;
import static com.garlatro.Screens.scrollToEndAfterAFailedPage;
import static com.garlatro.Screens.settle;
import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Every post gets the same contact fields. The callname "zhang" and mobile "13912345678" are
     * what the detail test later expects on screen and in the dial intent. The title goes into the
     * query unescaped, so callers pass plain words.
     */
    private static void publish(String token, int category, String title) throws Exception {
        TestBackend.post("api/info_news/publish?category_id=" + category + "&title=" + title
                + "&content=about&callname=zhang&mobile=13912345678&company_address=here&token=" + token);
    }

    /** Opens the convenience tab and swipes to the category at this index; answers its list once loaded. */
    static IRecyclerView category(MainActivity main, int index) throws Exception {
        tap(main.findViewById(R.id.rb_convenience));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The category tabs come from the backend, so the test waits for all six before swiping; a
        // swipe made earlier could find fewer pages.
        waitFor(() -> tabs.getTabCount() == 6);
        // Pages are switched one by one from 1 up to index, with a second of idling after each, so
        // the pager creates and shows each page in turn. Index 0 needs no swipe at all.
        for (int i = 1; i <= index; i++) {
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // The fragment that the pager is showing is the visible ConvenienceListFragment
                // inside a tab's child manager, and its root view is the IRecyclerView itself. The
                // wait for at least one item means a category with no posts ends in a timeout.
                if (f instanceof ConvenienceListFragment && f.getUserVisibleHint()) {
                    IRecyclerView list = (IRecyclerView) f.getView();
                    waitFor(() -> list.isShown() && items(list) > 0);
                    return list;
                }
            }
        }
        throw new AssertionError("no category shown");
    }

    @Test
    public void categoryTabsListTheirPostsPageAtTheEndAndKeepThemWhenRevisited() throws Exception {
        String token = TestBackend.logIn(newUser(3, "")).getToken();
        // Eleven posts in category 6 are more than the 10 items of the first page. After paging,
        // edu10, the newest, stays item 0 and edu0 arrives as item 10.
        for (int i = 0; i < 11; i++) {
            publish(token, 6, "edu" + i);
        }
        MainActivity main = launch().get();
        IRecyclerView list = category(main, 5);
        assertEquals("教育培训", ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(5).getText().toString());
        assertEquals(10, items(list));
        assertTrue(texts(row(list, 0)).startsWith("edu10|about|"));

        // The first load-more gets HTTP 500. The scroll that follows must ask for the same page
        // again, and that request brings in the eleventh post.
        scrollToEndAfterAFailedPage(list, "api/info_news/getList");
        waitFor(() -> items(list) > 10);
        assertTrue(texts(row(list, 10)).startsWith("edu0|"));
        int rows = items(list);
        // Going to page 4 and back to page 5 must neither reload nor duplicate the list: the count
        // stays what it was after paging.
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(rows, items(list));
    }

    @Test
    public void categoryTabsAndPagesComeBackWhenTheTabViewIsMadeAnew() throws Exception {
        publish(TestBackend.logIn(newUser(3, "")).getToken(), 5, "wedding");
        // MainActivity is built directly rather than through launch(), relying on the login that
        // logIn wrote to SharedPreferences.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        category(main, 4);
        // Detaching and re-attaching the tab fragment tears down its view and builds it again.
        // Category 5 is published here and read at index 4, just as category 6 is read at index 5
        // in the test above.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fl_content); // the tab added last
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();

        assertEquals(6, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
        assertTrue(texts(row(category(main, 4), 0)).startsWith("wedding|"));
    }

    @Test
    public void postOpenedFromItsListShowsItsDetailAndDialsThePoster() throws Exception {
        publish(TestBackend.logIn(newUser(3, "")).getToken(), 5, "wedding");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(row(category(main, 4), 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ConvenienceDetailActivity detail = Robolectric.buildActivity(ConvenienceDetailActivity.class, intent).setup().get();
        waitFor(() -> "wedding".equals(((TextView) detail.findViewById(R.id.tv_conTitle)).getText().toString()));
        assertEquals("zhang", ((TextView) detail.findViewById(R.id.tv_userNameBig)).getText().toString());

        // CALL_PHONE is granted before the tap, so tapping the phone row starts an ACTION_DIAL
        // intent with the mobile number that was published.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail.findViewById(R.id.ll_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());

        // With the extra "type" set to 1, the detail screen hides the phone row.
        ConvenienceDetailActivity own = Robolectric.buildActivity(ConvenienceDetailActivity.class,
                new Intent(intent).putExtra("type", 1)).setup().get();
        assertEquals(View.GONE, own.findViewById(R.id.ll_phone).getVisibility());

        // closed before its answer arrives: the answer must not reach it
        Robolectric.buildActivity(ConvenienceDetailActivity.class, intent).create().destroy();
        // settle() runs the looper for about half a second, so the late answer arrives after the
        // destroy; the test passes if nothing throws.
        settle();
    }
}

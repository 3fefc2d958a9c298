/*
 * Robolectric job tests of publishing: choosing the kind of post in ReleaseNewsActivity, filling
 * ReleaseDetailActivity's form with picked images and regions, and checking what the backend and
 * the convenience lists show afterwards. Each test registers and logs in a user of one role
 * through TestBackend, builds the screen directly, and taps through Screens. Activities the app
 * starts are built by hand from the intents Robolectric recorded, and their results are handed
 * back with receiveResult.
 */
package com.garlatro.convenience;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;
import com.garlatro.TestBackend;
import com.garlatro.ui.convenience.view.convenienceFragment2View.ConvenienceDetailActivity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.release.RegionActivity;
import com.garlatro.ui.release.ReleaseDetailActivity;
import com.garlatro.ui.release.ReleaseNewsActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garlatro.TestBackend.newUser;
import static com.garlatro.TestBackend.waitFor;
import static com.garlatro.Screens.pick;
import static com.garlatro.Screens.row;
import static com.garlatro.Screens.tap;
import static com.garlatro.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * The dialog shown after a publish is recognised by its rb_goHome view. Waiting for that view,
     * not just for any dialog, keeps an earlier dialog that is still the latest from ending the
     * wait.
     */
    private static Dialog chooseDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_goHome) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void matchmakerPublishesBusinessTextThenGoesHome() throws Exception {
        String token = TestBackend.logIn(newUser(2, "")).getToken();
        ReleaseNewsActivity news = Robolectric.buildActivity(ReleaseNewsActivity.class).setup().get();
        tap(news.findViewById(R.id.rb_business));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_description)).setText("open house");
        // The counter shows the typed length: "open house" has 10 characters, so it reads 10/字.
        assertEquals("10/字", ((TextView) dialog.findViewById(R.id.tv_textNum)).getText().toString());
        tap(dialog.findViewById(R.id.tv_send));

        tap(chooseDialog().findViewById(R.id.rb_goHome));
        assertEquals(MainActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // The post is checked on the backend directly with the same token, not through a list
        // screen.
        assertTrue(TestBackend.post("api/info_business/getAll?pageNum=1&token=" + token).contains("open house"));
    }

    @Test
    public void memberMayNotPublishBusinessText() throws Exception {
        TestBackend.logIn(newUser(1, ""));
        ReleaseNewsActivity news = Robolectric.buildActivity(ReleaseNewsActivity.class).setup().get();
        tap(news.findViewById(R.id.rb_business));
        // The role-1 user is refused with a toast, and the radio group goes back to
        // rb_convenience.
        assertEquals("只有红娘和站长才可以发布该信息哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.rb_convenience, ((android.widget.RadioGroup) news.findViewById(R.id.rg)).getCheckedRadioButtonId());
    }

    /** Taps the row that opens the region picker, picks the first province, city and county. */
    private static void region(ReleaseDetailActivity form, int row) throws Exception {
        // The picker is started for a result. The test builds it from the recorded intent, makes
        // its choices, and hands its result code and intent back to the form as if it had
        // returned.
        tap(form.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, started.intent).setup().get();
        ListView levels = region.findViewById(R.id.listView);
        // The same position 0 is clicked three times, once per level. The address checked below,
        // three names long, shows that this picks the first province, city and county.
        for (int level = 0; level < 3; level++) {
            levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
        }
        tap(region.findViewById(R.id.tv_sure));
        shadowOf(form).receiveResult(started.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
    }

    @Test
    public void merchantPublishesAPostWithImagesThatShowsInItsCategory() throws Exception {
        TestBackend.logIn(newUser(3, ""));
        ReleaseNewsActivity news = Robolectric.buildActivity(ReleaseNewsActivity.class).setup().get();
        GridView categories = news.findViewById(R.id.gridview);
        // The category grid is filled from the backend. Once it has six entries, position 2 opens
        // the form titled 二手闲置发布, and its posts later show at tab index 2 of the convenience tab.
        waitFor(() -> categories.getAdapter().getCount() == 6);
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);
        ReleaseDetailActivity form = Robolectric.buildActivity(ReleaseDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        assertEquals("二手闲置发布", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());

        pick(form, R.id.tv_camera, 2);
        // Two picked images give an adapter count of 3, so the grid has one more cell than there
        // are images.
        assertEquals(3, ((GridView) form.findViewById(R.id.gridView)).getAdapter().getCount());
        region(form, R.id.ry_region);
        // Both region rows are filled, but only the company address text is checked.
        region(form, R.id.ry_companyAddress);
        assertEquals("北京市,北京市,东城区", ((TextView) form.findViewById(R.id.tv_companyAddress)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_postTitle)).setText("old bike");
        ((EditText) form.findViewById(R.id.edt_description)).setText("still rides");
        ((EditText) form.findViewById(R.id.edt_name)).setText("li");
        tap(form.findViewById(R.id.tv_sure));
        // Waiting for the choose dialog is how the test knows the publish went through before it
        // opens the list.
        chooseDialog();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = ConvenienceJobsTest.category(main, 2);
        waitFor(() -> texts(row(list, 0)).startsWith("old bike|still rides|"));
        tap(row(list, 0));
        ConvenienceDetailActivity detail = Robolectric.buildActivity(ConvenienceDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "old bike".equals(((TextView) detail.findViewById(R.id.tv_conTitle)).getText().toString()));
        Banner banner = detail.findViewById(R.id.con_bannner);
        // The detail banner's pager has one page for each uploaded image, which is two here.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void publishingChecksTheImagesFirstThenTheRegion() throws Exception {
        TestBackend.logIn(newUser(3, ""));
        // The form is built straight from an intent carrying cataId and name, without going
        // through ReleaseNewsActivity.
        ReleaseDetailActivity form = Robolectric.buildActivity(ReleaseDetailActivity.class,
                new Intent().putExtra("cataId", 3).putExtra("name", "二手闲置")).setup().get();
        ((EditText) form.findViewById(R.id.edt_postTitle)).setText("old bike");
        tap(form.findViewById(R.id.tv_sure));
        // The checks run in a fixed order: with a title but no images, the form asks for images
        // first, and only after one image is picked does it ask for the service region.
        assertEquals("请添加图片！", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.tv_camera, 1);
        tap(form.findViewById(R.id.tv_sure));
        assertEquals("请选择服务区域！", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric checks of app start-up. The first test checks that the Application named in the
 * manifest is a SampleApplication and that MyApp's instance is set with an open database. The
 * second checks that SplashView puts its view into the content frame and takes it away by itself
 * when the given time is up and no listener is passed.
 */
package com.garlatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlatro.view.SplashView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestStartsMyAppWithItsDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        assertNotNull(MyApp.getInstance());
        assertTrue(MyApp.getInstance().getDb().isOpen());
    }

    @Test
    public void splashViewRunsForTheGivenTimeAndGoesAwayWithoutAListener() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(new FrameLayout(act));
        ViewGroup content = act.findViewById(android.R.id.content);
        SplashView.showSplashView(act, 5000, null, null, null);
        // At 3100 ms into the 5000 ms splash, the frame holds the FrameLayout plus the splash
        // view, so there are 2 children. After 2000 ms more, the total of 5100 ms is past the end
        // and only 1 child is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(2, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, content.getChildCount());
    }
}

package com.garlatro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garlatro.app.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, which plays the host's part: it boots the Application that the
 * manifest names, opens the launcher activity, browses on as a guest through the main screen's tabs,
 * and writes a PNG of each screen it reaches to target/screens/. Run it with the README's start
 * command; without -Dgarlatro.host it starts the backend replacement itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    private int shots;

    @Test
    public void start() throws Exception {
        if (System.getProperty("garlatro.host") == null) {
            TestBackend.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + ", backend " + System.getProperty("garlatro.host"));
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowSystemClock.advanceBy(Duration.ofMillis(Constants.SPLASH_DELAYTIME));
        screen = next(screen);
        screen.findViewById(R.id.tv_youke).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
        screen = next(screen);
        for (int tab : new int[]{R.id.rb_convenience, R.id.rb_my}) {
            screen.findViewById(tab).performClick();
            shot(screen);
        }
    }

    private Activity next(Activity screen) throws Exception {
        pause();
        return open(shadowOf(screen).getNextStartedActivity());
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shot(screen);
        return screen;
    }

    /** Lets the backend's answers arrive and the screen settle, the app's clock moving with real time. */
    private void pause() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void shot(Activity screen) throws Exception {
        pause();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++shots + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}

package com.garlatro;

import com.garlatro.app.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, which plays the host's part: it boots the Application that the
 * manifest names. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("MyApp: " + MyApp.getInstance() + ", database open: " + MyApp.getInstance().getDb().isOpen());
    }
}

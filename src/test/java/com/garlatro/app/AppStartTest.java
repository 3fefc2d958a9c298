package com.garlatro.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}

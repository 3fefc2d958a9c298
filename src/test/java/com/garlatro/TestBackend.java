package com.garlatro;

import android.os.Looper;

import com.garlatro.stubserver.BackendServer;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for the job tests: one server on a free port of 127.0.0.1 for the whole
 * run, which the app reaches through the garlatro.host setting. Call start() before the app first
 * touches ApiConstants.
 */
public final class TestBackend {

    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("garlatro.host", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** The last SMS code the server's gateway stand-in "sent" to this phone. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS " + phone + " \\S+ (\\d+)").matcher(server.log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}

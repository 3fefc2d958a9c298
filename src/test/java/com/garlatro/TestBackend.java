package com.garlatro;

import android.os.Looper;

import com.garlatro.app.MyApp;
import com.garlatro.bean.LoginEntity;
import com.garlatro.stubserver.BackendServer;
import com.garlatro.utils.SPUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for the job tests: one server on a free port of 127.0.0.1 for the whole
 * run of a Robolectric sandbox, which the app reaches through the garlatro.host setting. Call
 * start() before the app first touches ApiConstants.
 */
public final class TestBackend {

    public static final String PASSWORD = "123456";
    private static final AtomicLong phones = new AtomicLong(13000000000L + System.nanoTime() % 100000 * 1000);
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // each Robolectric sandbox (one a graphics mode) has its own server, and the setting is the JVM's
        System.setProperty("garlatro.host", "http://127.0.0.1:" + server.getPort() + "/");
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

    /** A POST straight to the backend replacement, for a test's setup; answers the body. */
    public static String post(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("garlatro.host") + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /** Registers a new user of the role (extra: more query parameters, "&k=v..."); answers the phone. */
    public static String newUser(int role, String extra) throws Exception {
        String phone = String.valueOf(phones.incrementAndGet());
        post("api/user/getSmsCode?smsType=reg&phone=" + phone);
        post("api/user/register?role_id=" + role + "&phone=" + phone + "&password=" + PASSWORD
                + "&nickname=u" + phone + "&smsCode=" + smsCode(phone) + extra);
        return phone;
    }

    /** The user's account as api/user/login answers it, logged in on the backend only (the app stays as it is). */
    public static LoginEntity.DataBean account(String phone) throws Exception {
        return new Gson().fromJson(post("api/user/login?phone=" + phone + "&password=" + PASSWORD + "&gt_cid="),
                LoginEntity.class).getData();
    }

    /** Logs the user in as LoginActivity does: api/user/login, then the same SharedPreferences keys. */
    public static LoginEntity.DataBean logIn(String phone) throws Exception {
        LoginEntity.DataBean data = account(phone);
        SPUtils.setSharedStringData(MyApp.getAppContext(), "phone", data.getPhone());
        SPUtils.setSharedStringData(MyApp.getAppContext(), "token", data.getToken());
        SPUtils.setSharedIntData(MyApp.getAppContext(), "role_id", data.getRole_id());
        SPUtils.setSharedStringData(MyApp.getAppContext(), "username", data.getNickname());
        SPUtils.setSharedIntData(MyApp.getAppContext(), "userId", data.getId());
        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", data.getAvatar());
        SPUtils.setSharedIntData(MyApp.getAppContext(), "sexId", data.getSex());
        SPUtils.setSharedIntData(MyApp.getAppContext(), "vip_expire_time", data.getVip_expire_time());
        return data;
    }

    /** Until closed, the backend answers requests to the path with HTTP 500, as a failing server does. */
    public static AutoCloseable failing(String path) throws Exception {
        Field http = BackendServer.class.getDeclaredField("http");
        http.setAccessible(true);
        HttpServer server = (HttpServer) http.get(TestBackend.server);
        server.createContext("/" + path, ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        return () -> server.removeContext("/" + path);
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

/*
 * Before every test a fresh MainActivity is built from the launch intent, with OkGo's server
 * pointed at a local GameServer through a system property. The test then waits until startup's
 * /Game/Info request has arrived. The helpers pump the main looper: await runs until a condition
 * holds, and settle runs for a fixed time. Other helpers read recorded requests by path, the
 * messages Unity received and log lines. login sets the account property before calling Login and
 * waits for Unity to hear something.
 */
package com.lanbevex.sstx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiStandIn;
import com.lanbevex.sstx.maowan.MainActivity;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * Starts the app as its manifest does, against the game-server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static GameServer server;
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The server is static and created lazily, so one server serves every test in the JVM.
        if (server == null) {
            server = new GameServer();
        }
        // Per-test reset: the request log is cleared, no account is set and payments are switched
        // off, so nothing carries over from an earlier test.
        server.requests.clear();
        System.setProperty(OkGo.SERVER, server.url());
        System.clearProperty(GPApiStandIn.ACCOUNT);
        GPApiStandIn.setPays(false);
        app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Startup sends /Game/Info asynchronously, so a test begins only after that request has
        // reached the server.
        await(() -> !requests("/Game/Info").isEmpty());
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // Fails after about 1000 rounds. Each round idles the looper and then sleeps 10 ms.
        assertTrue("timed out", false);
    }

    /** Runs the main looper for a while, for what should not happen. */
    protected static void settle() throws InterruptedException {
        // Thirty rounds of idling plus a 10 ms sleep, about 300 ms in total, to give unwanted work
        // a chance to show up.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static List<GameServer.Request> requests(String path) {
        List<GameServer.Request> found = new ArrayList<>();
        synchronized (server.requests) {
            for (GameServer.Request request : server.requests) {
                if (request.path.equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** What Unity received, as "method(message)". */
    protected static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Drops everything up to and including the first dot, so A.OnLogin(x) becomes
            // OnLogin(x). With no dot, indexOf gives -1 and the whole message is kept.
            messages.add(item.msg.substring(item.msg.indexOf('.') + 1));
        }
        return messages;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x restores the leading zeros that BigInteger drops, which matches getSign's per-byte
        // hex output.
        return String.format("%032x", new BigInteger(1, digest));
    }

    protected void login(String account) throws Exception {
        System.setProperty(GPApiStandIn.ACCOUNT, account);
        // Waits for any new Unity message, not specifically OnLogin.
        int before = unity().size();
        activity.Login();
        await(() -> unity().size() > before);
    }
}

/*
 * Runs the maowan channel path end to end. Startup installs the MelriDor user and pay plug-ins,
 * activates the game with a signed /Game/Info request and shows the splash. The later tests log in
 * through GPApiStandIn accounts and then check several things: what reaches Unity, the stored
 * chudongkey file, the signed role and order requests, the channel's log lines, exit, and
 * lifecycle forwarding.
 */
package com.lanbevex.sstx.maowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.WindowManager;

import com.DemoApplication;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiStandIn;
import com.lanbevex.sstx.AppTestBase;
import com.melridor.sdk.ui.MelridorSplashActivity;
import com.melridor.sdk.utils.MelridorFileUtils;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.MelriDorPay;
import com.u8.sdk.MelriDorUser;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.GameServer;

/** The U8 plug-ins and the channel SDK layer against the server stand-in. */
public class ChannelTest extends AppTestBase {

    /**
     * Space-separated role fields. The tests check 1001 as role id, Hero as name, 5 as level, 1 as
     * zone id and S1 as zone name.
     */
    private static final String ROLE = "1001 Hero 5 1 S1 0 0 Guild 1700000000";

    @Test
    public void startActivatesTheGameAndShowsTheSplash() throws Exception {
        assertTrue(app instanceof DemoApplication);
        assertTrue(DemoApplication.sGlobalContext != null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(U8SDK.getInstance().getUser() instanceof MelriDorUser);
        assertTrue(U8SDK.getInstance().getPay() instanceof MelriDorPay);
        // Channel initialization logs the configured app id.
        assertTrue(logs("GPApi").contains("initSdk YOUR_APP_ID"));

        // Before any login, uid is empty, and the sign covers type and uid in key order plus the
        // key suffix.
        Map<String, String> info = requests("/Game/Info").get(0).params;
        assertEquals("1", info.get("type"));
        assertEquals("", info.get("uid"));
        assertEquals(md5("type=1&uid=&key=YOUR_APP_KEY"), info.get("sign"));

        // The splash activity is started during startup, and the test then builds it from that
        // intent.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(MelridorSplashActivity.class.getName(), splash.getComponent().getClassName());
        MelridorSplashActivity shown = Robolectric.buildActivity(MelridorSplashActivity.class, splash).setup().get();
        assertFalse(shown.isFinishing());
        // Three seconds of idling covers the splash's 2000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void loginSendsEachAccountsUidAndSignkeyToUnity() throws Exception {
        // With no account set, Login neither calls the server nor tells Unity.
        activity.Login();
        settle();
        assertTrue(requests("/OtherUser/GetLoginInfo").isEmpty());
        assertTrue(unity().isEmpty());

        login("alice");
        // After each login, the signkey is stored in the private file chudongkey and sent as the
        // OnLogin token.
        String aliceKey = MelridorFileUtils.readFile(app, "chudongkey");
        login("bob");
        String bobKey = MelridorFileUtils.readFile(app, "chudongkey");

        List<String> messages = unity();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0), messages.get(0).matches("OnLogin\\(r=maowan&uid=\\d+&token=" + aliceKey + "\\)"));
        assertTrue(messages.get(1), messages.get(1).matches("OnLogin\\(r=maowan&uid=\\d+&token=" + bobKey + "\\)"));
        assertNotEquals(aliceKey, bobKey);
        assertNotEquals(uid(messages.get(0)), uid(messages.get(1)));
        List<GameServer.Request> logins = requests("/OtherUser/GetLoginInfo");
        // Different accounts send different appuser values and receive different uids.
        assertNotEquals(logins.get(0).params.get("appuser"), logins.get(1).params.get("appuser"));
        // Every OkGo log line must show a POST over https.
        for (String post : logs("OkGo")) {
            assertTrue(post, post.startsWith("POST https://"));
        }
    }

    private static String uid(String message) {
        // Takes the digits between uid= and the next &, so OnLogin(r=maowan&uid=42&token=k) gives
        // 42.
        return message.replaceAll(".*uid=(\\d+)&.*", "$1");
    }

    @Test
    public void logoutSwitchAndTheSdksOwnLogoutEachReachUnity() throws Exception {
        // Four routes each give one OnLogout(): LoginOut, the plug-in's switchLogin, and the SDK's
        // own logout and switch-account events. The Login call in between adds nothing because no
        // account is set.
        activity.LoginOut();
        U8SDK.getInstance().getUser().switchLogin();
        activity.Login();
        GPApiStandIn api = (GPApiStandIn) GPApiFactory.getGPApi();
        api.innerEventObserver.onSdkLogout();
        api.innerEventObserver.onSdkSwitchAccount();
        settle();
        assertEquals(Arrays.asList("OnLogout()", "OnLogout()", "OnLogout()", "OnLogout()"), unity());
    }

    @Test
    public void createRoleAndLevelUpReachTheChannelAndServerButEnterGameDoesNot() throws Exception {
        login("alice");
        String uid = uid(unity().get(0));
        activity.CreateRole(ROLE);
        // Role requests are asynchronous, so each count is awaited before the next step.
        await(() -> requests("/Game/Role").size() == 1);
        // UpdatePlayerInfo reaches neither the server nor the channel, and only UpdateLevel adds
        // the second /Game/Role request and the level 7 upload.
        activity.UpdatePlayerInfo(ROLE);
        activity.UpdateLevel(7);
        await(() -> requests("/Game/Role").size() == 2);
        settle();

        List<GameServer.Request> roles = requests("/Game/Role");
        assertEquals(2, roles.size());
        Map<String, String> created = roles.get(0).params;
        assertEquals(uid, created.get("uid"));
        assertEquals("1001", created.get("roleId"));
        assertEquals("Hero", created.get("RoleName"));
        assertEquals("5", created.get("roleLevel"));
        assertEquals("1", created.get("zoneId"));
        assertEquals("S1", created.get("zoneName"));
        // Keys sort by String order, so RoleName comes before roleId. The sign covers just these
        // six fields plus the key suffix.
        assertEquals(md5("RoleName=Hero&roleId=1001&roleLevel=5&uid=" + uid + "&zoneId=1&zoneName=S1&key=YOUR_APP_KEY"),
                created.get("sign"));
        assertEquals("7", roles.get(1).params.get("roleLevel"));
        List<String> uploads = new ArrayList<>();
        for (String log : logs("GPApi")) {
            if (log.startsWith("uploadPlayerInfo")) {
                uploads.add(log);
            }
        }
        assertEquals(Arrays.asList("uploadPlayerInfo 1001 Hero level 5 server 1", "uploadPlayerInfo 1001 Hero level 7 server 1"), uploads);
    }

    @Test
    public void payCreatesAnOrderWithTheSignkeyThenBuysOnTheChannel() throws Exception {
        // Paying before login shows the 请先登录 toast and still posts /Order/Create, with an empty
        // user.
        activity.Pay("6 p1 ext");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", requests("/Order/Create").get(0).user);

        login("alice");
        String signkey = MelridorFileUtils.readFile(app, "chudongkey");
        // After login, price 6 becomes amount 600, the product name is 元宝, and the request's user
        // is the stored signkey.
        activity.Pay("6 p1 ext");
        await(() -> buys().size() == 1);
        Map<String, String> order = requests("/Order/Create").get(1).params;
        assertEquals("600", order.get("amount"));
        assertEquals("p1", order.get("productId"));
        assertEquals("元宝", order.get("productName"));
        assertEquals("1", order.get("zone"));
        assertFalse(order.get("callBackInfo").isEmpty());
        assertEquals(signkey, requests("/Order/Create").get(1).user);
        // With payments off, the channel logs the buy as unpaid and no success line appears.
        assertTrue(buys().get(0), buys().get(0).matches("buy 元宝 6\\.0 order \\S+ -> unpaid"));
        assertFalse(logs("MelridorSDK").contains("支付请求成功了...."));

        // With payments on, the next buy succeeds and the success line is logged. No further toast
        // appears beyond the first one.
        GPApiStandIn.setPays(true);
        activity.Pay("6 p1 ext");
        await(() -> buys().size() == 2);
        assertTrue(logs("MelridorSDK").contains("支付请求成功了...."));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static List<String> buys() {
        List<String> buys = new ArrayList<>();
        for (String log : logs("GPApi")) {
            if (log.startsWith("buy ")) {
                buys.add(log);
            }
        }
        return buys;
    }

    @Test
    public void exitIsConfirmedOnTheChannelThenFinishesAndEndsTheProcess() throws Exception {
        // Exit waits for the channel's confirmation, then finishes the activity and kills the
        // process.
        activity.Exit();
        settle();
        assertTrue(logs("GPApi").contains("exit -> confirmed"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleReachesThePluginsActivityCallback() throws Exception {
        List<String> calls = new ArrayList<>();
        // The adapter records each forwarded callback. The expected list follows Android's order,
        // in which restart comes before start.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
            @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("configuration"); }
            @Override public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions " + requestCode);
            }
        });
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        // These three calls are made directly and reach the plug-in with their request codes.
        activity.onActivityResult(7, 0, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "newIntent",
                "result 7", "configuration", "permissions 9", "pause", "stop", "destroy"), calls);
    }
}

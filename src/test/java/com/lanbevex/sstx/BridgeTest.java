/*
 * Calls MainActivity's Unity-facing methods and checks what Unity receives, the PullService start,
 * dialogs, the clipboard and asset reads. Device state is set through Robolectric shadows before
 * each call: network, device id, memory and the phone-state permission. connectivityChanges also
 * broadcasts CONNECTIVITY_ACTION and idles the looper so that the activity's receiver runs.
 */
package com.lanbevex.sstx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.lanbevex.sstx.maowan.MainActivity;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** What the Unity bridge does on the device. */
public class BridgeTest extends AppTestBase {

    /**
     * A negative type means there is no active network. Otherwise a connected network with the
     * given type and subtype is installed.
     */
    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setBackgroundDataSetting(true);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private void connectivityChanges(int type, int subtype) {
        network(type, subtype);
        // Idling right after the broadcast lets the receiver deliver its message before the next
        // change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initSendsNetStateDeviceInfoAndLoginCheckThenStartsPullService() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2048 × 1024 × 1024 bytes, so the availMB field should read 2048.
        memory.availMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        activity.Init();
        List<String> messages = unity();
        assertEquals(3, messages.size());
        assertEquals("OnChangeNetState(wifi)", messages.get(0));
        // The OnGetInfo(...) wrapper is removed and the text is split on ~ with limit -1, which
        // keeps empty trailing fields. Index 2, the mac, is not compared.
        String[] info = messages.get(1).replaceAll("^OnGetInfo\\((.*)\\)$", "$1").split("~", -1);
        assertEquals(Arrays.asList(Build.MODEL, Build.VERSION.RELEASE, "2048", "860000000000001"),
                Arrays.asList(info[0], info[1], info[3], info[4]));
        assertEquals("CheckLoginOut(true)", messages.get(2));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PullService.class.getName(), service.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), service.getStringExtra("mainActivityName"));

        // Four broadcasts produce three expected messages, because the back-to-back wifi pair
        // yields only one.
        connectivityChanges(ConnectivityManager.TYPE_WIFI, 0);
        connectivityChanges(ConnectivityManager.TYPE_WIFI, 0);
        connectivityChanges(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        connectivityChanges(-1, 0);
        assertEquals(Arrays.asList("OnChangeNetState(wifi)", "OnChangeNetState(4g)", "OnChangeNetState(null)"),
                unity().subList(3, unity().size()));
    }

    @Test
    public void startAndInitRunWithoutThePhoneStatePermission() {
        // Without the phone-state permission, start and Init must still complete, and the device
        // id is reported as null.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        MainActivity started = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        started.Init();
        List<String> messages = unity();
        assertTrue(messages.get(1), messages.get(1).matches("OnGetInfo\\(.*~null\\)"));
        assertEquals("CheckLoginOut(true)", messages.get(2));
    }

    @Test
    public void netStateNamesEachMobileGeneration() {
        // UMTS maps to 3g and EDGE maps to 2g. NR matches no generation, so it maps to null.
        // GetNetState returns the name and also sends it to Unity.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("3g", activity.GetNetState());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2g", activity.GetNetState());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        assertEquals("null", activity.GetNetState());
        assertEquals(Arrays.asList("OnChangeNetState(3g)", "OnChangeNetState(2g)", "OnChangeNetState(null)"), unity());
    }

    @Test
    public void popupDialogRetryButtonTellsUnity() {
        // The argument is split at the space. 重试 becomes the button label, 网络连接失败 becomes the
        // message, and the title is always 提示.
        activity.PopupDialog("重试 网络连接失败");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("网络连接失败", shadowOf(dialog).getMessage().toString());
        // Nothing reaches Unity until the button is pressed. Pressing it dismisses the dialog and
        // sends OnClickRetry with an empty argument.
        assertTrue(unity().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("OnClickRetry()"), unity());
        // The dialog uses an ordinary application window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
    }

    @Test
    public void clipboardAssetsAndManifestMeta() {
        activity.setClipboard("邀请码 A1");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // A missing asset gives an empty string, while a missing meta-data key gives null.
        // getChannel, by contrast, returns an empty string.
        assertEquals("maowan", activity.getFromAssets("channel.txt"));
        assertEquals("", activity.getFromAssets("missing.txt"));
        assertEquals("maowan", CommonBaseActivity.getManifestMeta(activity, "CHDCHANNEL"));
        assertNull(CommonBaseActivity.getManifestMeta(activity, "missing"));
    }

    @Test
    public void pullServiceRemindsOnceADayAfterTheLastLoginOnlyInTheBackground() {
        // Init starts the service, and building the service from that intent runs onStartCommand
        // so its extras are stored.
        activity.Init();
        ServiceController<PullService> service = Robolectric.buildService(PullService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The activity goes to the background and then back to the foreground. While it is in
            // the foreground, no notification appears even after 25 hours.
            controller.pause().stop();
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
            assertEquals(0, shadowOf(nm).size());

            // Back in the background, there is none at 23 hours and one by 25 hours. Another 25
            // hours still gives one, which matches PullService's once-per-login rule.
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
            assertEquals(0, shadowOf(nm).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
            assertEquals(1, shadowOf(nm).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
            assertEquals(1, shadowOf(nm).size());

            // The notification's PendingIntent targets the class name that Init passed as
            // mainActivityName.
            Notification notification = shadowOf(nm).getAllNotifications().get(0);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        } finally {
            // Destroying the service removes its repeating check from the shared main looper.
            service.destroy();
        }
    }

    @Test
    public void logOnlyEntryPointsChangeNothing() throws Exception {
        // These three entry points only log. Unity receives nothing and showAccountCenter reports
        // false. The server still holds only startup's /Game/Info request.
        activity.Login("data");
        activity.SwitchUser();
        activity.ShowCenter();
        assertFalse(U8SDK.getInstance().getUser().showAccountCenter());
        settle();
        assertTrue(unity().isEmpty());
        assertEquals(1, server.requests.size());
    }
}

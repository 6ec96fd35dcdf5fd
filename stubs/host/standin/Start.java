package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import com.flamingo.sdk.access.GPApiStandIn;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: runs the app under Robolectric (its host here) as its manifest starts it, with the
 * game-server stand-in on loopback, and does Unity's part. Each line of standard input names a
 * public method of the main activity, the rest of the line being its one argument; "tap <text>",
 * "account <name>", "background", "foreground" and "wait <hours>" do the person's and the
 * device's part. It prints what Unity receives, what the server and the channel SDK stand-in get,
 * and each dialog, toast, activity and notification that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Application app;
    private GameServer server;
    private ActivityController<? extends Activity> main;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final List<Activity> finished = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId, logsSeen, toastsSeen, dialogsSeen, notificationsSeen, requestsSeen;
    private boolean killed;

    @Test
    public void run() throws Exception {
        server = new GameServer();
        System.setProperty(OkGo.SERVER, server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        System.out.println("app: " + app.getClass().getName() + ", server stand-in at " + server.url());

        main = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle();
        }
        server.stop();
    }

    private void command(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        String name = parts[0];
        String rest = parts.length > 1 ? parts[1] : "";
        switch (name) {
            case "tap":
                tap(rest);
                return;
            case "account":
                System.setProperty(GPApiStandIn.ACCOUNT, rest);
                System.out.println("the channel's sign-in signs in " + rest + " next");
                return;
            case "background":
                main.pause().stop();
                System.out.println("app goes to the background");
                return;
            case "foreground":
                main.restart().resume();
                System.out.println("app comes to the foreground");
                return;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Math.round(Double.parseDouble(rest) * 60)));
                return;
            default:
                call(name, rest);
        }
    }

    /** Calls the main activity's method of that name with the rest of the line as its argument. */
    private void call(String name, String rest) throws Exception {
        Activity activity = main.get();
        Method found = null;
        for (Class<?> c = activity.getClass(); c != Activity.class && found == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                int args = 0;
                for (Class<?> type : m.getParameterTypes()) {
                    args += type == Context.class ? 0 : 1;
                }
                if (m.getName().equals(name) && args == (rest.isEmpty() ? 0 : 1)) {
                    found = m;
                }
            }
        }
        if (found == null) {
            System.out.println("unknown method: " + name + (rest.isEmpty() ? "" : " with an argument"));
            return;
        }
        Class<?>[] types = found.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i] == Context.class ? activity : types[i] == int.class ? (Object) Integer.parseInt(rest) : rest;
        }
        found.setAccessible(true);
        Object result = found.invoke(activity, values);
        if (found.getReturnType() != void.class) {
            System.out.println("returns: " + result);
        }
    }

    private void tap(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = ((AlertDialog) dialogs.get(i)).getButton(which);
                    if (button != null && text.contentEquals(button.getText())) {
                        button.performClick();
                        return;
                    }
                }
            }
        }
        System.out.println("no button " + text + " on a dialog shown");
    }

    private ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity opens: " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Runs the main looper until nothing has happened for a while; short timers are let run. */
    private void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0; quiet < 30; quiet++) {
            if (step()) {
                quiet = 0;
            }
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (quiet == 29 && next > 0 && next - SystemClock.uptimeMillis() <= 5000) {
                looper.runToNextTask();
                quiet = 0;
            }
            Thread.sleep(10);
        }
    }

    private boolean step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        boolean busy = false;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++, busy = true) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.tag.equals("Unity")) {
                System.out.println("unity: " + item.msg);
            } else if (item.tag.equals("GPApi")) {
                System.out.println("channel sdk: " + item.msg);
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; busy = true) {
            open(intent);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; busy = true) {
            String cls = intent.getComponent().getClassName();
            Bundle extras = intent.getExtras();
            System.out.println("service starts: " + cls + " " + (extras == null ? "" : extras.toString().replaceAll("^Bundle", "")));
            ServiceController<? extends Service> controller = services.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), intent).create();
                services.put(cls, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        for (; requestsSeen < server.requests.size(); requestsSeen++) {
            busy = true;
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            busy = true;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++, busy = true) {
            if (dialogs.get(dialogsSeen) instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) dialogs.get(dialogsSeen);
                ShadowAlertDialog shadow = shadowOf(dialog);
                StringBuilder buttons = new StringBuilder();
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getText().length() > 0) {
                        buttons.append(" [").append(button.getText()).append("]");
                    }
                }
                System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage() + buttons);
            }
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(nm).getAllNotifications();
        for (; notificationsSeen < notifications.size(); notificationsSeen++, busy = true) {
            Notification n = notifications.get(notificationsSeen);
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> opens " + opens.getComponent().getClassName());
        }
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get().isFinishing() && !finished.contains(controller.get())) {
                finished.add(controller.get());
                System.out.println("activity finishes: " + controller.get().getClass().getName());
                busy = true;
            }
        }
        if (!killed && ShadowProcess.wasKilled(android.os.Process.myPid())) {
            killed = true;
            System.out.println("process ended");
            busy = true;
        }
        return busy;
    }
}

/*
 * Keeps a login time and the main activity's class name in its own SharedPreferences, and checks
 * once a minute on the main looper whether to post a comeback notification. The check fires when
 * isAppOnBackgound is set, a login time is stored, at least a day has passed since it, and nothing
 * has yet been posted for that same login time. Values arrive as start-intent extras or through
 * SaveLastLoginTime on the instance from GetInstance, which is null before onCreate and after
 * onDestroy. Tapping the notification opens the stored activity class in a new task.
 */
package com.lanbevex.sstx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.peltarex.cd.R;

/**
 * Recall reminder. While the game is in the background and a day has passed since the last
 * login, it posts one notification that opens the main activity.
 */
public class PullService extends Service {

	// CommonBaseActivity 在前后台切换时设置
	public static boolean isAppOnBackgound = false;

	private static PullService instance;

	/**
	 * 86,400,000 ms.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
	/**
	 * The reminder can therefore come up to one minute after the day is reached.
	 */
	private static final long CHECK_INTERVAL = 60 * 1000L;
	private static final int NOTIFY_ID = 1;
	private static final String CHANNEL_ID = "pull";

	/**
	 * Holds lastLoginTime and mainActivityName, so both survive a restart of the service, while
	 * notifiedFor does not.
	 */
	private SharedPreferences prefs;
	// 已经提醒过的登录时间, 每次登录只提醒一次
	private long notifiedFor = -1;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			long lastLoginTime = prefs.getLong("lastLoginTime", 0);
			// A stored value of 0 means no login yet. Example: a login at 1,000,000 reaches
			// 87,400,000 after a day, so a check at or after that posts the notification; later
			// checks see notifiedFor equal to the login time and skip it.
			if (isAppOnBackgound && lastLoginTime > 0 && lastLoginTime != notifiedFor
					&& System.currentTimeMillis() - lastLoginTime >= ONE_DAY) {
				notifiedFor = lastLoginTime;
				ShowNotification();
			}
			// Reschedules on every pass, so the loop runs until onDestroy removes it.
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	public static PullService GetInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = getSharedPreferences("PullService", Context.MODE_PRIVATE);
		handler.postDelayed(check, CHECK_INTERVAL);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system restarts this sticky service; the stored values are
		// kept.
		if (intent != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (intent.hasExtra("lastLoginTime")) {
				editor.putLong("lastLoginTime", intent.getLongExtra("lastLoginTime", 0));
			}
			if (intent.hasExtra("mainActivityName")) {
				editor.putString("mainActivityName", intent.getStringExtra("mainActivityName"));
			}
			editor.apply();
		}
		return START_STICKY;
	}

	public void SaveLastLoginTime() {
		// Restarts the one-day count, and the new time differs from notifiedFor, so it can be
		// notified once again.
		prefs.edit().putLong("lastLoginTime", System.currentTimeMillis()).apply();
	}

	private void ShowNotification() {
		String mainActivityName = prefs.getString("mainActivityName", null);
		// notifiedFor was already set by the caller, so this login time is not tried again.
		if (mainActivityName == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(this, mainActivityName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist from Android 8.0; creating the same channel id on each notification is
		// allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Notification notification = builder.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("好久没来了，快回来看看吧！")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		// A fixed id makes a later notification replace one still shown.
		nm.notify(NOTIFY_ID, notification);
	}

	@Override
	public void onDestroy() {
		// Removing the callback ends the once-a-minute loop.
		handler.removeCallbacks(check);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Hosts the Unity player as an Android activity and reports device details and network state to
 * Unity through U3DInterface.SendMessage. It keeps role fields filled from space-separated strings
 * and shows native prompt and exit dialogs. It also tells PullService whether the app is in the
 * foreground and when it was last used. Init must run before network changes are broadcast to this
 * activity and before PullService receives the activity name, and onDestroy tolerates Init never
 * having run. Most remaining ISDK methods only write a debug log line.
 */
package com.lanbevex.sstx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.onevcat.uniwebview.AndroidPlugin;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class CommonBaseActivity extends AndroidPlugin implements ISDK {

	// 是否输出调试日志
	private static boolean isDebug = true;

	protected boolean isOpenExit = false;
	/**
	 * Writes msg to logcat under the tag "lylx", but only while isDebug is true.
	 */
	public static void Print(String msg) {
		if ( isDebug ) {
			Log.d("lylx", msg);
		}
	}
	/// 角色信息
	public String roleId = "0";
	public String roleName = "";
	public String roleLevel = "1";
	public String zoneId = "1";
	public String zoneName = "测试服";
	public String balance = "0";
	public String vip = "0";
	public String partyName = "无";
	/**
	 * Set in onCreate to the current time in whole seconds, e.g. a clock of 1234567 ms gives
	 * "1234".
	 */
	public String roleCTime;//创角时间

	/**
	 * Last reported network type, or -1 for no usable network; the receiver compares against it so
	 * only changes reach Unity.
	 */
	int lastType = -1;
	/**
	 * Registered in Init for connectivity broadcasts; repeated broadcasts for the same network
	 * type call GetNetState nothing more, so Unity hears each change once.
	 */
	private BroadcastReceiver unityBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			Print("CommanBaseActivity.onReceive" + intent.getAction());

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or background data disabled, counts as offline and is reported
			// only when moving away from a known type.
			if (info == null || !cm.getBackgroundDataSetting()) {
				if (lastType != -1) {
					lastType = -1;
					GetNetState();
				}

			} else {
				if (lastType != info.getType()) {
					lastType = info.getType();

					GetNetState();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Print("CommanBaseActivity.onCreate");
		super.onCreate(savedInstanceState);
		// Integer division drops the milliseconds before the value is turned into a string.
		roleCTime = System.currentTimeMillis()/1000 +"";

		// Keeps the screen on and forces landscape unless landscape is already requested.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	@Override
	protected void onDestroy() {
		// Also stores the last-use time here, since onStop may not be the final callback.
		SaveLastLoginTime();
		try {
			unregisterReceiver(unityBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			// Init was never called, so the receiver was never registered.
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// PullService reads this flag; onResume clears it and onStop sets it, so it tracks
		// foreground state.
		PullService.isAppOnBackgound = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		PullService.isAppOnBackgound = true;
		SaveLastLoginTime();
	}

	/**
	 * Reuses a running PullService when its instance exists; otherwise starts the service with the
	 * current milliseconds under "lastLoginTime".
	 */
	private void SaveLastLoginTime() {
		if (PullService.GetInstance() != null) {
			PullService.GetInstance().SaveLastLoginTime();
		} else {
			Intent intent = new Intent(this, PullService.class);
			intent.putExtra("lastLoginTime", System.currentTimeMillis());
			startService(intent);
		}
	}

	/**
	 * 获取AndroidManifest.xml文件中的meta-data
	 */
	public static String getManifestMeta(Context context, String key) {
		// Returns the meta-data value's string form, or null when the key is absent or the package
		// lookup throws NameNotFoundException.
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object obj = applicationInfo.metaData.get(key);

			if (obj == null) {
				Print("not found meta key = " + key);
				return null;
			} else {
				return obj.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Print("NameNotFoundException : not found meta key = " + key);
			return null;
		}
	}

	/**
	 * Called from the exit dialog's confirm button just before the process exits; null means
	 * nothing extra runs.
	 */
	public OnSureExitListener exitListener;

	public interface OnSureExitListener {
		public void onSureExit();
	}

	public void LoginOut() {
		Print("CommanBaseActivity.LoginOut");
	}

	/**
	 * Expects at least nine space-separated fields in the order assigned below; fewer throws
	 * ArrayIndexOutOfBoundsException, and a value containing a space shifts every later field.
	 * E.g. "7 Hero 12 3 S3 500 2 Guild 1600" gives roleId "7", roleLevel "12", roleCTime "1600".
	 */
	public void UpdatePlayerInfo(String data) {
		Print("CommanBaseActivity.UpdatePlayerInfo--" + data);

		String[] datas = data.split(" ");

		roleId = datas[0];
		roleName = datas[1];
		roleLevel = datas[2];
		zoneId = datas[3];
		zoneName = datas[4];
		balance = datas[5];
		vip = datas[6];
		partyName = datas[7];
		roleCTime = datas[8];
	}

	/**
	 * Parses the same nine-field layout as UpdatePlayerInfo.
	 */
	public void CreateRole(String data) {
		Print("CommanBaseActivity.CreateRole--" + data);

		String[] datas = data.split(" ");

		roleId = datas[0];
		roleName = datas[1];
		roleLevel = datas[2];
		zoneId = datas[3];
		zoneName = datas[4];
		balance = datas[5];
		vip = datas[6];
		partyName = datas[7];
		roleCTime = datas[8];
	}

	/**
	 * Reads the first line of /proc/meminfo and takes its second whitespace token as kB, dividing
	 * by 1024 for MB: "MemTotal: 3903284 kB" gives 3811. Any exception leaves 0.
	 */
	private long GetTotalMemory() {
		long size = 0;
		String path = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr, 8 * 1024);
			String line = br.readLine();
			String[] arrayOfString = line.split("\\s+");
			for (String str : arrayOfString) {
				Log.i(line, str + "\t");
			}
			size = Integer.parseInt(arrayOfString[1]) / 1024;
			br.close();
		} catch (Exception e) {
		}

		return size;
	}

	/**
	 * availMem is in bytes; integer division by 1024*1024 gives whole megabytes.
	 */
	private long GetAvailMemory() {

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem / (1024 * 1024);
	}

	/**
	 * Searches for the interface named "wlan0" (any case) and returns its hardware address;
	 * returns "" when it is absent, has no address, or enumeration throws.
	 */
	private String getWifiMacAddress() {
		try {
			List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaceList) {
				if (!intf.getName().equalsIgnoreCase("wlan0")){
					continue;
				}

				byte[] mac = intf.getHardwareAddress();
				if (mac == null) {
					return "";
				}
				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					// Each byte becomes two lowercase hex digits plus a colon, so bytes 0x0a and
					// 0xff give "0a:ff:" before trimming.
					buf.append(String.format("%02x:", aMac));
				}
				// Removes the trailing colon left by the loop.
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Sends Unity one '~'-joined string: model, OS release, wlan0 MAC, available MB, device id. A
	 * null device id appears as the text "null".
	 */
	private void GetMobileInfo() {
		String _model = android.os.Build.MODEL;
		String _system_version = android.os.Build.VERSION.RELEASE;
		WifiManager wifiMng = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (wifiMng == null) ? null : wifiMng.getConnectionInfo();
		if (info != null) {
			info.getMacAddress();
		}
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = null;
		try {
			deviceid = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			// Without the phone-state permission the device id is sent as null.
		}

		String result = _model + "~" + _system_version + "~"+ getWifiMacAddress() + "~" + GetAvailMemory() + "~" + deviceid;

		U3DInterface.SendMessage(MessageType.ON_GET_INFO, result);

	}

	@Override
	public void Init() {
		Print("CommanBaseActivity.Init");
		GetNetState();
		GetMobileInfo();

		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(unityBroadcastReceiver, filter);

		//启动PullService，传入mainActivity的名字
		Intent service = new Intent(this, PullService.class);
		service.putExtra("mainActivityName", this.getClass().getName());
		startService(service);
	}

	@Override
	public void Login() {
		Print("CommanBaseActivity.Login");
	}

	public void Login(String data) {
		Print("CommanBaseActivity.LoginBylatform");
	}
	/**
	 * Holds the text of the dialog currently requested; cleared when its button is clicked.
	 */
	String dialogData;
	@Override
	public void PopupDialog(final String data) {
		// The dialog reads this call's own data later on the UI thread.
		dialogData = data;
		// Runs on the UI thread of Unity's current activity, because dialogs must be built there.
		final Activity currentActivity = UnityPlayer.currentActivity;
		currentActivity.runOnUiThread(new Runnable(){
			public void run()
			{
				// data must hold at least two space-separated tokens: the button label, then the
				// message; a message containing spaces is cut at its first space.
				String[] datas = data.split(" ");
				String confirm = datas[0];
				String desc = datas[1];

				Print("CommanBaseActivity.PopupDialog: " + confirm + "-" + desc);

				// Not cancelable, so the dialog only closes through its button, which sends
				// ON_CLICK_RETRY to Unity.
				AlertDialog alertDialog =new AlertDialog.Builder(
						currentActivity)
						.setTitle("提示")
						.setCancelable(false)
						.setMessage(desc)
						.setPositiveButton(confirm,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								Print("CommanBaseActivity.PopupDialog: onClick");
								dialog.dismiss();

    							U3DInterface.SendMessage(MessageType.ON_CLICK_RETRY,"");
    							dialogData=null;

							}
						}).create();
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

				alertDialog.show();
			}
		});
	}


	/**
	 * Posts to the UI thread and stores text as plain-text clip data labelled "data".
	 */
	protected void setClipboard(final String text)
	{
		//获取剪贴板管理器并写入文本
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {

				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("data",text));
			}
		});
	}
	@Override
	public void Pay(String data) {
		Print("CommanBaseActivity.Pay: " + data);
	}

	public void ShowCenter() {
		Print("CommanBaseActivity.ShowCenter");
	}

	@Override
	public void Exit() {

		// isOpenExit stops a second exit dialog while one is open or asked for. It is set before
		// the dialog is posted and cleared on cancel.
		if(!isOpenExit){
			isOpenExit = true;
			Print("CommanBaseActivity.Exit");

			// Confirming calls exitListener, then System.exit(0); cancelling only dismisses and
			// clears isOpenExit for the next call.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {

					new AlertDialog.Builder(CommonBaseActivity.this)
							.setTitle("退出")
							.setMessage("确定要退出游戏吗?")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {

											if (exitListener != null)
												exitListener.onSureExit();
											dialog.dismiss();
											System.exit(0);


										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
											isOpenExit = false;
										}
									}).create().show();
					isOpenExit = true;
				}

			});

		}
	}
	public void SwitchUser() {
		Print("CommanBaseActivity.SwitchUser");
	}
	/**
	 * Stores the level as a decimal string, e.g. 15 becomes "15".
	 */
	public void UpdateLevel(int level) {
		Print("CommanBaseActivity.UpdateLevel:" + level + "," + roleName);
		roleLevel = level+"";
	}
	/**
	 * Returns one of "wifi", "2g", "3g", "4g" or "null" and also sends it to Unity. Connected
	 * mobile subtypes not listed in the switch (HSPA, for example) stay "null".
	 */
	public String GetNetState() {

		String state = "null";
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						state = "wifi";
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						switch (info.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
								state = "3g";
								break;
							case TelephonyManager.NETWORK_TYPE_LTE:
								state = "4g";
								break;
							case	TelephonyManager. NETWORK_TYPE_GPRS:
							case	TelephonyManager. NETWORK_TYPE_EDGE:
							case	TelephonyManager. NETWORK_TYPE_CDMA:
								state = "2g";
								break;
						}
					}
				}
			}
		}
		Print("CommanBaseActivity.GetNetState: " + state);

		//把当前网络状态通知给Unity
			U3DInterface.SendMessage(MessageType.ON_CHANGE_NET_STATE, state);
		return state;
	}

	/**
	 * Reads the asset with one read sized by available() and decodes it as UTF-8; any exception
	 * prints the stack trace and returns "".
	 */
	public String getFromAssets(String fileName){
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			//获取文件的字节数
			int lenght = in.available();
			//创建byte数组
			byte[]  buffer = new byte[lenght];
			//将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();

			result = new String(buffer, "UTF-8");
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
}

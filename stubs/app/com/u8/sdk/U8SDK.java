package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

/**
 * Stand-in for the U8 SDK core (not served by any registry). It builds the plug-ins named in the
 * meta-data U8_USER_PLUGIN and U8_PAY_PLUGIN with the game's activity, forwards the activity's
 * lifecycle to the one activity callback a plug-in sets, and hands the plug-ins' results to the
 * platform's listener. The U8 server is not rebuilt: the login token is the uid and token from
 * the JSON the plug-in reports.
 */
public class U8SDK {
    private static final String TAG = "U8SDK";
    private static final int CODE_LOGIN_SUCCESS = 4;

    private static U8SDK instance;

    Application application;
    private Activity context;
    private final SDKParams sdkParams = new SDKParams();
    private ActivityCallbackAdapter activityCallback;
    private IUser user;
    private IPay pay;
    private U8InitListener listener;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds the plug-ins with the activity, then runs the activity callback's onCreate.
     */
    public void init(Activity activity, U8InitListener listener) {
        this.context = activity;
        this.listener = listener;
        user = (IUser) newPlugin(activity, "U8_USER_PLUGIN");
        pay = (IPay) newPlugin(activity, "U8_PAY_PLUGIN");
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    private Object newPlugin(Activity activity, String key) {
        String name = getMetaData(activity, key);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Log.e(TAG, "plugin " + name + ": " + e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public IUser getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + ": " + msg);
    }

    /**
     * Takes uid and token from the plug-in's JSON and reports them as a successful login.
     */
    public void onLoginResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            UToken token = new UToken(json.optString("uid"), json.optString("token"));
            if (listener != null) {
                listener.onLoginResult(CODE_LOGIN_SUCCESS, token);
            }
        } catch (Exception e) {
            Log.e(TAG, "onLoginResult " + result + ": " + e);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}

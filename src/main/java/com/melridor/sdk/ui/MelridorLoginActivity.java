/*
 * startLoginActivity stores the listener in the inherited static field, replacing any earlier one,
 * and then starts this screen from the activity it was given.
 */
package com.melridor.sdk.ui;

import android.app.Activity;
import android.content.Intent;

import com.melridor.sdk.callback.MelridorLoginCallBackListener;

/**
 * DESC:SDK账号登录界面. Only CHDGameProxy.gainLoggingStatus, which nothing calls, opens it.
 */
public class MelridorLoginActivity extends MelridorGameSdkBaseActivity {

    public void startLoginActivity(Activity activity, MelridorLoginCallBackListener listener) {
        mMelridorLoginCallBackListener = listener;
        activity.startActivity(new Intent(activity, MelridorLoginActivity.class));
    }
}

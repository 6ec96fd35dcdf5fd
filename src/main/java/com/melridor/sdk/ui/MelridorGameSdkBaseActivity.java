/*
 * The listeners are static, so every SDK screen shares them and they outlive any single activity
 * instance. Each new assignment replaces the earlier listener for all screens.
 */
package com.melridor.sdk.ui;

import android.app.Activity;

import com.melridor.sdk.callback.MelridorLoginCallBackListener;
import com.melridor.sdk.callback.MelridorPayCallbackListener;

/**
 * DESC:SDK界面的基类, 保存登录和支付的回调
 */
public class MelridorGameSdkBaseActivity extends Activity {

    public static MelridorLoginCallBackListener mMelridorLoginCallBackListener;

    public static MelridorPayCallbackListener mMelridorPayCallbackListener;
}

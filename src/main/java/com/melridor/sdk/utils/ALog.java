/*
 * Every SDK message is written at error level under one shared tag.
 */
package com.melridor.sdk.utils;

import android.util.Log;

/**
 * DESC:SDK日志
 */
public class ALog {
    private static final String TAG = "MelridorSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

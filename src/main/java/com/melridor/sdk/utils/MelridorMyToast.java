/*
 * Shows a short toast. Toast.makeText needs a thread that has a Looper, which is normally the main
 * thread.
 */
package com.melridor.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * DESC:提示信息
 */
public class MelridorMyToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the U8 SDK's activity callback (not served by any registry): U8SDK forwards each
 * lifecycle call of the game's activity here. Every method is empty; plug-ins override the ones
 * they need.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

package com.onevcat.uniwebview;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for UniWebView's Unity activity (part of the Unity engine, not rebuilt): an Activity
 * that becomes UnityPlayer.currentActivity when it is created.
 */
public class AndroidPlugin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}

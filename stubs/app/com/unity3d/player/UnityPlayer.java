package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (an engine, not rebuilt). It keeps the current activity
 * and logs, under the tag "Unity", each message that Unity's game objects would receive.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Unity delivers this message to the named method of that game object in the scene; this stub
     * only logs it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}

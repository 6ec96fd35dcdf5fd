/*
 * Both methods end in one UnityPlayer.UnitySendMessage call to GAME_OBJECT, after logging through
 * CommonBaseActivity.Print.
 */
package com.lanbevex.sstx;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the SDK's messages to the Unity game object that receives them.
 */
public class U3DInterface {

	// Unity中接收SDK消息的对象
	public static final String GAME_OBJECT = "SDKManager";

	public static void SendMessage(String type, String msg) {
		Call(type, msg);
	}

	public static void Call(String method, String arg) {
		CommonBaseActivity.Print("U3DInterface." + method + ": " + arg);
		// A null argument is sent as an empty string, so a logout arrives as OnLogout().
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg == null ? "" : arg);
	}
}

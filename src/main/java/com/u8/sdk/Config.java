package com.u8.sdk;

// 填入游戏ID
public class Config {

    /**
     * MelriDorSDK copies APP_ID, APP_KEY and GID into CHDGameConfig.
     */
    public final static String GID = "YOUR_GID";

    public final static String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
}

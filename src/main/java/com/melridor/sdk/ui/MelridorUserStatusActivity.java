package com.melridor.sdk.ui;

/**
 * DESC:账号升级界面. Only CHDGameProxy.gainLoggingStatus, which nothing calls, opens it.
 */
public class MelridorUserStatusActivity extends MelridorGameSdkBaseActivity {
}

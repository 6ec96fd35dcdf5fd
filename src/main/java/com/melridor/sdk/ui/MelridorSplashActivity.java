/*
 * Shows a layout that is looked up by name, then finishes itself after a fixed delay. ChannelTest
 * finds the splash still open at first and finishing once three seconds have been idled.
 */
package com.melridor.sdk.ui;

import android.os.Bundle;
import android.os.Handler;

import com.melridor.sdk.utils.MelridorResourceUtils;

/**
 * DESC:激活游戏时的闪屏, 显示一会儿后自动关闭
 */
public class MelridorSplashActivity extends MelridorGameSdkBaseActivity {

    /**
     * The delay in milliseconds, as postDelayed expects, so two seconds.
     */
    private static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MelridorResourceUtils.getLayoutId(this, "melridor_activity_splash"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_TIME);
    }
}

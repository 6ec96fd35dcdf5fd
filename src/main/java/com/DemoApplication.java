/*
 * Application subclass that stores the base Context in a static field before U8Application's own
 * setup runs.
 */
package com;

import android.content.Context;

import com.u8.sdk.U8Application;

public class DemoApplication extends U8Application{

    public static Context sGlobalContext = null;

    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        sGlobalContext = base;
        super.attachBaseContext(base);
    }

}

package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the U8 SDK's Application (not served by any registry). It creates the
 * application listeners named in the meta-data U8_APPLICATION_LISTENERS (comma-separated class
 * names) and calls their hooks.
 */
public class U8Application extends Application {

    private final List<IApplicationListener> listeners = new ArrayList<IApplicationListener>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        U8SDK.getInstance().application = this;
        String names = U8SDK.getMetaData(base, "U8_APPLICATION_LISTENERS");
        if (names != null) {
            for (String name : names.split(",")) {
                try {
                    listeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
                } catch (Exception e) {
                    Log.e("U8SDK", "application listener " + name + ": " + e);
                }
            }
        }
        for (IApplicationListener listener : listeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyTerminate();
        }
    }
}

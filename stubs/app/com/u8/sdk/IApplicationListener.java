package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the U8 SDK (not served by any registry): the application hooks that
 * U8Application calls on each listener named in the manifest's meta-data.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}

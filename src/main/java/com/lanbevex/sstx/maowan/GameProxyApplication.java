/*
 * Supplies an application listener whose hooks do nothing: each IApplicationListener callback for
 * creation, base-context attach, configuration change and termination has an empty body.
 */
package com.lanbevex.sstx.maowan;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;

public class GameProxyApplication implements IApplicationListener{

    public void onProxyCreate() {

    }
    public void onProxyAttachBaseContext(Context base) {

    }
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
    public void onProxyTerminate() {


    }
}

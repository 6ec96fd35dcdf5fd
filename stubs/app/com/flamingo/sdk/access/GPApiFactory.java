package com.flamingo.sdk.access;

import android.content.Context;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): both getters hand out the
 * same GPApiStandIn.
 */
public class GPApiFactory {

    private static final GPApiStandIn api = new GPApiStandIn();

    public static IGPApi getGPApi() {
        return api;
    }

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(api);
    }
}

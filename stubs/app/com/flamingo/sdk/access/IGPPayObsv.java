package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): a result callback.
 */
public interface IGPPayObsv {

    void onPayFinish(GPPayResult result);
}

package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): the result of initSdk.
 */
public class GPSDKInitResult {
    public int mInitErrCode;
}

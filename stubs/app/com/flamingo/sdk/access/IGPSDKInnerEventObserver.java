package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): events the SDK raises by
 * itself, such as a logout or an account switch from its own screens.
 */
public interface IGPSDKInnerEventObserver {

    void onSdkLogout();

    void onSdkSwitchAccount();
}

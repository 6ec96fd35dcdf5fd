package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

/**
 * Stand-in for the U8 SDK's platform listener (not served by any registry).
 */
public interface U8InitListener {

    void onInitResult(int initResult, String result);

    void onLoginResult(int loginResult, UToken utoken);

    void onPayResult(int payResult, String orderid);

    void onSwitchAccount(UToken utoken);

    void onLogout();
}

/*
 * Three pay outcomes. Only payError carries detail, and it does so as a string.
 */
package com.melridor.sdk.callback;

/**
 * DESC:支付回调
 */
public interface MelridorPayCallbackListener {

    void paySucced();

    void payError(String error);

    void payCancel();
}

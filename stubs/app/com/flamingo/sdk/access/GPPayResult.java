package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): the result of a purchase;
 * mErrCode 0 is paid.
 */
public class GPPayResult {
    public int mErrCode;
}

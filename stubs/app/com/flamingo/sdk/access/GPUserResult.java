package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): the result of a sign-in;
 * mErrCode 0 is success.
 */
public class GPUserResult {
    public int mErrCode;
}

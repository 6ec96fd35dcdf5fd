package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): the result of the exit
 * dialog; mResultCode 1 is the player confirming.
 */
public class GPExitResult {
    public int mResultCode;
}

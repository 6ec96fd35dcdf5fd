package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): the result of an upload of
 * player info.
 */
public class GPUploadPlayerInfoResult {
}

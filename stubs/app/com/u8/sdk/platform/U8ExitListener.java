package com.u8.sdk.platform;

/**
 * Stand-in for the U8 SDK's exit listener (not served by any registry): called when the user
 * plug-in has no exit of its own.
 */
public interface U8ExitListener {

    void onGameExit();
}

package com.u8.sdk;

/**
 * Stand-in for the U8 SDK's plug-in parameters (not served by any registry). This channel's
 * plug-ins take their values from Config, so it holds none.
 */
public class SDKParams {
}

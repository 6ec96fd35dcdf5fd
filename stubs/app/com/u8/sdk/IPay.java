package com.u8.sdk;

/**
 * Stand-in for the U8 SDK's pay plug-in interface (not served by any registry).
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams data);
}

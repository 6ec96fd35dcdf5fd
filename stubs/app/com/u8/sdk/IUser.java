package com.u8.sdk;

/**
 * Stand-in for the U8 SDK's user plug-in interface (not served by any registry).
 */
public interface IUser {

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customParams);

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void realNameRegister();

    void queryAntiAddiction();

    void postGiftCode(String code);

    void exit();
}

/*
 * Four outcomes of a login flow. Besides the three login results, a request to exit the game also
 * arrives here.
 */
package com.melridor.sdk.callback;

import com.melridor.sdk.bean.MelridorUserInfo;

/**
 * DESC:登录回调
 */
public interface MelridorLoginCallBackListener {

    void loginSucced(MelridorUserInfo userInfo);

    void loginError(Exception error);

    void loginCancel();

    void exitGame();
}

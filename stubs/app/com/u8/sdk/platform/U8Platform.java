package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.IUser;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

/**
 * Stand-in for the U8 SDK's platform facade (not served by any registry): it hands the game's
 * calls to the user and pay plug-ins. The U8 server is not rebuilt: a pay gets an order id made
 * here.
 */
public class U8Platform {

    private static U8Platform instance;
    private long lastOrder;

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity activity, U8InitListener listener) {
        U8SDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        IUser user = U8SDK.getInstance().getUser();
        if (user != null && user.isSupportMethod("login")) {
            user.login();
        }
    }

    public void logout() {
        IUser user = U8SDK.getInstance().getUser();
        if (user != null && user.isSupportMethod("logout")) {
            user.logout();
        }
    }

    public void submitExtraData(UserExtraData data) {
        IUser user = U8SDK.getInstance().getUser();
        if (user != null && user.isSupportMethod("submitExtraData")) {
            user.submitExtraData(data);
        }
    }

    public void pay(Activity activity, PayParams params) {
        // Order ids grow with time and never repeat within a run.
        lastOrder = Math.max(lastOrder + 1, System.currentTimeMillis());
        params.setOrderID(String.valueOf(lastOrder));
        if (U8SDK.getInstance().getPay() != null) {
            U8SDK.getInstance().getPay().pay(params);
        }
    }

    /**
     * Goes to the user plug-in's exit when it has one, else straight to the game's exit.
     */
    public void exitSDK(U8ExitListener listener) {
        IUser user = U8SDK.getInstance().getUser();
        if (user != null && user.isSupportMethod("exit")) {
            user.exit();
        } else {
            listener.onGameExit();
        }
    }
}

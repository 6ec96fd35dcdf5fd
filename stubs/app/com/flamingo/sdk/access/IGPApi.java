package com.flamingo.sdk.access;

import android.content.Context;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): its API.
 */
public interface IGPApi {

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void reLogin(Context context, IGPUserObsv obsv);

    String getLoginUin();

    String getAccountName();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}

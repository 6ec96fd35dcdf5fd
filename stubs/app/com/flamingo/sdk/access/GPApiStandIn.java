package com.flamingo.sdk.access;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the channel's sign-in and billing SDK (sign-in and billing are not rebuilt).
 * reLogin signs in the account that the system property "gp.account" names, each account with
 * its own uin; with none set it fails. buy answers unpaid unless a test's own call to setPays
 * says otherwise. The exit dialog is always confirmed. Each call is logged under the tag "GPApi".
 */
public class GPApiStandIn implements IGPApi {
    public static final String ACCOUNT = "gp.account";
    private static final String TAG = "GPApi";

    private static final Map<String, String> uins = new HashMap<String, String>();
    private static boolean pays;

    // 由测试触发SDK自己的注销或切换账号
    public IGPSDKInnerEventObserver innerEventObserver;
    private String loginUin;
    private String accountName;

    /**
     * Only a test calls this: makes buy answer paid (true) or unpaid (false).
     */
    public static void setPays(boolean paid) {
        pays = paid;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        Log.i(TAG, "initSdk " + appId);
        obsv.onInitFinish(new GPSDKInitResult());
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        innerEventObserver = observer;
    }

    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        String account = System.getProperty(ACCOUNT);
        GPUserResult result = new GPUserResult();
        if (account == null || account.isEmpty()) {
            loginUin = null;
            accountName = null;
            result.mErrCode = 1;
        } else {
            synchronized (uins) {
                if (!uins.containsKey(account)) {
                    uins.put(account, String.valueOf(880001 + uins.size()));
                }
                loginUin = uins.get(account);
            }
            accountName = account;
        }
        Log.i(TAG, "reLogin " + account + " -> " + (loginUin == null ? "failed " + result.mErrCode : "uin " + loginUin));
        obsv.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        result.mErrCode = pays ? 0 : 1;
        Log.i(TAG, "buy " + payment.mItemName + " " + payment.mItemPrice + " order " + payment.mSerialNumber
                + " -> " + (pays ? "paid" : "unpaid"));
        obsv.onPayFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        Log.i(TAG, "uploadPlayerInfo " + playerInfo.mPlayerId + " " + playerInfo.mPlayerNickName
                + " level " + playerInfo.mGameLevel + " server " + playerInfo.mServerId);
        obsv.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        Log.i(TAG, "exit -> confirmed");
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        obsv.onExitFinish(result);
    }
}

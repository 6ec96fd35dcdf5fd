/*
 * Connects the game's login, payment and exit calls to an IGPApi channel SDK and to a backend that
 * OkGo reaches. init must run first. It stores the Application, sets up OkGo with a persistent
 * cookie store, and starts SDK initialisation; the init observer sets mIsInitSuc on result code 0.
 * login asks the SDK to log in again. The SDK's result observer passes the channel uid to
 * otherUserLogin, which exchanges it for a backend account and saves its signkey to a file.
 * melridorPay sends that signkey as a cookie when it creates an order, then passes the returned
 * order id to the SDK's buy call. All results reach the game through static listener fields on
 * MelridorGameSdkBaseActivity.
 */
package com.melridor.sdk.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melridor.sdk.bean.MelriDorPayDetails;
import com.melridor.sdk.bean.MelridorLoginResponseMelridor;
import com.melridor.sdk.bean.MelridorPayInfoResponseMelridor;
import com.melridor.sdk.bean.MelridorUserInfo;
import com.melridor.sdk.callback.MelridorJsonCallback;
import com.melridor.sdk.callback.MelridorLoginCallBackListener;
import com.melridor.sdk.model.CHDGameConfig;
import com.melridor.sdk.ui.MelridorGameSdkBaseActivity;
import com.melridor.sdk.ui.MelridorLoginActivity;
import com.melridor.sdk.ui.MelridorUserStatusActivity;
import com.melridor.sdk.utils.ALog;
import com.melridor.sdk.utils.MelridorFileUtils;
import com.melridor.sdk.utils.MelridorMyToast;
import com.melridor.sdk.utils.MelridorParamsUtils;
import com.melridor.sdk.utils.MelridorResourceUtils;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUserObsv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class CHDGameProxy extends CHDGameProxyCommon implements
        CHDGameProxyBaseInf {
    /**
     * Passed to initSdk on both of init's API paths.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Created on the first call to instance(). init uses it to load the config.
     */
    private static CHDGameProxy instance = null;
    /**
     * Only mInitObsv sets this, and only on init result code 0. Until then, login does nothing
     * beyond logging.
     */
    static boolean mIsInitSuc = false;
    /**
     * Assigned in init. It is the context for OkGo, SDK init, re-login, the signkey file and
     * payment toasts, so init must come before all of them.
     */
    public static Application application;

    /**
     * Assigned directly in init for older target SDKs. Otherwise it is assigned only when the
     * Marshmallow callback runs.
     */
    public static IGPApi mIGPApi;

    /**
     * Device line number read in init with "+86" stripped. It stays null when the read throws a
     * SecurityException or returns null.
     */
    public static String tel;

    public static CHDGameProxy instance() {
        if (instance == null) {
            instance = new CHDGameProxy();
        }
        return instance;
    }

    public static boolean flag = false;

    @Override
    public void login(Activity activity, Bundle bundle, MelridorLoginCallBackListener loginCallBackListener) {
        // Stored statically because otherUserLogin and the SDK logout observer report through this
        // field rather than through a parameter.
        MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener = loginCallBackListener;
        // Before init succeeds, only an error is logged and the listener is never called.
        if(mIsInitSuc){
            GPApiFactory.getGPApi().reLogin(application, mUserObsv);
        }else{
            ALog.e("请在初始化成功后再调用登录");
        }
    }

    /***
     * 游戏初始化
     *
     * @param context
     */
    public static void init(final Application context, CHDGameConfig loginConfig) {
        // The Application must be stored first, because okgoInit and the SDK init calls below read
        // this field.
        application = context;
        TelephonyManager tm = (TelephonyManager) application
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            tel = tm.getLine1Number();
        } catch (SecurityException e) {
            // Without the phone-state permission the number stays unknown.
        }
        MelridorApp.CHDCHANNEL = MelridorFileUtils.getChannel(application);
        if (tel != null) {
            // Every "+86" substring is removed, not only a leading one; "+8612345" becomes
            // "12345".
            tel = tel.replace("+86", "");
        }
        // Configures OkGo before any login or payment request can be sent.
        CHDGameProxy.okgoInit();
        instance().initCHDConfig(loginConfig);
        // Apps targeting below Marshmallow get the API object directly. Others receive it in a
        // callback, and only that path registers the observer for SDK logout and account switch.
        if (application.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            mIGPApi = GPApiFactory.getGPApi();
            mIGPApi.initSdk(application, APP_ID, APP_KEY, mInitObsv);
        } else {
            GPApiFactory.getGPApiForMarshmellow(context, new Callback() {
                @Override
                public void onCallBack(IGPApi gpApi) {
                    mIGPApi = gpApi;
                    mIGPApi.initSdk(application, APP_ID, APP_KEY, mInitObsv);
                    mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                        @Override
                        public void onSdkLogout() {
                            if (MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener != null) {
                                MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener.loginCancel();
                            }
                        }

                        @Override
                        public void onSdkSwitchAccount() {
                            if (MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener != null) {
                                MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener.loginCancel();
                            }
                        }
                    });
                }
            });
        }
    }

    //***********************SDK初始化回调***********************//

    static IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult result) {
            ALog.e("GPSDKInitResult mInitErrCode: " + result.mInitErrCode);
            // Only code 0 enables login. Codes 1 to 3 and any other value are only logged, so
            // mIsInitSuc stays false.
            switch (result.mInitErrCode) {
                case 0:
                    ALog.e("初始化回调:初始化成功");
                    mIsInitSuc = true;
                    break;
                case 1:
                    ALog.e("初始化回调:初始化网络错误");
                    break;
                case 2:
                    ALog.e("初始化回调:初始化配置错误");
                    break;
                case 3:
                    ALog.e("初始化回调:游戏需要更新");
                    break;
            }
        }
    };

    // 登录结果回调
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult loginResult) {
            // Only code 0 is handled. Any other result neither logs nor calls the listener, so the
            // game hears nothing about a failed channel login.
            switch (loginResult.mErrCode) {
                case 0:
                    MelridorUserInfo mMelridorUserInfo = new MelridorUserInfo();
                    // Without a uin, an empty MelridorUserInfo is passed on, and otherUserLogin
                    // then sends an empty appuser.
                    if (mIGPApi.getLoginUin()!=null){
                        mMelridorUserInfo.uid = mIGPApi.getLoginUin();
                        mMelridorUserInfo.username = mIGPApi.getAccountName();
                    }
                    otherUserLogin(mMelridorUserInfo);
                    break;
            }
        }
    };

    /**
     * Exchanges the channel uid for a backend uid, username and signkey. The result goes to the
     * static login listener, which must already be set.
     */
    static void otherUserLogin(final MelridorUserInfo userInfo) {// 其他渠道用户登录
        // The TreeMap keeps keys in alphabetical order, so getSign always sees the params in the
        // same order. "sign" is added after signing, so it is not part of its own input.
        TreeMap<String, String> params = new TreeMap<String, String>(
                new Comparator<String>() {
                    @Override
                    public int compare(String obj1, String obj2) {
                        return obj1.compareTo(obj2);
                    }
                });
        // A null uid is sent as an empty string rather than being left out of the signed params.
        String uid = userInfo.uid == null ? "" : userInfo.uid;
        ALog.e("appuser::::"+uid);
        params.put("appuser", uid);
        String sign = MelridorParamsUtils.getSign(params);
        params.put("sign", sign);
        OkGo.<MelridorLoginResponseMelridor>post("https://g.gamehub.example//OtherUser/GetLoginInfo").tag(MelridorApp.CODE_SDK_LOGIN).params(params).execute(new MelridorJsonCallback<MelridorLoginResponseMelridor>() {
            @Override
            public void onSuccess(MelridorLoginResponseMelridor melridorLoginResponseMelridor, Call call, Response response) {
                // A non-zero status counts as failure, and the response msg becomes the exception
                // message.
                if (melridorLoginResponseMelridor.status != 0) {
                    MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener.loginError(new Exception(melridorLoginResponseMelridor.msg));
                    return;
                }
                MelridorUserInfo mMelridorUserInfo = new MelridorUserInfo();
                mMelridorUserInfo.uid = melridorLoginResponseMelridor.data.uid;
                mMelridorUserInfo.username = melridorLoginResponseMelridor.data.username;
                mMelridorUserInfo.signkey = melridorLoginResponseMelridor.data.signkey;

                // The signkey is saved under USERINFO, where melridorPay reads it back as the
                // order cookie. A response without a signkey leaves any earlier saved value
                // untouched.
                if (melridorLoginResponseMelridor.data.signkey != null){
                    MelridorFileUtils.writeFile(application, MelridorApp.USERINFO, melridorLoginResponseMelridor.data.signkey);
                }

                MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener.loginSucced(mMelridorUserInfo);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network and parse failures are logged and reported to the game as loginError.
                super.onError(call, response, e);
                ALog.e(e.toString());
                MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener.loginError(e);
            }
        });
    }

    MelridorLoginActivity melridorLoginActivity;

    /**
     * Checks account status on the backend. The username travels as a cookie, not a parameter, so
     * only sign is posted. Account type, phone flag and pay types are saved to files, and then the
     * login either finishes, shows the upgrade dialog, or falls back to the login screen.
     */
    private void gainLoggingStatus(String username, final Activity activity, final MelridorLoginCallBackListener listener) {
        TreeMap<String, String> params = new TreeMap<String, String>(
                new Comparator<String>() {
                    @Override
                    public int compare(String obj1, String obj2) {
                        return obj1.compareTo(obj2);
                    }
                });
        // The cookie must be in the store before the request is built, so that this request
        // carries it.
        creatCookie(username);
        String sign = MelridorParamsUtils.getSign(params);
        params.put("sign", sign);
        OkGo.<MelridorLoginResponseMelridor>post("https://g.gamehub.example/User/checkStatus").tag(MelridorApp.CODE_LOGIN_USER_STATUS).params(params).execute(new MelridorJsonCallback<MelridorLoginResponseMelridor>() {
            @Override
            public void onSuccess(final MelridorLoginResponseMelridor checkUserResponseMelridor, Call call, Response response) {
                if (checkUserResponseMelridor.status == 0) {
                    MelridorUserInfo mMelridorUserInfo = new MelridorUserInfo();
                    mMelridorUserInfo.username = checkUserResponseMelridor.data.username;
                    mMelridorUserInfo.uid = checkUserResponseMelridor.data.uid;
                    instance().cpCall("", 5);

                    // Status flags are saved as strings by concatenating them with an empty
                    // string, so they can be read back from files later.
                    MelridorFileUtils.writeFile(activity, MelridorApp.USERSTATUS, "" + checkUserResponseMelridor.data.isaccount);
                    MelridorFileUtils.writeFile(activity, MelridorApp.USERISTEL, "" + checkUserResponseMelridor.data.istel);
                    List<MelridorLoginResponseMelridor.DataBean.PaytypeBean> paytype = checkUserResponseMelridor.data.paytype;
                    String paytypestr = "";
                    // Pay type names are joined with a trailing comma: types "a" and "b" give
                    // "a,b,".
                    for (int i = 0; i < paytype.size(); i++) {
                        paytypestr += paytype.get(i).name + ",";
                    }
                    MelridorFileUtils.writeFile(activity, MelridorApp.USERPAY, paytypestr);
                    // Only isaccount 2 finishes the login at once. Every other value first shows
                    // the upgrade prompt.
                    if (2 == checkUserResponseMelridor.data.isaccount) {
                        listener.loginSucced(mMelridorUserInfo);
                    } else {
                        showAlertDialog(mMelridorUserInfo, activity, listener);
                    }

                } else {
                    // A non-zero status sends the user to the login screen, and nothing is written
                    // to the files.
                    melridorLoginActivity.startLoginActivity(activity, listener);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALog.e(e.toString());
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled and prompts the user to upgrade the account. Upgrade
     * opens MelridorUserStatusActivity without calling the listener here; Cancel completes the
     * login.
     */
    final void showAlertDialog(final MelridorUserInfo mUserInfo, final Activity mActivity, final MelridorLoginCallBackListener listener) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        RelativeLayout remindUpgradeView = (RelativeLayout) inflater.inflate(MelridorResourceUtils.getLayoutId(mActivity, "melridor_alert_remind_user_upgrade"), null);

        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.setCancelable(false);
        dialog.show();
        // The content is set after show(), because the dialog installs its own layout when first
        // shown and would replace a view set earlier.
        dialog.getWindow().setContentView(remindUpgradeView);
        TextView tv_upgrade = remindUpgradeView.findViewById(MelridorResourceUtils.getId(mActivity, "melridor_tv_remind"));
        tv_upgrade.setText(MelridorResourceUtils.getStringId(mActivity, "melridor_remind_upgrade"));
        Button bt_upgrade = remindUpgradeView.findViewById(MelridorResourceUtils.getId(mActivity, "melridor_bt_user_upgrade"));
        bt_upgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // uid and username are passed as extras, so the status screen knows which account
                // to upgrade.
                Intent intent = new Intent(mActivity, MelridorUserStatusActivity.class);
                intent.putExtra("uid", mUserInfo.uid);
                intent.putExtra("username", mUserInfo.username);
                mActivity.startActivity(intent);
                dialog.dismiss();
            }
        });
        Button bt_cancel = remindUpgradeView.findViewById(MelridorResourceUtils.getId(mActivity, "melridor_bt_cancel"));
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining the upgrade still counts as a successful login.
                listener.loginSucced(mUserInfo);
                dialog.dismiss();
            }
        });

    }

    /**
     * Saves a "user" cookie holding the username for the status URL's host, so the next request to
     * that host sends it.
     */
    private void creatCookie(String username) {
        HttpUrl httpUrl = HttpUrl.parse("https://g.gamehub.example/User/checkStatus");
        Cookie cookie = new Cookie.Builder()
                .name("user")
                .value(username)
                .domain(httpUrl.host())
                .build();
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);
    }

    /**
     * Only code 0 calls paySucced. Other codes are only logged; payError is not called from here.
     */
    IGPPayObsv obsv = new IGPPayObsv() {

        @Override
        public void onPayFinish(GPPayResult result) {
            if (0 == result.mErrCode) {
                MelridorGameSdkBaseActivity.mMelridorPayCallbackListener.paySucced();
            } else {
                ALog.e("支付回调: " + result.mErrCode);
            }
        }
    };

    /**
     * 支付
     *
     * @param melriDorPayDetails 支付信息
     */
    @Override
    public void melridorPay(final MelriDorPayDetails melriDorPayDetails) {
        // The listeners from the pay details replace the shared static ones, so results for this
        // order, including earlier SDK observers, go to them.
        MelridorGameSdkBaseActivity.mMelridorPayCallbackListener = melriDorPayDetails.getMelridorPayCallbackListener();
        MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener = melriDorPayDetails.getCallBackListener();
        TreeMap<String, String> params = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        // A null product name or goods id becomes an empty string. zone and callBackInfo go in
        // exactly as given.
        String productname = melriDorPayDetails.getProductName() == null ? "" : melriDorPayDetails.getProductName();
        params.put("productName", productname);
        params.put("num", "" + melriDorPayDetails.getNum());
        params.put("amount", "" + melriDorPayDetails.getAmount());
        String Id = melriDorPayDetails.getGoodsId() == null ? "" : melriDorPayDetails.getGoodsId();
        params.put("productId", Id);
        params.put("zone", melriDorPayDetails.getZone());
        params.put("callBackInfo", melriDorPayDetails.getCallBackInfo());
        params.put("paytype", "10");
        // The signature covers every param above, including the fixed paytype "10".
        String sign = MelridorParamsUtils.getSign(params);
        params.put("sign", sign);
        // Reads the signkey that otherUserLogin saved. If none is stored, an empty cookie value is
        // sent.
        String token = MelridorFileUtils.readFile(melriDorPayDetails.getActivity(), MelridorApp.USERINFO) == null ? "" : MelridorFileUtils.readFile(melriDorPayDetails.getActivity(), MelridorApp.USERINFO);
        creatCookie("user", token, "https://g.gamehub.example//Order/Create");
        OkGo.<MelridorPayInfoResponseMelridor>post("https://g.gamehub.example//Order/Create").tag(MelridorApp.CODE_GAME_PAY).params(params).execute(new MelridorJsonCallback<MelridorPayInfoResponseMelridor>() {
            @Override
            public void onSuccess(MelridorPayInfoResponseMelridor melriDorPayInfoResponseMelridor, Call call, Response response) {
                // On status 0, the backend order id becomes the SDK payment's serial number.
                // Otherwise the message is shown as a toast and no pay callback runs.
                if (melriDorPayInfoResponseMelridor.status == 0) {
                    String mSerialNumber = melriDorPayInfoResponseMelridor.data.orderId;
                    ALog.e("创建订单成功:" + mSerialNumber);
                    GuoPanPay(melriDorPayDetails, mSerialNumber);
                } else {
                    MelridorMyToast.show(application, melriDorPayInfoResponseMelridor.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALog.e(e.toString());
                // Request failures are the only pay errors this method reports to the game.
                MelridorGameSdkBaseActivity.mMelridorPayCallbackListener.payError(e.toString());
            }
        });
    }

    /**
     * Builds the SDK payment from the pay details and the backend order id.
     */
    final void GuoPanPay(MelriDorPayDetails melriDorPayDetails, String mSerialNumber) {
        GPSDKGamePayment mPayment = new GPSDKGamePayment();
        mPayment.mItemName = melriDorPayDetails.getProductName();
        ALog.e("amout::"+melriDorPayDetails.getAmount()+"itemPrice::"+ ((float)melriDorPayDetails.getAmount()/100));
        // amount is divided by 100 as a float, so an amount of 600 gives a price of 6.0. The
        // original price below uses the same value.
        mPayment.mItemPrice = (float)melriDorPayDetails.getAmount()/100;
        mPayment.mPaymentDes = melriDorPayDetails.getProductName();
        mPayment.mItemOrigPrice = (float)melriDorPayDetails.getAmount()/100;
        mPayment.mItemId = melriDorPayDetails.getGoodsId();
        mPayment.mSerialNumber = mSerialNumber;
        mPayment.mCurrentActivity = melriDorPayDetails.getActivity();
        mPayment.mReserved = "";
        // The outcome arrives asynchronously in obsv.
        mIGPApi.buy(mPayment, obsv);
    }

    /**
     * Must run after application is set, because OkGo.init uses it.
     */
    private static void okgoInit() {
        OkGo.init(application);
        try {
            // No caching, up to 3 retries, and a persistent cookie store so the user cookies
            // outlive the process.
            OkGo.getInstance()

// 打开该调试开关并设置TAG，不需要就不要加入该行
                    .debug("OkGo", Level.INFO, true)
                    .setCacheMode(CacheMode.NO_CACHE)
// 失败后最大重试次数
                    .setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            // A setup failure is only printed, and init continues.
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏
     */
    public void melridorExitGame(Activity activity, final MelridorLoginCallBackListener listener) {
        // Needs mIGPApi from init. Only result code 1 calls exitGame; any other result gives no
        // callback.
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                if (1 == exitResult.mResultCode) {
                    listener.exitGame();
                }
            }
        });
    }

    /**
     * General form of the cookie helper, scoped to the host of the given URL. melridorPay uses it
     * to attach the signkey.
     */
    private void creatCookie(String name, String value, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        Cookie cookie = new Cookie.Builder()
                .name(name)
                .value(value)
                .domain(httpUrl.host())
                .build();
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);
    }
}

/*
 * Bridges U8SDK calls to the CHDGameProxy platform SDK through one lazily created instance.
 * initSDK stores the activity and registers an activity callback, and that callback's onCreate
 * builds a CHDGameConfig from Config, initializes the proxy and activates the game. login, pay and
 * the hover button all share one login listener. On success it records the uid that submitGameData
 * later sends, and passes a uid/token JSON to U8SDK. Both exit paths finish the activity and kill
 * the process.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.melridor.sdk.a.CHDGameProxy;
import com.melridor.sdk.bean.MelriDorGameRoleDetails;
import com.melridor.sdk.bean.MelriDorPayDetails;
import com.melridor.sdk.bean.MelridorUserInfo;
import com.melridor.sdk.callback.MelridorLoginCallBackListener;
import com.melridor.sdk.callback.MelridorPayCallbackListener;
import com.melridor.sdk.model.CHDGameConfig;
import com.melridor.sdk.utils.ALog;

import org.json.JSONException;
import org.json.JSONObject;

public class MelriDorSDK {
    private static String TAG = MelriDorSDK.class.getName();

    private String appID;
    private String appKey;
    private Activity mActivity;
    CHDGameConfig appConfig;
    /**
     * Set by a successful login; stays null until then, and is sent as the role's uid.
     */
    private String uid;

    //单例模式
    private static MelriDorSDK instance;

    private MelriDorSDK(){
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static MelriDorSDK getInstance(){
        if(instance == null){
            instance = new MelriDorSDK();
        }
        return instance;
    }

    /**
     * mActivity must be set before the callback's onCreate runs, since proxy setup uses it.
     */
    public void initSDK(SDKParams params){
        this.mActivity = U8SDK.getInstance().getContext();
        parseSDKParams(params);
        initSDK();
    }

    private void initSDK(){
        // Proxy initialization is deferred to the activity's onCreate callback instead of running
        // here.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onCreate() {
                super.onCreate();
                // 注册应用，设置APPID、APPSIGN和GID
                appConfig = new CHDGameConfig();
                appConfig.setAppId(Config.APP_ID);
                appConfig.setAppSign(Config.APP_KEY);
                appConfig.setgId(Config.GID);
                CHDGameProxy.init(U8SDK.getInstance().getApplication(), appConfig);
                //横竖屏设置
                CHDGameProxy.instance().setScreebDirection(mActivity, false);
                //激活
                CHDGameProxy.instance().activationGame(mActivity, true);

            }

            @Override
            public void onResume() {
                super.onResume();
            }
        });
    }

    /**
     * Values come from Config; params is not read.
     */
    private void parseSDKParams(SDKParams params){
        appID = Config.APP_ID;
        appKey = Config.APP_KEY;
    }

    public void login(){
        // The result arrives in melridorLoginCallBackListener, which records uid.
        CHDGameProxy.instance().login(mActivity, null,melridorLoginCallBackListener);
    }

    /**
     * Both switchLogin and logout only report a logout to U8SDK.
     */
    public void switchLogin(){
        U8SDK.getInstance().onLogout();
    }

    public void logout(){
        U8SDK.getInstance().onLogout();
    }

    public void showUserCenter(){
        CHDGameProxy.instance().showUserCenter(mActivity);
    }

    public void exit(){
        // Only exitGame acts: it finishes the U8 activity and kills this process; the login
        // callbacks do nothing.
        CHDGameProxy.instance().melridorExitGame(mActivity, new MelridorLoginCallBackListener() {
            @Override
            public void loginSucced(MelridorUserInfo userInfo) {
            }

            @Override
            public void loginError(Exception error) {

            }

            @Override
            public void loginCancel() {
            }

            @Override
            public void exitGame() {
                U8SDK.getInstance().getContext().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

    }

    public void submitGameData(UserExtraData data){
        // Only data types 2 and 4 report the role to the proxy; other types are ignored, and any
        // exception while reporting is swallowed.
        switch(data.getDataType()){
            case 2:
            case 4:
                try {
                    MelriDorGameRoleDetails melriDorGameRoleDetails = new MelriDorGameRoleDetails();
                    melriDorGameRoleDetails.setUid(uid);
                    melriDorGameRoleDetails.setRoleid(data.getRoleID());
                    melriDorGameRoleDetails.setRoleName(data.getRoleName());
                    melriDorGameRoleDetails.setRoleLevel(data.getRoleLevel());
                    melriDorGameRoleDetails.setZoneId(data.getServerID()+"");
                    melriDorGameRoleDetails.setZoneName(data.getServerName());

                    CHDGameProxy.instance().creatGameRole(melriDorGameRoleDetails);
                }catch (Exception e){
                }
                break;
        }
    }

    public void pay(PayParams data){
        MelriDorPayDetails melridorPayDetails = new MelriDorPayDetails();
        melridorPayDetails.setActivity(mActivity);
        melridorPayDetails.setGoodsId(data.getProductId());
        melridorPayDetails.setProductName(data.getProductName());
        // The price is multiplied by 100 before it is sent, e.g. 6 becomes 600.
        melridorPayDetails.setAmount(data.getPrice() * 100);
        melridorPayDetails.setNum(1);
        melridorPayDetails.setZone(data.getServerId());
        //回调返回的参数
        melridorPayDetails.setCallBackInfo(data.getOrderID());
        // Shares the login listener so proxy events during payment, such as exitGame, are handled
        // in the same way.
        melridorPayDetails.setCallBackListener(melridorLoginCallBackListener);
        melridorPayDetails.setMelridorPayCallbackListener(new MelridorPayCallbackListener() {
            @Override
            public void paySucced() {
                ALog.e("支付请求成功了....");
            }

            @Override
            public void payError(String error) {
                ALog.e("支付请求失败的回调了....");
            }

            @Override
            public void payCancel() {
                ALog.e("取消了这次请求....");
            }
        });
        CHDGameProxy.instance().melridorPay(melridorPayDetails);
    }

    public void showToast(String result) {
        Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录回调
     */
    private MelridorLoginCallBackListener melridorLoginCallBackListener = new MelridorLoginCallBackListener() {
        // On success shows the hover button, stores uid, and sends {"uid","token"} JSON: uid "u1"
        // with signkey "k" gives onResult(4, "token={"uid":"u1","token":"k"}") followed by
        // onLoginResult with the bare JSON. Cancel reports a logout; an error is only logged.
        @Override
        public void loginSucced(MelridorUserInfo response) {
            try {
                CHDGameProxy.instance().showHoverButton(mActivity, true, melridorLoginCallBackListener);

                JSONObject token = new JSONObject();
                uid = response.uid;
                token.put("uid", response.uid);
                token.put("token", response.signkey);
                U8SDK.getInstance().onResult(4, "token=" + token.toString());

                U8SDK.getInstance().onLoginResult(token.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError(Exception e) {
            Log.d(TAG, e.toString());

        }

        @Override
        public void loginCancel() {
            ALog.e("登录取消了");
            U8SDK.getInstance().onLogout();

        }

        @Override
        public void exitGame() {
            ALog.e("退出程序监听到了!");
            U8SDK.getInstance().getContext().finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

}

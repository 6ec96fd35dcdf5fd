/*
 * Bridges Unity game calls to the U8 platform SDK. Each overridden game hook runs the superclass
 * version, then posts the matching U8Platform call (login, logout, pay, exit or role data report)
 * to the UI thread. Role and server fields inherited from the superclass feed both the data
 * reports and the payment parameters. onCreate initialises U8Platform with a listener that turns
 * login, logout and account-switch results into Unity messages. Activity lifecycle and result
 * callbacks are also forwarded to U8SDK.
 */
package com.lanbevex.sstx.maowan;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.sstx.CommonActivityWithJPush;
import com.lanbevex.sstx.MessageType;
import com.lanbevex.sstx.U3DInterface;

public class MainActivity extends CommonActivityWithJPush
{
    /**
     * Set only in onLoginResult from the login token; userInfo joins uid and token into the
     * query-style string sent to Unity.
     */
    private String uid = "";
    private String token = "";
    private String userInfo = "";
    
    /**
     * Data-type codes passed to UserExtraData.setDataType, used in turn by CreateRole,
     * UpdatePlayerInfo, UpdateLevel and the SDK exit callback.
     */
    private int typeCreateRole = 2;
    private int typeEnterGame = 3;
    private int typeLevelUp = 4;
    private int typeExitGame = 5;
    
    /**
     * Lets the SDK exit callback reach the superclass Exit, since calling Exit there would
     * re-enter this class's override.
     */
    private void GameExit(){
    	super.Exit();
    }
    
    /**
     * Builds a role report from the inherited role and server fields and submits it to U8Platform;
     * balance and zoneId must hold decimal integers, or Integer.parseInt throws
     * NumberFormatException before anything is submitted.
     */
    private void submitExtraData(int dataType) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setMoneyNum(Integer.parseInt(balance));
        // Milliseconds divided by 1000 with integer truncation, e.g. 5500 ms becomes 5 s; the
        // level-up time below is computed the same way.
        data.setRoleCreateTime(System.currentTimeMillis()/1000);//单位为秒
        data.setRoleID(roleId);
        data.setRoleName(roleName);
        data.setRoleLevel(roleLevel);
        data.setRoleLevelUpTime(System.currentTimeMillis()/1000);//单位为秒
        data.setServerID(Integer.parseInt(zoneId));
        data.setServerName(zoneName);
        data.setVip(vip);
        U8Platform.getInstance().submitExtraData(data);
    }
    
    @Override
    public void CreateRole(String roleInfo)
    {
    	super.CreateRole(roleInfo);
    	// Only the report is posted to the UI thread; super.CreateRole has already run on the
    	// calling thread.
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	submitExtraData(typeCreateRole);
            }
        });
    }
    
    @Override
    public void Exit()
    {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Nothing here exits directly: super.Exit and the exit report both run only if the
            	// SDK invokes onGameExit.
            	U8Platform.getInstance().exitSDK(new U8ExitListener() {
            		public void onGameExit(){
                		MainActivity.this.GameExit();
                		submitExtraData(typeExitGame);
                	}
            	});
            }
        });
    }
    
    @Override
    public void Init()
    {
    	super.Init();
    	// Once superclass initialisation is done, asks Unity through U3DInterface.Call to run
    	// CheckLoginOut with the argument "true".
    	U3DInterface.Call("CheckLoginOut", "true");
    }
    
    @Override
    public void Login()
    {
    	super.Login();
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Login outcomes reach Unity through onLoginResult of the listener registered in
            	// onCreate.
            	U8Platform.getInstance().login(MainActivity.this);
            }
        });
    }
    
    @Override
    public void LoginOut()
    {
    	super.LoginOut();
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	U8Platform.getInstance().logout();
            }
        });
    }
    
    @Override
    public void Pay(final String payInfo)
    {
    	super.Pay(payInfo);
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// payInfo must be space-separated as "price productId extension", e.g. "600 p1
            	// abc" gives price 600, productId p1, extension abc; fewer than three tokens
            	// throws ArrayIndexOutOfBoundsException, and extra tokens are dropped, so the
            	// extension cannot contain spaces.
            	String[] payInfos = payInfo.split(" ");
            	String extension = payInfos[2];
            	String price = payInfos[0];
            	String productId = payInfos[1];
            	PayParams payParams = new PayParams();
                payParams.setBuyNum(1);
                // Coin count, price and role level are parsed from strings, so each must be a
                // decimal integer or the pay call is never reached.
                payParams.setCoinNum(Integer.parseInt(balance));
                payParams.setExtension(extension);
                payParams.setPrice(Integer.parseInt(price));
                payParams.setProductId(productId);
                payParams.setProductName("元宝");
                payParams.setProductDesc("游戏元宝");
                payParams.setRoleId(roleId);
                payParams.setRoleLevel(Integer.parseInt(roleLevel));
                payParams.setRoleName(roleName);
                // The server id is passed as the raw string here, whereas submitExtraData parses
                // zoneId to an int.
                payParams.setServerId(zoneId);
                payParams.setServerName(zoneName);
                payParams.setVip(vip);
                payParams.setPayNotifyUrl("http://pay.game.example/hhsy/api/pay_callback.php?r=maowan");
                U8Platform.getInstance().pay(MainActivity.this, payParams);
            }
        });
    }
    
    @Override
    public void UpdateLevel(int roleLevel)
    {
    	super.UpdateLevel(roleLevel);
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Reads the inherited roleLevel field, not the roleLevel argument, which shadows
            	// it only inside UpdateLevel.
            	submitExtraData(typeLevelUp);
            }
        });
    }
    
    @Override
    public void UpdatePlayerInfo(String playerInfo)
    {
    	super.UpdatePlayerInfo(playerInfo);
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	submitExtraData(typeEnterGame);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callbacks registered here are the only place uid, token and userInfo are set and the
        // only source of ON_LOGIN and ON_LOGOUT messages that this class sends to Unity.
        U8Platform.getInstance().init(this, new U8InitListener() {
            @Override
            public void onInitResult(int initResult, String result) {

            }

            @Override
            public void onLoginResult(int loginResult, UToken utoken) {
                // Only result code 4 is handled; any other login result is ignored and Unity gets
                // no message.
                switch (loginResult) {
                    case 4:
                        Print("登录成功=" + utoken);
                        uid = utoken.getUserID()+"";
                        token = utoken.getToken();
                        // For example, user ID 123 and token abc give
                        // "r=maowan&uid=123&token=abc".
                        userInfo = "r=maowan&uid="+uid+"&token="+token;
                        U3DInterface.SendMessage(MessageType.ON_LOGIN, userInfo);
                        break;
                }
            }

            @Override
            public void onPayResult(int payResult, String orderid) {

            }

            // An account switch is reported to Unity as a logout; the new token is not used.
            @Override
            public void onSwitchAccount(UToken utoken) {
                U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
            }

            @Override
            public void onLogout() {
                U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
            }

        });
    }

    /**
     * From here to the end, each lifecycle override runs the superclass handler first, then
     * forwards the same event to U8SDK.
     */
    protected void onDestroy() {
        super.onDestroy();
        U8SDK.getInstance().onDestroy();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8SDK.getInstance().onNewIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().onPause();
    }

    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }

    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    protected void onStart() {
        super.onStart();
        U8SDK.getInstance().onStart();
    }

    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().onStop();
    }
}

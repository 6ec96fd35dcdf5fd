/*
 * Declares the calls a game makes on the SDK: configure, activate, log in, report role creation
 * and game events, pay, and show the user center or hover button. CHDGameProxyCommon in this
 * package implements it, keeping configuration in MelridorApp statics and posting signed requests
 * to the SDK server.
 */
package com.melridor.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melridor.sdk.bean.MelriDorGameRoleDetails;
import com.melridor.sdk.bean.MelriDorPayDetails;
import com.melridor.sdk.callback.MelridorLoginCallBackListener;
import com.melridor.sdk.model.CHDGameConfig;

/**
 * DESC:用户mView控制接口
 */
public interface CHDGameProxyBaseInf {



    /**
     * 登录
     * 基本调此方法
     */
    void login(Activity activity,Bundle savedInstanceState, MelridorLoginCallBackListener loginCallBackListener);





    /**
     * 创建游戏角色
     *
     */
    void creatGameRole(MelriDorGameRoleDetails melriDorGameRoleDetails);


    /**
     * 调用Pay接口
     */
    void melridorPay(MelriDorPayDetails payDetails);


    /**
     * 上报游戏信息
     */
    void cpCall(String Uid ,int type);




    /**
     * 配置各参数
     */
    void initCHDConfig(CHDGameConfig gameConfig);

    /**
     * 激活游戏
     */
    void activationGame(Context context,boolean showSplash);

    void showUserCenter(Context context);
    /**
     * The two overloads differ only by the int x. In CHDGameProxyCommon, only this overload stores
     * the listener; the one taking x has an empty body.
     */
    void showHoverButton(Context context, boolean showPop, MelridorLoginCallBackListener loginCallBackListener);
    void showHoverButton(Context context, boolean showPop, int x,MelridorLoginCallBackListener loginCallBackListener);
}

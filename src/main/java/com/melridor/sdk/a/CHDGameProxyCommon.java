/*
 * Implements the SDK proxy contract by turning game calls into static configuration and signed
 * HTTP posts. initCHDConfig fills the MelridorApp statics. creatGameRole and cpCall each build a
 * sorted parameter map, add a sign computed from it, post it with OkGo, and log the reply or
 * error. creatGameRole also forwards the role to the GPSDK API held in CHDGameProxy.
 * activationGame reports type 1 through cpCall and may open the splash screen, while several
 * methods have empty bodies, so calling them does nothing.
 */
package com.melridor.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melridor.sdk.bean.MelriDorGameRoleDetails;
import com.melridor.sdk.bean.MelriDorPayDetails;
import com.melridor.sdk.bean.MelridorLoginResponseMelridor;
import com.melridor.sdk.callback.MelridorJsonCallback;
import com.melridor.sdk.callback.MelridorLoginCallBackListener;
import com.melridor.sdk.model.CHDGameConfig;
import com.melridor.sdk.ui.MelridorGameSdkBaseActivity;
import com.melridor.sdk.ui.MelridorSplashActivity;
import com.melridor.sdk.utils.ALog;
import com.melridor.sdk.utils.MelridorFileUtils;
import com.melridor.sdk.utils.MelridorParamsUtils;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.lzy.okgo.OkGo;

import java.util.Comparator;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * DESC:用户mView控制详细实现
 */
class CHDGameProxyCommon implements CHDGameProxyBaseInf, CHDGameSet {


    /**
     * 用户登录
     */
    @Override
    public void login(Activity activity,Bundle savedInstanceState, MelridorLoginCallBackListener loginCallBackListener)
    {

    }

    @Override
    public void showHoverButton(Context context, boolean showPop, MelridorLoginCallBackListener loginCallBackListener) {
        // This is the only effect of this overload: the listener goes into a static field of
        // MelridorGameSdkBaseActivity, so it is shared across the process and each call replaces
        // the previous one. context and showPop are not used.
        MelridorGameSdkBaseActivity.mMelridorLoginCallBackListener = loginCallBackListener;
    }

    @Override
    public void showHoverButton(Context context, boolean showPop, int x, MelridorLoginCallBackListener loginCallBackListener) {

    }


    @Override
    public void creatGameRole(final MelriDorGameRoleDetails melriDorGameRoleDetails) {
        //果盘提交角色信息

        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();

        // Copies the role fields into the GPSDK player record. The same getters feed the server
        // request below, so both receive identical values.
        playerInfo.mGameLevel = melriDorGameRoleDetails.getRoleLevel();                 //游戏内角色等级
        playerInfo.mPlayerId = melriDorGameRoleDetails.getRoleid();                    //游戏内角色id
        playerInfo.mPlayerNickName = melriDorGameRoleDetails.getRoleName();             //游戏内角色名称
        playerInfo.mServerId = melriDorGameRoleDetails.getZoneId();                     //游戏内服务器id
        playerInfo.mServerName = melriDorGameRoleDetails.getZoneName();                    //服务器名字

        //上传角色数据
        CHDGameProxy.mIGPApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
            //回调信息
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                // The upload result is not inspected; whatever its outcome, finishing the upload
                // only writes this log line.
                ALog.e("调用了果盘的角色升级的方法");
            }
        });

        // Uses plain String.compareTo order, which is case-sensitive: uppercase sorts before
        // lowercase, so "RoleName" (R = 82) comes before "roleId" (r = 114).
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                return o1.compareTo(o2);
            }
        };
        // The sorted map gives getSign a fixed key order; for this request the keys iterate as
        // RoleName, roleId, roleLevel, uid, zoneId, zoneName.
        TreeMap<String, String> treeMap = new TreeMap(comparator);

        treeMap.put("uid", melriDorGameRoleDetails.getUid());//必选参数    uid
        treeMap.put("roleId", melriDorGameRoleDetails.getRoleid());//必选参数    角色ID
        treeMap.put("RoleName", melriDorGameRoleDetails.getRoleName());//必选参数    角色名称
        treeMap.put("roleLevel", melriDorGameRoleDetails.getRoleLevel());//必选参数    角色等级
        treeMap.put("zoneId", melriDorGameRoleDetails.getZoneId());//必选参数  区服id
        treeMap.put("zoneName", melriDorGameRoleDetails.getZoneName());//必选参数  区服名称

        // The sign is computed before it is inserted, so it covers only the six role parameters;
        // once added, "sign" sorts between roleLevel and uid.
        treeMap.put("sign", MelridorParamsUtils.getSign(treeMap));

        // Posts asynchronously with OkGo, tagged with CODE_GAME_CREATE so the request can be
        // cancelled by that tag; the method returns before any reply arrives.
        OkGo.<MelridorLoginResponseMelridor>post(MelridorApp.URL_GAME_CREATE).tag(MelridorApp.CODE_GAME_CREATE).params(treeMap).execute(new MelridorJsonCallback<MelridorLoginResponseMelridor>() {
            @Override
            public void onSuccess(MelridorLoginResponseMelridor melridorLoginResponseMelridor, Call call, Response response) {
                if (melridorLoginResponseMelridor.status == 0) {

                }

                // Status and message are logged for every reply; a status of 0 triggers nothing
                // extra.
                ALog.e(melridorLoginResponseMelridor.msg + "msg:::" + melridorLoginResponseMelridor.status + "status");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base callback's error handling before logging the exception text.
                super.onError(call, response, e);
                ALog.e(e.toString());
            }
        });

    }

    @Override
    public void cpCall(String Uid ,int type) {
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                return o1.compareTo(o2);
            }
        };
        // Uses the same sorted-map signing scheme as creatGameRole. Here the keys sort as type
        // then uid, and once added, sign sorts ahead of both.
        TreeMap<String, String> treeMap = new TreeMap(comparator);
        ALog.e("type:::"+type);
        // A null Uid is sent as an empty string; type is sent as its decimal text, so 1 becomes
        // "1".
        treeMap.put("uid", Uid==null?"":Uid);//必选参数    uid
        treeMap.put("type",type+"");//必选参数    type
        treeMap.put("sign", MelridorParamsUtils.getSign(treeMap));

        // Tagged with the URL string rather than a numeric code, so cancelling by tag must use
        // URL_GAME_INFO.
        OkGo.<MelridorLoginResponseMelridor>post(MelridorApp.URL_GAME_INFO).tag(MelridorApp.URL_GAME_INFO).params(treeMap).execute(new MelridorJsonCallback<MelridorLoginResponseMelridor>() {
            @Override
            public void onSuccess(MelridorLoginResponseMelridor melridorLoginResponseMelridor, Call call, Response response) {
                    ALog.e(melridorLoginResponseMelridor.msg + "msg:::" + melridorLoginResponseMelridor.status + "status");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALog.e(e.toString());
            }
        });

    }


    @Override
    public void activationGame(Context context, boolean showSplash) {
        // Reports activation (type 1) with no user id before any splash is shown. The request is
        // asynchronous, so the splash does not wait for it.
        cpCall("",1);//激活
        if (showSplash){
            Intent intent = new Intent(context, MelridorSplashActivity.class);
            context.startActivity(intent);
        }

    }

    @Override
    public void showUserCenter(Context context) {

    }

    @Override
    public void initCHDConfig(CHDGameConfig gameConfig) {
        // Each null field falls back to the value MelridorApp starts with: empty app id, gid "1",
        // empty sign. These are process-wide statics, so a later call overwrites earlier ones.
        MelridorApp.CHDAPPID =
                gameConfig.getAppId() == null ? "" : gameConfig.getAppId();
        MelridorApp.CHDGID =
                gameConfig.getgId() == null ? "1" : gameConfig.getgId();
        MelridorApp.APPSIGN = gameConfig.getAppSign() == null ? "" : gameConfig.getAppSign();

    }

    @Override
    public void melridorPay(MelriDorPayDetails payDetails) {

    }

    @Override
    public void setScreebDirection(Activity activity, boolean b) {

    }

    public boolean isLogin() {

        // Reads the stored user info saved under the MelridorApp.USERINFO key, using the
        // application context held statically by CHDGameProxy.
        String readFile = MelridorFileUtils.readFile(CHDGameProxy.application, MelridorApp.USERINFO);
        // A null read is turned into an empty string; the method returns true exactly when nothing
        // non-empty was read.
        readFile = readFile == null ? "" : readFile;
        return TextUtils.isEmpty(readFile);

    }

    private String user;
}

/*
 * Holds the SDK's shared constants and process-wide settings: the server base address, endpoint
 * paths each paired with a numeric request code, storage keys, and version and registration-type
 * values. The non-final statics APPSIGN, CHDCHANNEL, CHDGID, CHDAPPID and CID can be changed at
 * run time; CHDGameProxyCommon.initCHDConfig overwrites APPSIGN, CHDGID and CHDAPPID.
 */
package com.melridor.sdk.a;

public class MelridorApp {
    public static String APPSIGN = "";
    public static String CHDCHANNEL = "";

    public static String CHDGID = "1";
    public static String CHDAPPID = "";
    /**
     * Request codes are grouped by hundreds: 101–104, 201–210, 301–303 and 401. Each code sits
     * beside the URL it is paired with.
     */
    public final static int CODE_REGISTER = 101;

    /**
     * Every URL_ constant is this base plus a path, joined by plain string concatenation and fixed
     * when the class loads.
     */
    public static final String URL = "https://g.sdkhost.example/";

    public final static String URL_REGISTER = URL + "user/register";


    public final static int CODE_FAST_LOGIN = 102;
    public final static String URL_FAST_LOGIN = URL + "User/fastmobile";


    public final static int CODE_SEND_CODE_REGISTER = 103;
    public final static String URL_SEND_CODE_REGISTER = URL + "user/sendCode";

    public final static int CODE_PHONE_CODE_REGISTER = 104;
    public final static String URL_PHONE_CODE_REGISTER = URL + "user/CheckCode";

    public final static int CODE_LOGIN = 201;
    public final static String URL_LOGIN = URL + "User/login";

    public final static int CODE_LOGIN_USER_STATUS = 202;
    public final static String URL_LOGIN_USER_STATUS = URL + "User/checkStatus";


    public final static int CODE_FIND_PWD_CODE = 203;
    public final static String URL_FIND_PWD_CODE = URL + "user/repass";

    public final static int CODE_FIND_PWD_SUBMIT = 204;
    public final static String URL_FIND_PWD_SUBMIT = URL + "user/yzcode";

    public final static int CODE_CHENGE_PWD = 205;
    public final static String URL_CHENGE_PWD = URL + "Userinfo/repass";

    public final static int CODE_BOUND_PHONE_SEND_CODE = 206;
    public final static String URL_BOUND_PHONE_SEND_CODE = URL + "Userinfo/sendCode";

    public final static int CODE_BOUND_PHONE = 207;
    public final static String URL_BOUND_PHONE = URL + "/Userinfo/bindtel";

    public final static int CODE_UNBOUND_PHONE_SEND_CODE = 208;
    public final static String URL_UNBOUND_PHONE_SEND_CODE = URL + "Userinfo/unbindCode";

    public final static int CODE_UNBOUND_PHONE = 209;
    public final static String URL_UNBOUND_PHONE = URL + "/Userinfo/unbind";

    public final static int CODE_USER_STATUS = 210;
    public final static String URL_USER_STATUS = URL + "/Userinfo/OfficialAccount";

    public final static int CODE_SDK_LOGIN = 401;
    public final static String URL_SDK_LOGIN = URL + "/OtherUser/GetLoginInfo";

    public final static int CODE_GAME_INFO = 301;
    public final static String URL_GAME_INFO = URL +"/Game/Info";

    public final static int CODE_GAME_CREATE = 302;
    public final static String URL_GAME_CREATE = URL +"/Game/Role";

    public final static int CODE_GAME_PAY = 303;
    public final static String URL_GAME_PAY = URL +"/Order/Create";

    /**
     * File key read by CHDGameProxyCommon.isLogin to find stored user info.
     */
    public final static String USERINFO = "chudongkey";
    /**
     * This key and the three below end in a space that is part of the key, so lookups must use the
     * constants rather than retyped literals.
     */
    public final static String USERNAME = "username ";
    public final static String USERISTEL = "istel ";
    public final static String USERSTATUS = "isaccount ";
    public final static String USERPAY = "userpay ";

    public static final String VERSION = "1.0.0.0";
    /**
     * Registration types are string values "1", "2", "3" and "10", not a contiguous range.
     */
    public final static String REGISTERTYPE1 = "1";
    public final static String REGISTERTYPE2 = "2";
    public final static String REGISTERTYPE3 = "3";
    public final static String REGISTERTYPE10 = "10";

    /**
     * Can be changed at run time like the config statics above, though initCHDConfig does not set
     * it.
     */
    public static String CID = "4";
}

/*
 * Each constant is the method name that Unity's SDKManager object receives, and it is passed as
 * the method argument.
 */
package com.lanbevex.sstx;

/**
 * The Unity methods that U3DInterface.SendMessage delivers to.
 */
public class MessageType {
	// 设备信息: model~release~mac~availMB~deviceId
	public static final String ON_GET_INFO = "OnGetInfo";
	// 弹窗的重试按钮
	public static final String ON_CLICK_RETRY = "OnClickRetry";
	// 网络状态: wifi, 4g, 3g, 2g 或 null
	public static final String ON_CHANGE_NET_STATE = "OnChangeNetState";
	/**
	 * In the tests its argument reads r=channel&uid=digits&token=signkey.
	 */
	public static final String ON_LOGIN = "OnLogin";
	public static final String ON_LOGOUT = "OnLogout";
}

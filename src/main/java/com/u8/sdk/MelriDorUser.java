/*
 * Implements IUser by delegating each supported call to the MelriDorSDK singleton, and its
 * constructor initializes that singleton with U8SDK's parameters.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

/**
 * IUser adapter that forwards to the MelriDorSDK singleton. Methods missing from supportedMethods
 * have empty bodies.
 */
public class MelriDorUser implements IUser{

	private String[] supportedMethods = new String[] {
			"login"
			, "switchLogin"
			, "submitExtraData"
			, "showAccountCenter"
			, "logout"
			, "exit"
	};
	
	/**
	 * The context argument is not used; the SDK takes its activity from U8SDK.
	 */
	public MelriDorUser(Activity context){
		MelriDorSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		MelriDorSDK.getInstance().login();
	}

	@Override
	public void loginCustom(String customParams) {
		
	}

	@Override
	public void switchLogin() {
		MelriDorSDK.getInstance().switchLogin();
	}

	@Override
	public boolean showAccountCenter() {
		MelriDorSDK.getInstance().showUserCenter();
		// Returns false even after the user center has been shown.
		return false;
	}

	@Override
	public void logout() {
		MelriDorSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		MelriDorSDK.getInstance().submitGameData(extraData);
	}

	@Override
	public void realNameRegister() {

	}

	@Override
	public void queryAntiAddiction() {

	}

	@Override
	public void postGiftCode(String code) {

	}

	@Override
	public void exit() {
		MelriDorSDK.getInstance().exit();
	}

}

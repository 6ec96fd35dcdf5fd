/*
 * Reports only pay as supported and answers isSupportMethod from that one-entry list through
 * com.u8.sdk.utils.Arrays.contain. The constructor ignores its activity.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

/**
 * IPay adapter that forwards to the MelriDorSDK singleton. The SDK itself is initialized by
 * MelriDorUser.
 */
public class MelriDorPay implements IPay{

	private String[] supportedMethods = new String[] {
			"pay"
	};

	public MelriDorPay(Activity context){
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void pay(PayParams data) {
		// Every call goes to the shared singleton, and this class keeps no state of its own.
		MelriDorSDK.getInstance().pay(data);
	}

}

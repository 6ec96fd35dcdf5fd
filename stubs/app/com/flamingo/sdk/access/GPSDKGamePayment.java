package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): one purchase.
 */
public class GPSDKGamePayment {
    public String mItemName;
    public float mItemPrice;
    public String mPaymentDes;
    public float mItemOrigPrice;
    public String mItemId;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mReserved;
}

/*
 * A mutable request for one purchase: the starting activity, the product, the price, the quantity,
 * the zone, a pass-back string and two listeners. Nothing is copied or checked. Each getter
 * returns exactly what the last setter stored, and an unset field stays null or 0.
 */
package com.melridor.sdk.bean;

import android.app.Activity;

import com.melridor.sdk.callback.MelridorLoginCallBackListener;
import com.melridor.sdk.callback.MelridorPayCallbackListener;

/**
 * DESC:支付信息
 */
public class MelriDorPayDetails {
    /**
     * This is the activity object itself, so keeping the request reachable also keeps that
     * activity reachable.
     */
    private Activity activity;
    private String goodsId;
    private String productName;
    // 金额, 单位为分
    private int amount;
    private int num;
    private String zone;
    // 回调返回的参数
    private String callBackInfo;
    private MelridorLoginCallBackListener callBackListener;
    /**
     * This holds the pay-outcome listener. It is a separate field from callBackListener above, and
     * the two are set independently.
     */
    private MelridorPayCallbackListener melridorPayCallbackListener;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public MelridorLoginCallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(MelridorLoginCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public MelridorPayCallbackListener getMelridorPayCallbackListener() {
        return melridorPayCallbackListener;
    }

    public void setMelridorPayCallbackListener(MelridorPayCallbackListener melridorPayCallbackListener) {
        this.melridorPayCallbackListener = melridorPayCallbackListener;
    }
}

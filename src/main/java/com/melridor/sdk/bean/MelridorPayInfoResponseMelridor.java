/*
 * It has the same status, msg and data shape as the login reply, but data carries only the order
 * id.
 */
package com.melridor.sdk.bean;

/**
 * DESC:服务器返回的订单信息
 */
public class MelridorPayInfoResponseMelridor {
    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String orderId;
    }
}

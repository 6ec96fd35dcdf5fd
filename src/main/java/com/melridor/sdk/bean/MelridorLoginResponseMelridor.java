/*
 * The fields are plain public ones of the kind Gson fills. Each name matches a JSON key exactly,
 * and a key missing from the reply leaves the field null or 0.
 */
package com.melridor.sdk.bean;

import java.util.List;

/**
 * DESC:服务器返回的登录信息
 */
public class MelridorLoginResponseMelridor {
    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String uid;
        public String username;
        public String signkey;
        public int isaccount;
        public String istel;
        public List<PaytypeBean> paytype;

        public static class PaytypeBean {
            public String name;
        }
    }
}

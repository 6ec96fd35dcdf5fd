/*
 * It has public mutable fields and no accessors. The names match the first three fields of the
 * login reply's DataBean.
 */
package com.melridor.sdk.bean;

/**
 * DESC:登录用户信息
 */
public class MelridorUserInfo {
    public String uid;
    public String username;
    public String signkey;
}

/*
 * The TreeMap orders keys by String.compareTo. Upper-case letters sort before lower-case ones,
 * which fixes the order of the signed text.
 */
package com.melridor.sdk.utils;

import com.melridor.sdk.a.MelridorApp;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * DESC:请求参数签名
 */
public class MelridorParamsUtils {

    /**
     * MD5 (lower-case hex) of the entries in the map's own order as key=value joined by "&",
     * followed by "&key=" and MelridorApp.APPSIGN.
     */
    public static String getSign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Worked example: the map {uid=, type=1} is joined as type=1&uid=. An empty map produces
        // no pairs, only the key suffix.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // With the example above, the hashed text becomes type=1&uid=&key= followed by APPSIGN.
        // The tests expect the md5 of type=1&uid=&key=YOUR_APP_KEY.
        sb.append("&key=").append(MelridorApp.APPSIGN);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and treats a negative byte as unsigned, so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

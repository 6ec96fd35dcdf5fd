package com.u8.sdk.utils;

/**
 * Stand-in for the U8 SDK's array helper (not served by any registry).
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Resources are looked up by name and type at run time in the app's own package.
 */
package com.melridor.sdk.utils;

import android.content.Context;

/**
 * DESC:按名字取应用包中的资源id
 */
public class MelridorResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    private static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches, so a caller receives 0 rather than an
        // exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

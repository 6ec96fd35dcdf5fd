/*
 * Reads and writes whole UTF-8 text files in the app's private files directory, and reads the
 * channel value from the manifest meta-data. None of the methods throws. Failures are either
 * logged or turned into a null or empty result.
 */
package com.melridor.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * DESC:应用私有目录中的文件读写, 以及渠道名
 */
public class MelridorFileUtils {

    public static void writeFile(Context context, String name, String text) {
        try {
            // MODE_PRIVATE replaces any existing file with that name instead of appending to it.
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            // A failed write is only logged, and the caller receives no signal.
            ALog.e(e.toString());
        }
    }

    /**
     * 文件不存在时返回null
     */
    public static String readFile(Context context, String name) {
        try {
            FileInputStream in = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Copies the file in 1 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure gives null, not only a missing file.
            return null;
        }
    }

    /**
     * 渠道名, 取自AndroidManifest.xml的meta-data CHDCHANNEL
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block and a missing key both give an empty string.
            return info.metaData == null ? "" : info.metaData.getString("CHDCHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

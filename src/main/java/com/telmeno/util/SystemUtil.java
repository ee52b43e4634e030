/*
 * Reads device and build facts: the first supported ABI (or an empty string when the list is
 * empty) and whether the app carries the debuggable flag.
 */
package com.telmeno.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class SystemUtil {

    /**
     * The device's preferred ABI, such as arm64-v8a.
     */
    public static String getCPUABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

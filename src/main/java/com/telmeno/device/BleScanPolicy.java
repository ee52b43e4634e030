/*
 * Works out, without side effects, which runtime permissions a BLE scan needs from the SDK level,
 * the target SDK and manifest flags. Example: sdk 33, target 33, neverForLocation true, no
 * location use gives only BLUETOOTH_SCAN and BLUETOOTH_CONNECT. sdk 28 gives only COARSE location.
 */
package com.telmeno.device;

import java.util.ArrayList;
import java.util.Collections;

/** @noinspection BooleanMethodIsAlwaysInverted*/
public final class BleScanPolicy {
    public static boolean usesNearbyPermissions(int sdk, int targetSdk) {
        return sdk >= 31 && targetSdk >= 31;
    }

    /**
     * Below SDK 31 location is always needed; from 31 it is needed when location use is declared
     * or BLUETOOTH_SCAN lacks neverForLocation.
     */
    public static boolean needsLocation(int sdk, int targetSdk, boolean neverForLocation, boolean declaredLocation) {
        if (!usesNearbyPermissions(sdk, targetSdk)) {
            return true;
        }
        return declaredLocation || !neverForLocation;
    }

    public static String[] requiredPermissions(
            int sdk, int targetSdk, boolean neverForLocation, boolean usesLocation, boolean backgroundScan) {
        ArrayList<String> p = new ArrayList<>();
        if (usesNearbyPermissions(sdk, targetSdk)) {
            Collections.addAll(p, "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        }
        if (needsLocation(sdk, targetSdk, neverForLocation, usesLocation)) {
            // Fine location is used only when both the SDK and the target are 29 or higher;
            // background location is added under the same condition.
            p.add(sdk >= 29 && targetSdk >= 29
                    ? "android.permission.ACCESS_FINE_LOCATION"
                    : "android.permission.ACCESS_COARSE_LOCATION");
            if (backgroundScan && sdk >= 29 && targetSdk >= 29) {
                p.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
        }
        return p.toArray(new String[0]);
    }
}

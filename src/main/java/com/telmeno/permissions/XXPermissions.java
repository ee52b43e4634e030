package com.telmeno.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission checks and requests: with(activity).permission(...).request(callback).
 */
public final class XXPermissions {
    private static boolean debug;

    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        noteDebug(activity);
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Reports at once when everything is granted, otherwise asks the user and reports the answer.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onGranted(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        PermissionFragment.request(activity, permissions, callback);
    }

    /**
     * True when the app debug build is known, from the context of the last check or request.
     */
    public static boolean isDebug() {
        return debug;
    }

    public static boolean isGranted(Context context, String[] permissions) {
        noteDebug(context);
        return getDenied(context, permissions).isEmpty();
    }

    public static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Opens the app's page in the system settings, where the permissions can be granted by hand.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        startPermissionActivity(activity, permissions, null);
    }

    /**
     * As above; on return the callback hears whether all the permissions are granted now.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment.openSettings(activity, permissions.toArray(new String[0]), callback);
    }

    private static void noteDebug(Context context) {
        if (context != null) {
            debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}

/*
 * Applies BleScanPolicy to the running device: the current SDK, the app's target SDK and the
 * neverForLocation flag read from its own package info. missing then keeps only the permissions
 * that are not granted. locationEnabled checks whether location services are on.
 */
package com.telmeno.permissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.telmeno.device.BleScanPolicy;

import java.util.ArrayList;
import java.util.List;

public final class BleScanPermissions {

  private BleScanPermissions() {}

  public static String[] required(Context context, boolean usesLocation, boolean background) {
    return BleScanPolicy.requiredPermissions(
        Build.VERSION.SDK_INT, context.getApplicationInfo().targetSdkVersion,
        neverForLocation(context), usesLocation, background);
  }

  public static boolean neverForLocation(Context context) {
    // The flag is only read from SDK 31 on; below that, and whenever BLUETOOTH_SCAN is not
    // requested or lookup fails, false is returned, which on 31+ makes the policy ask for
    // location.
    if (Build.VERSION.SDK_INT < 31) return false;
    try {
      PackageInfo p = context.getPackageManager().getPackageInfo(
          context.getPackageName(), PackageManager.GET_PERMISSIONS);
      if (p.requestedPermissions == null || p.requestedPermissionsFlags == null) return false;
      // The flag array is read at the same index as the permission name it belongs to.
      for (int i = 0; i < p.requestedPermissions.length; i++) {
        if ("android.permission.BLUETOOTH_SCAN".equals(p.requestedPermissions[i])) {
          return (p.requestedPermissionsFlags[i]
              & PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0;
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) {}
    return false;
  }

  public static List<String> missing(
      Context context, boolean usesLocation, boolean background) {
    ArrayList<String> missing = new ArrayList<>();
    for (String p : required(context, usesLocation, background)) {
      if (ContextCompat.checkSelfPermission(context, p)
          != PackageManager.PERMISSION_GRANTED) missing.add(p);
    }
    return missing;
  }

  public static boolean locationEnabled(Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (manager == null) return false;
    // From API 28 one system switch is read; older versions count location as on if either the GPS
    // or the network provider is enabled.
    if (Build.VERSION.SDK_INT >= 28) return manager.isLocationEnabled();
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }
}

/*
 * Checks and requests the runtime permissions an app needs to scan for and connect to Bluetooth
 * devices, plus the nearby Wi‑Fi devices permission on API 33 and up. The base list comes from
 * BleScanPermissions through requiredBluetoothPermissions. Before that list is requested or
 * checked for denials, bluetoothPermissionRequest removes the legacy install-time permissions and
 * pairs fine location with coarse. Requests go either through ActivityCompat with a request code,
 * so results arrive in the activity's onRequestPermissionsResult, or through XXPermissions with a
 * callback. When no callback is given, the shared instance from getInstance is used, and its
 * callback methods only write debug logs.
 */
package com.telmeno.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.telmeno.device.BleScanPolicy;
import com.telmeno.util.LogUtil;

import app.permission.PermissionMarker;
import app.permission.PermissionHelpHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限帮助类
 */
public class PermissionHelp implements OnPermissionCallback {

    /**
     * 默认请求码
     */
    public static final int DEFAULT_REQUESTCODE = 1989;
    /**
     * Request code used only by requestNearbyWifiPermission, so its result can be told apart from
     * the Bluetooth request that uses DEFAULT_REQUESTCODE.
     */
    public static final int NEARBY_WIFI_REQUESTCODE = 1990;

    // android 12 使用蓝牙需要蓝牙连接和扫描权限
    public static final String[] BLUE_PERMISSION = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    public static final String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /** 附近设备（Nearby Wi‑Fi）权限 */
    public static final String[] NEARBY_WIFI_PERMISSION = new String[]{
            Manifest.permission.NEARBY_WIFI_DEVICES
    };

    public static boolean checkBlueOrLocationPermission(Context context) {
        // Passing null makes the two-argument overload check the default list from
        // requiredBluetoothPermissions.
        return checkBlueOrLocationPermission(context, null);
    }

    /**
     * 检查Android 12 以下的机型定位权限,
     * Android 12以上的机型,蓝牙权限
     *
     * @return true 权限已经正常申请 false ，没有获取到权限
     */
    public static boolean checkBlueOrLocationPermission(Context context,
                                                        String[] pcs) {
        // A non-null pcs replaces the default list entirely. The default list is checked as
        // returned, without the filtering that bluetoothPermissionRequest applies.
        boolean res = XXPermissions.isGranted(context,
                pcs == null ? requiredBluetoothPermissions(context) : pcs);
        // The branches below only choose a debug message by API level; the returned value is
        // always the isGranted result.
        if (res) {
            if (isAndroid12() == true) {
                if (XXPermissions.isDebug()) {
                    LogUtil.dd("TelmenoSDK----Android 12 \u4ee5\u4e0a\u84dd\u7259\u6743\u9650\u90fd\u5df2\u7ecf\u7533\u8bf7!");
                }
            } else {
                if (XXPermissions.isDebug()) {
                    LogUtil.dd("TelmenoSDK----Android 6-11\u7684\u673a\u578b,\u84dd\u7259\u6743\u9650\u90fd\u5df2\u7ecf\u7533\u8bf7!");
                }
            }
        } else {
            if (isAndroid12() == true) {
                if (XXPermissions.isDebug()) {
                    LogUtil.dd("TelmenoSDK----Android 12 \u4ee5\u4e0a\u6ca1\u6709\u83b7\u53d6\u5230\u84dd\u7259\u6743\u9650\uff01");
                }
            } else {
                if (XXPermissions.isDebug()) {
                    LogUtil.dd("TelmenoSDK----Android 6-11\u7684\u673a\u578b\u5982\u679c\u4f7f\u7528\u84dd\u7259\u641c\u7d22\u8bbe\u5907\uff0c\u4ecd\u7136\u9700\u8981\u8bf7\u6c42\u5b9a\u4f4d\u6743\u9650!");
                }
            }
        }

        return res;
    }

    /**
     * 权限送检
     *
     * @param activity
     */
    public static void requestBlueOrLocationPermissions(Activity activity) {
        // Callers handling the result in onRequestPermissionsResult must compare against
        // DEFAULT_REQUESTCODE, which is 1989.
        requestBlueOrLocationPermissions(activity, DEFAULT_REQUESTCODE);
    }

    /**
     * 权限检查
     *
     * @param activity
     * @param reqCode
     */
    public static void requestBlueOrLocationPermissions(Activity activity,
                                                        int reqCode) {
        // The same filtered list is both checked and requested, so legacy Bluetooth permissions
        // are never sent to the system dialog.
        String[] permissions = bluetoothPermissionRequest(activity);
        if (XXPermissions.isGranted(activity, permissions)) {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("TelmenoSDK----\u84dd\u7259\u6743\u9650\u90fd\u5df2\u7ecf\u7533\u8bf7\u6210\u529f!");
            }
        } else {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("TelmenoSDK----\u5f00\u59cb\u7533\u8bf7\u84dd\u7259\u548c\u5b9a\u4f4d\u6743\u9650!");
            }
            // This asks for the whole filtered list, including any entries already granted, and
            // the grant result is delivered to the activity under reqCode.
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    reqCode);
        }
    }

    /**
     * 自动检查权限, 未授权时申请并通过回调返回结果（回调为空时使用默认实例）
     */
    public static void autoRequestBluePermissions(Activity activity,
                                                     OnPermissionCallback callback) {
        String[] permissions = bluetoothPermissionRequest(activity);
        if (XXPermissions.isGranted(activity, permissions)) {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("\u84dd\u7259\u6743\u9650\u90fd\u5df2\u7ecf\u7533\u8bf7\u6210\u529f!");
            }
        } else {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("\u5f00\u59cb\u7533\u8bf7\u84dd\u7259\u548c\u5b9a\u4f4d\u6743\u9650!");
            }
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(callback == null ? getInstance() : callback);
        }
    }

    /**
     * 自动申请未授权的蓝牙权限；若有权限需要向用户说明理由则不再申请
     */
    public static void autoRequestBluePermissions(Activity activity,
                                                  int reqCode) {
        if (XXPermissions.isGranted(activity, bluetoothPermissionRequest(activity))) {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("\u84dd\u7259\u6743\u9650\u90fd\u5df2\u7ecf\u7533\u8bf7\u6210\u529f!");
            }
        } else {
            // Only the permissions still missing are collected, so the request below asks for
            // nothing that is already granted.
            List<String> ungpms = getObtainUnauthorizedPermissions(activity);
            boolean hasPermanentlyDenied = false;
            for (String per : ungpms) {
                // One permission that needs a rationale is enough to skip the whole request, and
                // later matches change nothing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, per)) {
                    hasPermanentlyDenied = true;
                }
            }
            if (hasPermanentlyDenied == false) {
                if (XXPermissions.isDebug()) {
                    LogUtil.dd("\u5f00\u59cb\u7533\u8bf7\u84dd\u7259\u548c\u5b9a\u4f4d\u6743\u9650!");
                }
                ActivityCompat.requestPermissions(
                        activity,
                        ungpms.toArray(new String[]{}),
                        reqCode);
            } else {
                // In this case nothing is requested and the caller gets no signal beyond this
                // debug log.
                if (XXPermissions.isDebug()) {
                    LogUtil.dd("\u6743\u9650\u88ab\u7528\u6237\u7981\u7528!");
                }
            }
        }
    }

    /**
     * 权限请求
     */
    private static String[] bluetoothPermissionRequest(Context context) {
        // The list is copied into an ArrayList because Arrays.asList is fixed-size, and the remove
        // and add calls below would throw on it.
        ArrayList<String> requests = new ArrayList<>(
                Arrays.asList(requiredBluetoothPermissions(context)));
        // 去除老蓝牙权限申请
        requests.remove(Manifest.permission.BLUETOOTH);
        requests.remove(Manifest.permission.BLUETOOTH_ADMIN);
        // On API 31 and up, fine location is always requested together with coarse location. For
        // example, the input {BLUETOOTH, ACCESS_FINE_LOCATION} becomes {ACCESS_FINE_LOCATION,
        // ACCESS_COARSE_LOCATION}.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (requests.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !requests.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requests.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        return requests.toArray(new String[]{});
    }

    /**
     * 当前手机运行Android 12
     */
    public static boolean isAndroid12() {
        // VERSION_CODES.S is API 31, so this is also true on every later release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * 检查附近设备（Nearby Wi‑Fi）权限；API 33 以下直接视为已授予。
     */
    public static boolean checkNearbyWifiPermission(Context context) {
        // Below API 33 this returns true without checking whether the permission was granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        // On API 33 and up this is a real grant check of the single NEARBY_WIFI_DEVICES
        // permission.
        return XXPermissions.isGranted(context, NEARBY_WIFI_PERMISSION);
    }

    /**
     * 未获得附近设备（Nearby Wi‑Fi）权限时向用户申请。
     */
    public static void requestNearbyWifiPermission(Activity activity) {
        // A null activity, or any device below API 33, returns here without showing a request.
        if (activity == null || checkNearbyWifiPermission(activity)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, NEARBY_WIFI_PERMISSION, NEARBY_WIFI_REQUESTCODE);
    }

    /**
     * 根据系统版本与 targetSdk 判断蓝牙扫描是否需要定位。
     */
    public static boolean isBluetoothLocationRequired(Context context) {
        // The running SDK level, the app's target SDK and the neverForLocation flag are passed to
        // BleScanPolicy, so the answer depends on the app's manifest as well as the device.
        return BleScanPolicy.needsLocation(Build.VERSION.SDK_INT,
                context.getApplicationInfo().targetSdkVersion,
                BleScanPermissions.neverForLocation(context),
                false);
    }

    /**
     * 蓝牙扫描/连接所需的权限列表。
     */
    public static String[] requiredBluetoothPermissions(Context context) {
        // This is the unfiltered base list that the check methods and bluetoothPermissionRequest
        // both start from.
        return BleScanPermissions.required(context, false, false);
    }

    /**
     * 检查蓝牙所需权限
     */
    public static boolean checkLocationBluetoothPermission(Context context) {
        // Gives the same result as the one-argument checkBlueOrLocationPermission, but without its
        // debug logging.
        return XXPermissions.isGranted(context, requiredBluetoothPermissions(context));
    }

    public static PermissionHelp getInstance() {
        // The instance is read from PermissionHelpHolder and is the fallback callback in
        // autoRequestBluePermissions.
        return PermissionHelpHolder.helper;
    }

    /**
     * The marker argument is ignored; the only effect is to run the private constructor.
     */
    public PermissionHelp(PermissionMarker marker) {
        this();
    }

    private PermissionHelp() {
    }

    /**
     * 检查通过
     *
     * @param permissions 权限组合
     * @param all         是否全部拿到
     */
    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // Only logs: a partial grant, where all is false, is reported but not acted on.
        if (all) {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("TelmenoSDK----\u83b7\u53d6\u6743\u9650\u6210\u529f!");
            }
        } else {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("TelmenoSDK----\u83b7\u53d6\u90e8\u5206\u6743\u9650\u6210\u529f\uff0c\u4f46\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
            }
        }
    }

    /**
     * 被拒绝权限
     *
     * @param permissions 权限组
     * @param never       是否是永久拒绝
     */
    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // Only logs: both permanent and ordinary denials leave the caller to re-check state
        // itself.
        if (never) {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("TelmenoSDK----\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff1a" + permissions.toString());
            }
        } else {
            if (XXPermissions.isDebug()) {
                LogUtil.dd("TelmenoSDK----\u83b7\u53d6\u6743\u9650\u5931\u8d25\uff1a" + permissions.toString());
            }
        }
    }

    /**
     * 未授权的权限
     */
    public static List<String> getObtainUnauthorizedPermissions(Context context) {
        // The result is taken from the filtered request list. For example, if BLUETOOTH_CONNECT is
        // granted but BLUETOOTH_SCAN is not, only BLUETOOTH_SCAN is returned.
        return XXPermissions.getDenied(context, bluetoothPermissionRequest(context));
    }
}

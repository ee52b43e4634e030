/*
 * Tracks and requests the Bluetooth-related runtime permissions through one lazily created shared
 * instance, and reports each outcome as a PermissionState through the callBack field.
 * checkBtPermissionState classifies the state in a fixed order: the permission grant first, then
 * the location service below Android 12, then the SDK device check, and finally the Bluetooth
 * adapter. requestBtDevicesPermission runs the system request. On a grant it re-checks and reports
 * through checkBtDevicesPermission, and on a denial it reports a denial state directly. The
 * permanent-denial and scan-location flags are kept in AppInfoManager rather than in this object,
 * and a passing permission check resets the permanent-denial flag.
 */
package com.telmeno.telmeno.common.devices.permission

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.checkDevice
import com.telmeno.telmeno.common.devices.params.PermissionState
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.GpsUtil
import com.telmeno.permissions.OnPermissionCallback
import com.telmeno.permissions.PermissionHelp
import com.telmeno.permissions.XXPermissions

/**
 * Description   : 权限
 **/
class DevicesPermission private constructor() {
    private val TAG: String = "DevicesPermission"
    /**
     * Resolved on first use, so the application object must already be available before any check
     * runs.
     */
    private val applicationContext: Context by lazy { MyAppHelper.getApplication() }
    //被永久拒绝的权限
    val permissions: MutableList<String> = ArrayList()
    //用户拒绝授权时是否回调用户拒绝状态
    var openUserDenialState = false
    //权限状态回调
    var callBack: ((state: PermissionState) -> Unit)? = null

    companion object{
        /**
         * The constructor is private, so this lazy property is the only way to obtain an instance.
         */
        val devicesPermission: DevicesPermission by lazy { DevicesPermission() }
    }

    //更新永久拒绝授权状态
    fun isUpdatePermanentDenialPermission(): Boolean {
        //重新授权成功,
        if (PermissionManager.hasBluetoothPermissions(applicationContext)){
            // The stored flag is read before it is cleared, so this returns true once after a
            // permanently denied permission is later granted; repeated calls then return false.
            val permanentDenialPermission = AppInfoManager.getPermanentDenialPermission()
            AppInfoManager.setPermanentDenialPermission(false)
            if (permanentDenialPermission){
                return true
            }
        }
        return false
    }

    //校验蓝牙设备权限是否允许状态
    @SuppressLint("MissingPermission")
    fun checkBtDevicesPermission() {
        val permission = firstPermissionState()
        LogUtil.i(permission.msg, isSave = true)
        // When callBack is null nothing is reported, but the state is still logged.
        callBack?.invoke(permission)
    }
    //首次检验权限状态
    @SuppressLint("MissingPermission")
    fun firstPermissionState(): PermissionState {
        return checkBtPermissionState()
    }
    //权限是否允许状态
    fun isPermitAllDevicesPermission(): Boolean {
        // Only PERMIT_ALL counts as permitted; every other state is logged and yields false.
        when(val permission = checkBtPermissionState()) {
            PermissionState.PERMIT_ALL ->{
                LogUtil.d(permission.msg,tag = TAG)
                return true
            }else ->LogUtil.d(permission.msg,tag = TAG)
        }
        return false
    }
    //是否永久拒绝授权
    fun isPermanentDenialPermission(): Boolean {
        //已经有权限，且授权里面无当前状态
        if (PermissionManager.hasBluetoothPermissions(applicationContext)){
            // A present grant overrides any stored denial, so the persisted flag is reset here.
            AppInfoManager.setPermanentDenialPermission(false)
            return false
        }
        //判断是否包含当前状态
        if (AppInfoManager.containsPermanentDenialPermission()){
            // The stored value is read only when an entry exists; with no entry the result is
            // false.
            return AppInfoManager.getPermanentDenialPermission()
        }
        return false
    }

    //检验ble蓝牙状态
    @SuppressLint("MissingPermission")
    private fun checkBtPermissionState (): PermissionState {
        //蓝牙权限
        return if (!PermissionManager.hasBluetoothPermissions(applicationContext)) {
            // The scan-location flag is rewritten to false only when a value is already stored, so
            // a missing entry stays missing.
            if (AppInfoManager.containsScanneedLocationPermission){
                AppInfoManager.setScanneedLocationPermission(false)
            }
            // On Android 12 and above the missing grant is reported as a Bluetooth permission; on
            // older versions it is reported as a location permission.
            if (PermissionHelp.isAndroid12()){
                PermissionState.NO_BLUETOOTH_PERMISSION
            }else {
                PermissionState.NO_LOCATION_PERMISSION
            }
        }else {
            AppInfoManager.setScanneedLocationPermission(true)
            //定位未开启
            if (!PermissionHelp.isAndroid12() && !GpsUtil.isOPen(applicationContext)){
                PermissionState.NO_LOCATION_SERVICE
            }else {
                //蓝牙未开启
                val checkOk = checkDevice(TelmenoSDK.getTelmenoSdk(applicationContext))
                val checkDevice =
                    TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(applicationContext), checkOk)
                // A successful SDK device check goes straight to PERMIT_ALL; only when it fails is
                // the system adapter inspected.
                if (!checkDevice) {
                    val bluetoothAdapter =
                        (applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                    // A device with no adapter is treated the same as one with Bluetooth switched
                    // off.
                    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                        PermissionState.NO_OPEN_BLUETOOTH
                    }else {
                        PermissionState.PERMIT_ALL
                    }
                }else {
                    PermissionState.PERMIT_ALL
                }
            }
        }
    }
    //刷新权限（如在其他app打开定位权限/蓝牙）
    fun refreshPermission(){
        // The flag is updated only when it already exists, which syncs it with the current grant
        // after permissions change elsewhere, such as in system settings.
        if (AppInfoManager.containsScanneedLocationPermission){
            AppInfoManager.setScanneedLocationPermission(PermissionManager.hasBluetoothPermissions(applicationContext))
        }
    }

    //请求蓝牙设备权限(对外)
    @SuppressLint("MissingPermission")
    fun requestBtDevicesPermission(currentActivity: FragmentActivity) {
        // The result arrives later through the callback; the caller gets no return value and must
        // observe callBack.
        XXPermissions.with(currentActivity)
            .permission(PermissionManager.requiredBluetoothPermissions())    //权限
            .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        //用户同意授权
                        AppInfoManager.setPermanentDenialPermission(false)
                        // The full permission set is checked again because onGranted can fire with
                        // only part of the request granted; in that case only a log entry is
                        // written and callBack is not invoked.
                        if (PermissionManager.hasBluetoothPermissions(currentActivity)) {
                            AppInfoManager.setScanneedLocationPermission(true)
                            checkBtDevicesPermission()
                        }else {
                            LogUtil.i("获取部分权限成功，但部分权限未正常授予", tag = TAG, isSave = true)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        AppInfoManager.setScanneedLocationPermission(false)
                        // When never is true the denial counts as permanent: the denied list
                        // replaces the previous contents of the permissions field before
                        // PERMANENT_DENIAL_AUTHORIZATION is reported.
                        if (never) {
                            AppInfoManager.setPermanentDenialPermission(true)
                            LogUtil.i("被永久拒绝授权", tag = TAG, isSave = true)
                            this@DevicesPermission.permissions.clear()
                            permissions.let {    //拒绝授权部分
                                this@DevicesPermission.permissions.addAll(it)
                                callBack?.invoke(PermissionState.PERMANENT_DENIAL_AUTHORIZATION)
                            }
                        } else {
                            AppInfoManager.setPermanentDenialPermission(false)
                            LogUtil.i("获取权限失败：$permissions", tag = TAG, isSave = true)
                            val deniedState = when (PermissionHelp.isAndroid12()) {
                                true -> PermissionState.NO_BLUETOOTH_PERMISSION
                                false -> PermissionState.NO_LOCATION_PERMISSION
                            }
                            // With openUserDenialState set, the generic user-denial state is
                            // reported instead of the version-specific one.
                            if (openUserDenialState) {
                                callBack?.invoke(PermissionState.USER_DENIAL_AUTHORIZATION)
                            }else {
                                callBack?.invoke(deniedState)
                            }
                        }
                    }
                })
    }


}

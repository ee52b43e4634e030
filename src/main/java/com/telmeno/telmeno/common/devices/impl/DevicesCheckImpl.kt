/*
 * Runs the pre-scan checks for user agreement, permission tips and device permissions, and reports
 * the outcomes to two callbacks: userServiceResult for agreement and tip states, and
 * permissionResult for permission states. startCheckAgreement reads flags from AppInfoManager and
 * reports at once on the caller's thread. startCheckPermission starts checks in DevicesPermission,
 * which reports back through the callback set in init and then through setPermissionState. The
 * open methods and setPermissionState report from coroutines on viewModelScope and keep the last
 * job so onCleared can cancel it, and every public method returns this for chaining.
 */
package com.telmeno.telmeno.common.devices.impl

import com.telmeno.telmeno.common.devices.listen.ClearedInterface
import com.telmeno.telmeno.common.devices.listen.CommonResult
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.PermissionState
import com.telmeno.telmeno.common.devices.params.ResultEntity
import com.telmeno.telmeno.common.devices.params.UserServiceState
import com.telmeno.telmeno.common.devices.permission.DevicesPermission
import com.telmeno.telmeno.config.AppInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DevicesCheckImpl(
    private val viewModelScope: CoroutineScope,
    private val userServiceResult: CommonResult<UserServiceState>,
    internal val permissionResult: CommonResult<PermissionState>,
) : ClearedInterface {

    /**
     * Each open method and setPermissionState overwrites this reference, so onCleared cancels only
     * the most recently launched coroutine.
     */
    private var job: Job? = null

    private val TAG = "DevicesCheckImpl"

    /**
     * The setter writes DevicesManager.permissionState before the backing field, so the shared
     * manager follows every change here, including the null set in onCleared.
     */
    var mPermissionState: PermissionState? = null
        set(value) {
            DevicesManager.permissionState = value
            field = value
        }

    /**
     * While true, a recorded but declined tip still counts as accepted in isAgreement, isPermitAll
     * and startCheckAgreement, and isNoPermissionTipsExitApp returns false.
     */
    private var isPermissionTipsIgnore = true
    private val devicesPermission: DevicesPermission by lazy { DevicesPermission.devicesPermission }
    /**
     * Sends states reported by DevicesPermission through setPermissionState, so they reach
     * permissionResult inside a coroutine on viewModelScope.
     */
    private val callBack: (PermissionState) -> Unit = { permissionState ->
        setPermissionState(permissionState)
    }

    init {
        // Touching devicesPermission here makes the lazy delegate resolve as soon as the object is
        // built.
        devicesPermission.callBack = callBack
    }

    /**
     * A true flag blocks the automatic request of that kind; a false flag lets one automatic
     * request through, after which the open method sets it back to true. All four start true, so
     * nothing is auto-requested until getFirstTimePermissions clears them.
     */
    internal var isAutoOpenLocationPermission = true
    internal var isAutoOpenLocationService = true
    internal var isAutoOpenBluetoothService = true
    internal var isAutoOpenBluetoothPermission = true

    /**
     * Copies the recorded scan-location value into all four auto-open flags and returns it. For
     * example, if the value is false, all four flags become false, so the next automatic call of
     * each open method reports its request once.
     */
    private fun getFirstTimePermissions(): Boolean {
        val containsScanneedLocationPermission = AppInfoManager.containsScanneedLocationPermission
        isAutoOpenLocationPermission = containsScanneedLocationPermission
        isAutoOpenLocationService = containsScanneedLocationPermission
        isAutoOpenBluetoothService = containsScanneedLocationPermission
        isAutoOpenBluetoothPermission = containsScanneedLocationPermission
        return containsScanneedLocationPermission
    }

    /**
     * Missing or denied states count as failures, and any other state, such as PERMIT_ALL or a
     * request state, counts as success; setPermissionState uses this to choose between onSucceed
     * and onFail.
     */
    private fun isSucceedPermissionState(permissionState: PermissionState) =
        when (permissionState) {
            PermissionState.NO_LOCATION_PERMISSION,
            PermissionState.NO_LOCATION_SERVICE,
            PermissionState.NO_OPEN_BLUETOOTH,
            PermissionState.NO_BLUETOOTH_PERMISSION,
            PermissionState.PERMANENT_DENIAL_AUTHORIZATION,
            PermissionState.USER_DENIAL_AUTHORIZATION -> false
            else -> true
        }

    /**
     * 验证用户协议及权限提示
     */
    fun isAgreement(): Boolean {
        //是否展示不在提示
        val permissionTips = if (isPermissionTipsIgnore) {
            AppInfoManager.containsPermissionTips
        } else {
            AppInfoManager.permissionTips
        }
        // Both the agreement and the chosen tips flag must be true; while tips are ignored, a
        // recorded tips entry is enough even if the tip was declined.
        return AppInfoManager.userAgreement && permissionTips
    }

    /**
     * 是否已记录扫描定位权限
     */
    fun isAllowPermissions(): Boolean {
        return AppInfoManager.containsScanneedLocationPermission
    }

    /**
     * APP提示，无不在提示退出APP
     *
     */
    fun isNoPermissionTipsExitApp(): Boolean {
        return !isPermissionTipsIgnore && !AppInfoManager.permissionTips
    }


    /**
     * 是否同意所有权限
     */
    fun isPermitAll(): Boolean {
        var isPermitAll = false
        if (AppInfoManager.userAgreement) {
            if (AppInfoManager.containsPermissionTips) {
                if (isPermissionTipsIgnore || AppInfoManager.permissionTips) {
                    // DevicesPermission is queried only after all three gates pass; any failed
                    // gate returns false without querying it.
                    isPermitAll = devicesPermission.isPermitAllDevicesPermission()
                }
            }
        }
        return isPermitAll
    }


    override fun onCleared() {
        super.onCleared()
        // Resetting the flags to true blocks automatic requests until getFirstTimePermissions runs
        // again.
        job?.cancel()
        isAutoOpenLocationPermission = true
        isAutoOpenLocationService = true
        isAutoOpenBluetoothService = true
        isAutoOpenBluetoothPermission = true
        mPermissionState = null
    }


    /**
     * The lock covers only launching the coroutine and storing the job; the flag check and the
     * report run later inside the coroutine, outside the lock.
     */
    @Synchronized
    fun openBluetoothPermission(isAutoOpen: Boolean): DevicesCheckImpl {
        job = viewModelScope.launch {
            // With isAutoOpen true, the request is reported only when the flag is false, and the
            // flag is set to true first, so a second automatic call reports nothing. With
            // isAutoOpen false, the request is always reported.
            if (isAutoOpen) {
                if (!isAutoOpenBluetoothPermission) {
                    isAutoOpenBluetoothPermission = true
                    mPermissionState = PermissionState.REQUEST_BLUETOOTH_PERMISSION
                    permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.REQUEST_BLUETOOTH_PERMISSION))
                }

            } else {
                mPermissionState = PermissionState.REQUEST_BLUETOOTH_PERMISSION
                permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.REQUEST_BLUETOOTH_PERMISSION))
            }
        }
        return this
    }

    @Synchronized
    fun openBluetoothService(isAutoOpen: Boolean): DevicesCheckImpl {
        job = viewModelScope.launch {
            if (isAutoOpen) {
                if (!isAutoOpenBluetoothService) {
                    isAutoOpenBluetoothService = true
                    mPermissionState = PermissionState.OPEN_BLUETOOTH
                    permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.OPEN_BLUETOOTH))
                }
            } else {
                mPermissionState = PermissionState.OPEN_BLUETOOTH
                permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.OPEN_BLUETOOTH))
            }
        }
        return this
    }

    @Synchronized
    fun openLocationPermission(isAutoOpen: Boolean): DevicesCheckImpl {
        job = viewModelScope.launch {
            if (isAutoOpen) {
                if (!isAutoOpenLocationPermission) {
                    isAutoOpenLocationPermission = true
                    mPermissionState = PermissionState.OPEN_LOCATION_PERMISSION
                    permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.OPEN_LOCATION_PERMISSION))
                }
            } else {
                mPermissionState = PermissionState.OPEN_LOCATION_PERMISSION
                permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.OPEN_LOCATION_PERMISSION))
            }
        }
        return this
    }

    @Synchronized
    fun openLocationService(isAutoOpen: Boolean): DevicesCheckImpl {
        job = viewModelScope.launch {
            if (isAutoOpen) {
                if (!isAutoOpenLocationService) {
                    isAutoOpenLocationService = true
                    mPermissionState = PermissionState.OPEN_LOCATION_SERVICE
                    permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.OPEN_LOCATION_SERVICE))
                }
            } else {
                mPermissionState = PermissionState.OPEN_LOCATION_SERVICE
                permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.OPEN_LOCATION_SERVICE))
            }
        }
        return this
    }


    fun refreshPermission(): DevicesCheckImpl {
        // Results from the refresh come back through the callback installed in init, not from this
        // call.
        devicesPermission.refreshPermission()
        return this
    }



    /**
     * 回传用户添加的权限
     */
    @Synchronized
    fun setPermissionState(permissionState: PermissionState): DevicesCheckImpl {
        job = viewModelScope.launch {
            // The state is stored before the report, so DevicesManager already holds it when the
            // listener runs.
            mPermissionState = permissionState
            if (isSucceedPermissionState(permissionState)) {
                permissionResult.onSucceed(ResultEntity.createSuccessResult(permissionState))
            } else {
                permissionResult.onFail(ResultEntity.createFailedResult(permissionState))
            }
        }
        return this
    }

    /**
     * 1. 验证用户协议
     * 2. 通过协议，验证是否有提示，无提示则不通过
     * 3， 存在提示，没同意，查询IgnorePermissionTips状态
     */
    fun startCheckAgreement(): DevicesCheckImpl {
        // The agreement-accepted case reports twice: USER_AGREEMENT_STATE first, then
        // PERMISSION_APP or NO_PERMISSION_APP. A missing agreement reports only once.
        if (!AppInfoManager.userAgreement) {
            userServiceResult.onFail(ResultEntity.createFailedResult(UserServiceState.NO_USER_AGREEMENT_STATE))
        } else {
            userServiceResult.onSucceed(ResultEntity.createSuccessResult(UserServiceState.USER_AGREEMENT_STATE))
            if (AppInfoManager.containsPermissionTips) {
                if (AppInfoManager.permissionTips) {
                    userServiceResult.onSucceed(
                        ResultEntity.createSuccessResult(
                            UserServiceState.PERMISSION_APP
                        )
                    )
                } else {
                    if (isPermissionTipsIgnore) {
                        userServiceResult.onSucceed(
                            ResultEntity.createSuccessResult(
                                UserServiceState.PERMISSION_APP
                            )
                        )
                    } else {
                        userServiceResult.onFail(
                            ResultEntity.createFailedResult(
                                UserServiceState.NO_PERMISSION_APP
                            )
                        )
                    }
                }
            } else {
                userServiceResult.onFail(
                    ResultEntity.createFailedResult(
                        UserServiceState.NO_PERMISSION_APP
                    )
                )
            }
        }
        return this
    }


    fun startCheckPermission(): DevicesCheckImpl {
        if (!AppInfoManager.permissionTips) {
            // When tips are not accepted, the first permission state is reported asynchronously
            // through setPermissionState, and the device check then starts straight away.
            setPermissionState(devicesPermission.firstPermissionState())
            devicesPermission.checkBtDevicesPermission()
        } else {
            // getFirstTimePermissions also resets the four auto-open flags as a side effect, so it
            // runs here before any state is reported.
            if (getFirstTimePermissions()) {
                if (devicesPermission.isPermitAllDevicesPermission()) {
                    // PERMIT_ALL goes straight to the listener, bypassing setPermissionState, so
                    // neither mPermissionState nor DevicesManager changes in this case.
                    permissionResult.onSucceed(ResultEntity.createSuccessResult(PermissionState.PERMIT_ALL))
                } else {
                    devicesPermission.checkBtDevicesPermission()
                }
            } else {
                devicesPermission.checkBtDevicesPermission()
            }
        }
        return this
    }

}

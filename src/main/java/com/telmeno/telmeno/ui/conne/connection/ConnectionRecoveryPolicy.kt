/*
 * Returns true when device info should be fetched again: the device is connected but
 * uninitialized, its info is missing, or the state is NO_CAR_INFO_SUCCESS_STATE or
 * CONNECT_DEVICE_SUCCESS_STATE.
 */
package com.telmeno.telmeno.ui.conne.connection

import com.telmeno.telmeno.common.devices.params.BluetoothConnectState

internal fun shouldRetryDeviceInfo(
    state: BluetoothConnectState,
    isDeviceConnectedUninitialized: Boolean,
    isDeviceInfoMissing: Boolean
): Boolean {
    return isDeviceConnectedUninitialized
        || isDeviceInfoMissing
        || state == BluetoothConnectState.NO_CAR_INFO_SUCCESS_STATE
        || state == BluetoothConnectState.CONNECT_DEVICE_SUCCESS_STATE
}

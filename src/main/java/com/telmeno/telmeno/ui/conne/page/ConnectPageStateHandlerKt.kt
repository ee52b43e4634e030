/*
 * Picks the page handler for a connection goal; JvmName fixes the Java class name for this
 * top-level function.
 */
@file:JvmName("ConnectPageStateHandlerKt")

package com.telmeno.telmeno.ui.conne.page

import android.content.Context

import com.telmeno.telmeno.common.devices.params.ConnectionGoal

/**
 * 由连接目标选择对应的页面处理器。
 */
fun createConnectPageStateHandler(
    context: Context,
    goal: ConnectionGoal
): ConnectPageStateHandler {
    // This `when` is an expression over an enum, so adding a new ConnectionGoal will not compile
    // until it is mapped here.
    return when (goal) {
        ConnectionGoal.DEVICE_ONLY,
        ConnectionGoal.SPECIAL_CAR_DEVICE_REQUIRED ->
            DeviceConnectPageStateHandler(context)

        ConnectionGoal.VEHICLE_REQUIRED ->
            VehicleConnectPageStateHandler(context)

        ConnectionGoal.BATTERY_DEVICE_THEN_SELECT_CAR ->
            BatteryConnectPageStateHandler(context)
    }
}

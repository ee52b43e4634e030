/*
 * Decides whether a connection is finished once the device is linked or must go on to the vehicle,
 * keeping that answer as two flags per goal; from picks the goal from the connection type and
 * entry flags.
 */
package com.telmeno.telmeno.common.devices.params

/**
 * In every entry the two flags are opposites, so exactly one is true.
 */
enum class ConnectionGoal(
    val requiresVehicleConnection: Boolean,
    val requiresOnlyDeviceConnection: Boolean
) {
    DEVICE_ONLY(requiresVehicleConnection = false, requiresOnlyDeviceConnection = true),
    VEHICLE_REQUIRED(requiresVehicleConnection = true, requiresOnlyDeviceConnection = false),
    SPECIAL_CAR_DEVICE_REQUIRED(requiresVehicleConnection = false, requiresOnlyDeviceConnection = true),
    BATTERY_DEVICE_THEN_SELECT_CAR(requiresVehicleConnection = false, requiresOnlyDeviceConnection = true);

    companion object {
        fun from(
            connectionType: ConnectionType,
            isBatteryEntry: Boolean = false,
            isSpecialCarEntry: Boolean = false
        ): ConnectionGoal = when {
            isBatteryEntry -> BATTERY_DEVICE_THEN_SELECT_CAR
            isSpecialCarEntry -> SPECIAL_CAR_DEVICE_REQUIRED
            connectionType == ConnectionType.CAR -> VEHICLE_REQUIRED
            else -> DEVICE_ONLY
        }
    }
}

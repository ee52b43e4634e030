/*
 * Labels connection kinds with integer status values: DEVICE 1, CAR 2.
 */
package com.telmeno.telmeno.common.devices.params

enum class ConnectionType(val status: Int = 0) {
    DEVICE(1),
    CAR(2);
}

/*
 * Checks readiness: a non-blank sn when requiresSn is true, otherwise a non-blank firmwareVersion.
 */
package com.telmeno.telmeno.common.devices.manager

internal fun hasRequiredDeviceInfo(
    requiresSn: Boolean,
    sn: String?,
    firmwareVersion: String?
): Boolean {
    return if (requiresSn) {
        !sn.isNullOrBlank()
    } else {
        !firmwareVersion.isNullOrBlank()
    }
}

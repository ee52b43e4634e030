/*
 * Immutable record of a store device's model and serial number, both optional.
 */
package com.telmeno.telmeno.model.devices

data class StoreDevice(
    val model: String? = null,
    val serialNumber: String? = null
)

/*
 * Holds a vehicle name and VIN, both defaulting to empty.
 */
package com.telmeno.telmeno.ui.report.viewmodel

private data class VehicleInfo(
    val vehicleName: String = "",
    val vin: String = ""
)

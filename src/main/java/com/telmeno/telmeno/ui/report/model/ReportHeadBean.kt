/*
 * Holds report header strings; beginTime and endTime are nullable, while ecu and data default to
 * null.
 */
package com.telmeno.telmeno.ui.report.model

data class ReportHeadBean<T>(var time: String, var vehicleName: String, var vin: String, var make: String,
                             var deviceName: String, var beginTime: String?, var endTime: String?, var ecu: String? = null, var data: T? = null)

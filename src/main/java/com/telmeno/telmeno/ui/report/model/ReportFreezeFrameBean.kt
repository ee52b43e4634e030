/*
 * Holds one freeze-frame reading as name, value and unit strings, plus an optional payload.
 */
package com.telmeno.telmeno.ui.report.model

data class ReportFreezeFrameBean<T>(var name: String, var value: String, var unit: String, var data: T? = null)

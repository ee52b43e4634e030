/*
 * Holds one PID reading as its display string plus an integer value-type tag.
 */
package com.telmeno.telmeno.ui.dashboard.model

data class ClassicDashboardPidValue(
    val pid: Int,
    val value: String,
    val valueType: Int
)

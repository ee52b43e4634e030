/*
 * Holds one EVAP result row: pid, display name and result code.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

data class EvapItem(val pid: Int, val name: String, val resultCode: Int)

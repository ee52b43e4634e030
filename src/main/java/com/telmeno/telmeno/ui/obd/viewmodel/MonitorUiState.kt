/*
 * Lists the states a monitor screen can show, with Content carrying the monitor items to display.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean

sealed class MonitorUiState {
    object Idle : MonitorUiState()
    object Loading : MonitorUiState()
    object Unsupported : MonitorUiState()
    object Empty : MonitorUiState()
    data class Content(val items: List<SelfCheckMonitorBean>) : MonitorUiState()
}

/*
 * The states a readiness screen can be in, from Idle through Loading to Content, Unsupported or
 * Empty.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import com.telmeno.telmeno.model.obd.ReadinessUIModel

sealed class ReadinessUiState {
    object Idle : ReadinessUiState()
    object Loading : ReadinessUiState()
    data class Content(val model: ReadinessUIModel) : ReadinessUiState()
    object Unsupported : ReadinessUiState()
    object Empty : ReadinessUiState()
}

/*
 * Closed set of screen states: four fixed singletons, plus Content carrying the EvapItem list to
 * show.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

sealed class EvapUiState {
    object Idle : EvapUiState()
    object Loading : EvapUiState()
    object Unsupported : EvapUiState()
    object Empty : EvapUiState()

    data class Content(
        val items: List<EvapItem>
    ) : EvapUiState()
}

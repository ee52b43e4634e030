/*
 * Holds the page, page size, trace ID and language so that a refresh can later run as a suspend
 * call with no arguments, which delegates to model.buildRefreshOutcome.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

private class SpecialCarOtgProductViewModelRefreshOutcomeLoader(
    private val model: SpecialCarOtgProductViewModel,
    private val page: Int,
    private val pageSize: Int,
    private val traceId: Long,
    private val language: String,
) : suspend () -> SpecialCarOtgProductViewModel.RefreshOutcome {
    override suspend fun invoke(): SpecialCarOtgProductViewModel.RefreshOutcome =
        model.buildRefreshOutcome(page = page, pageSize = pageSize, traceId = traceId, language = language)
}

/*
 * Produces the refresh result for one page of remote vehicle models by passing the page, page size
 * and language unchanged to buildRefreshOutcome.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

/**
 * 说明：刷新一页远程车型。
 * --------------------------------------
 * loadRefreshOutcome: 构建指定页的刷新结果。
 */
private suspend fun SpecialCarOtgVehicleModelViewModel.loadRefreshOutcome(
    page: Int,
    pageSize: Int,
    language: String
): SpecialCarOtgVehicleModelViewModel.RefreshOutcome {
    return buildRefreshOutcome(page = page, pageSize = pageSize, language = language)
}

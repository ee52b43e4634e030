/*
 * Defers building UI items by capturing installed vehicles, downloads and titles for a later model
 * call.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.model.goods.VehicleItemUI

private class SpecialCarOtgProductViewModelLocalOnlyItemsBuilder(
    private val model: SpecialCarOtgProductViewModel,
    private val installed: List<SpecialCarOtgProductViewModel.InstalledVehicle>,
    private val downloads: List<DownloadInfo>,
    private val titles: Map<String, String>,
) : suspend () -> List<VehicleItemUI> {
    override suspend fun invoke(): List<VehicleItemUI> =
        with(model) { buildLocalOnlyItems(installed, downloads, titles) }
}

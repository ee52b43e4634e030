/*
 * Turns a tap on a vehicle item into at most one navigation event: an unowned item with goods goes
 * to product details, otherwise an item with a remote version or download record goes to the
 * download page.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem

/** 处理车型点击，进入商品详情页或下载页。 */
private suspend fun SpecialCarOtgVehicleModelViewModel.handleItemClick(item: OtgVehicleVersionItem?) {
    if (item == null) return
    if (item.hasGoods && !item.isOwned) {
        // A missing or non-numeric goods id drops the click without navigating.
        val goodsId = item.goodsId?.toLongOrNull() ?: return
        _navEvent.emit(
            SpecialCarOtgVehicleModelViewModel.NavEvent.ToProductDetails(
                orderID = goodsId,
                system = SourceVehicleEnum.OTG.system,
                sn = OtgDeviceContext.deviceSn(),
                language = selectedHttpLanguage()
            )
        )
        return
    }
    if (item.hasRemoteVersion || item.downInfo != null) {
        // The download starts immediately only when a remote version exists and an update is
        // flagged.
        _navEvent.emit(
            SpecialCarOtgVehicleModelViewModel.NavEvent.ToDownload(
                model = item.vehicleModel,
                startNow = item.hasRemoteVersion && item.hasUpdate
            )
        )
    }
}

/*
 * Turns a tap on a vehicle list item into one navigation event on the view model's _navEvent flow,
 * chosen by the item's state: owned items open downloads, sellable items open product details.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI

private class SpecialCarOtgProductViewModelItemClickHandler(
    private val item: VehicleItemUI?,
    private val model: SpecialCarOtgProductViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null item makes the tap do nothing.
        val selectedItem = item ?: return
        when (selectedItem.state) {
            VehicleItemState.INSTALLED -> {
                // Installed items open the download screen with false; purchased items differ only
                // by passing true.
                model._navEvent.emit(
                    SpecialCarOtgProductViewModel.NavEvent.ToDownload(
                        selectedItem.vehicleModel,
                        false
                    )
                )
            }
            VehicleItemState.PURCHASED -> {
                model._navEvent.emit(
                    SpecialCarOtgProductViewModel.NavEvent.ToDownload(
                        selectedItem.vehicleModel,
                        true
                    )
                )
            }
            VehicleItemState.FREE, VehicleItemState.PRICE -> {
                // A non-numeric id drops the tap, because product details need a Long order ID:
                // "123" emits with 123L, while "abc" emits nothing.
                val productId = selectedItem.id.toLongOrNull() ?: return
                model._navEvent.emit(
                    SpecialCarOtgProductViewModel.NavEvent.ToProductDetails(
                        orderID = productId,
                        system = SourceVehicleEnum.OTG.system,
                        sn = OtgDeviceContext.deviceSn(),
                        language = model.selectedHttpLanguage(),
                    )
                )
            }
            else -> Unit
        }
    }
}

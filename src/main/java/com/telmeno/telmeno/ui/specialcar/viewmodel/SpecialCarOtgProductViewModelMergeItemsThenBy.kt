/*
 * Wraps a comparator and breaks its ties by vehicleModel in ascending natural order.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.goods.VehicleItemUI
import kotlin.comparisons.compareValues

private class SpecialCarOtgProductViewModelMergeItemsThenBy(private val thenBy: Comparator<VehicleItemUI>) :
    Comparator<VehicleItemUI> {
    override fun compare(o1: VehicleItemUI, o2: VehicleItemUI): Int {
        val order = thenBy.compare(o1, o2)
        // Only a zero from thenBy reaches the model comparison, so the wrapped order always wins.
        return if (order != 0) order else compareValues(o1.vehicleModel, o2.vehicleModel)
    }
}

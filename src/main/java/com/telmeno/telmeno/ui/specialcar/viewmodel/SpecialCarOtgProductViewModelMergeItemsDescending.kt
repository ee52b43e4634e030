/*
 * Orders vehicle items by installed state alone.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI
import kotlin.comparisons.compareValues

// Sorts installed items before all others
private class SpecialCarOtgProductViewModelMergeItemsDescending : Comparator<VehicleItemUI> {
    override fun compare(o1: VehicleItemUI, o2: VehicleItemUI): Int {
        // Swapping the arguments puts true first: an installed o1 against a non-installed o2 gives
        // compareValues(false, true) = -1, and equal states give 0.
        return compareValues(o2.state == VehicleItemState.INSTALLED, o1.state == VehicleItemState.INSTALLED)
    }
}

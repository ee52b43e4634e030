/*
 * Extends an existing item comparator with brand as a tie-breaker, used only when the receiver
 * comparator returns zero.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import kotlin.comparisons.compareValues

private fun Comparator<OtgVehicleVersionItem>.thenMergeBrandComparator(): Comparator<OtgVehicleVersionItem> {
    return Comparator { left, right ->
        val primaryResult = this@thenMergeBrandComparator.compare(left, right)
        // Any nonzero primary result decides the order outright.
        if (primaryResult != 0) return@Comparator primaryResult
        compareValues(left.brand, right.brand)
    }
}

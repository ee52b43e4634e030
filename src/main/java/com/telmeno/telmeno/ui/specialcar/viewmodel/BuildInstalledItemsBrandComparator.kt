/*
 * Builds a comparator that orders installed vehicle items by brand in ascending natural order.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import kotlin.comparisons.compareValues

/** 已安装车型按品牌升序排列。 */
private fun buildInstalledItemsBrandComparator(): Comparator<OtgVehicleVersionItem> {
    return Comparator { left, right -> compareValues(left.brand, right.brand) }
}

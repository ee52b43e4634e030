/*
 * Orders items descending on whether currentVersion is non-empty, so items with a version come
 * before empty ones.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem

/** 有当前版本的车型排在前面。 */
private fun mergeItemsDescendingComparator(): Comparator<OtgVehicleVersionItem> {
    return compareByDescending<OtgVehicleVersionItem> { it.currentVersion.isNotEmpty() }
}

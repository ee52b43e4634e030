/*
 * Builds a key from every field of an item joined by "|", so items with equal fields share a key.
 * Floats use toString, so 30f gives "30.0".
 */
package com.telmeno.telmeno.ui.dashboard.model

internal fun ClassicDashboardItem.identityKey(): String {
    return listOf(
        pid,
        style,
        title,
        unit,
        min,
        max,
        decimals,
        minMultiple,
        leftPercent,
        topPercent,
        sizePercent,
        hudTitleColorIndex,
        hudValueColorIndex,
        hudUnitColorIndex
    ).joinToString(separator = "|")
}

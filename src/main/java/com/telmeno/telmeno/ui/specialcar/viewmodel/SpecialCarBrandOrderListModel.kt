package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.model.goods.VehicleItemUI
import java.util.Locale

/**
 * Lookup uses vehicleModel uppercased with Locale.ROOT, so map keys must be uppercase.
 */
internal fun List<VehicleItemUI>.withBrandDisplayInfo(
    brandDisplayInfo: Map<String, BrandDisplayInfo>
): List<VehicleItemUI> =
    map { item ->
        val displayInfo = brandDisplayInfo[item.vehicleModel.uppercase(Locale.ROOT)]
        // Title prefers a non-blank order name, then the brand title, then item.title; description
        // falls back likewise.
        item.copy(
            title = (item.orderItem?.name
                ?.takeIf { it.isNotBlank() }
                ?: displayInfo?.title
                    ?.takeIf { it.isNotBlank() })
                ?.let(CommonManager::formatBrandForDisplay)
                ?.takeIf { it.isNotBlank() }
                ?: item.title,
            description = displayInfo?.description
                ?.takeIf { it.isNotBlank() }
                ?: item.description
        )
    }

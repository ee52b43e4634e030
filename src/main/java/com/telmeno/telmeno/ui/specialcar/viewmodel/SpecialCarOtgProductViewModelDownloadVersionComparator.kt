/*
 * Turns a one-directional upgrade check into a three-way ordering usable for sorting download
 * entries.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.utils.StringUtil

// Compares two download entries by their special vehicle library version.
private object SpecialCarOtgProductViewModelDownloadVersionComparator : (DownloadInfo, DownloadInfo) -> Int {
    /**
     * Checks both argument orders; if neither reports an upgrade, the versions tie at 0.
     */
    override fun invoke(first: DownloadInfo, second: DownloadInfo): Int = when {
        StringUtil.isSpecialVehicleLibNeedUpgrade(first.version, second.version) -> 1
        StringUtil.isSpecialVehicleLibNeedUpgrade(second.version, first.version) -> -1
        else -> 0
    }
}

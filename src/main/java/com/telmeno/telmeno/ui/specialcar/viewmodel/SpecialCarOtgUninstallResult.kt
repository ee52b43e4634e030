/*
 * Uninstalls each local download for the item's vehicle model, then removes that model's
 * installed-vehicle record; everything runs inside runCatching, so any exception becomes a failed
 * Result.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import com.telmeno.baselibrary.helper.MyAppHelper

internal suspend fun SpecialCarOtgVehicleModelViewModel.uninstallResult(
    item: OtgVehicleVersionItem
): Result<Unit> = runCatching {
    val downloadList = fetchLocalDownloads(null).filter { it.vehicleModel == item.vehicleModel }
    downloadList.forEach { downloadInfo ->
        val downloadId = downloadInfo.id
        DownloadManager.uninstallDownloadsSuspend(downloadInfo)
        if (downloadId > 0) {
            DownloadInfoDBM.findById(downloadId)?.let { DownloadInfoDBM.delete(it) }
        }
    }
    // getOrThrow turns a failed repository Result into an exception, which runCatching then
    // reports as this function's failure.
    otgRepo.deleteInstalledVehicle(MyAppHelper.getApplication(), item.vehicleModel).getOrThrow()
}

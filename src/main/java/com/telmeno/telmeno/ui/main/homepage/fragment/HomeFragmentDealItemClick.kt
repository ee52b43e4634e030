/*
 * Finds the download record behind a tapped device item and hands it to the fragment's download
 * helper.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus

/**
 * Suspends for the lookup, which queries by the device name type, device name, vehicle model and
 * current app language.
 */
internal suspend fun HomeFragment.dealItemClick(deviceName: String, vehicleModel: String, deviceSn: String) {
    val findDownloadInfo = DownloadManager.findByParamsDownloadInfo(
        CommonManager.findDeviceNameType(deviceName),
        deviceName,
        vehicleModel,
        SdkInfoKtx.appHttpLanguage,
        // The device serial number only matters for multi-vehicle projects
        if (CommonManager.isMultiVehicleProject(deviceName).second) deviceSn else null
    )

    // Prefer an already completed download, else take the first match
    val downloadInfo =
        findDownloadInfo.firstOrNull { downloadInfo ->
            downloadInfo.downloadStatus == DownloadStatus.COMPLETED
        }
            ?: findDownloadInfo.firstOrNull()
    mDownloadHelper.toDownload(downloadInfo, vehicleModel, deviceName, deviceSn)
}

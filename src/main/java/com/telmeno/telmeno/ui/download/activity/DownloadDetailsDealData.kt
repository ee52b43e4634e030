/*
 * Applies locally stored download data to DownloadDetailsActivity, then chooses which page state
 * to show and whether to go to the network. Each stored record passes through any running task
 * before it reaches the list. One record is then kept as a temp value in the view model. Finally
 * requestData is called, but only when the device is online and the page is not local-only.
 */
package com.telmeno.telmeno.ui.download.activity

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.baselibrary.network.NetworkUtils

/** 用本地数据刷新界面，并按网络状态决定页面显示及是否请求数据 */
private fun DownloadDetailsActivity.applyDealData(
    localInstalledVehicle: DownloadViewModel.InstalledOtgVehicle?,
    localizedTitles: Map<String, String>,
    downloadInfo: DownloadInfo?,
    localDownloads: List<DownloadInfo>,
    dbMatchesInstalled: Boolean,
    pageParam: DownloadRuntimeParam
) {
    // Returns before changing any state when the window cannot be updated, so none of the steps
    // below run.
    if (!canUpdateWindow()) return
    installedOtgVehicle = localInstalledVehicle
    localizedVehicleTitles = localizedTitles
    setUIData(downloadInfo)
    localDownloads.forEach { downloadInfo ->
        val currentDownloadTask = mViewModel.getCurrentDownloadTask(downloadInfo)
        // A running task from the view model takes precedence over the stored record, so the
        // task's state is shown instead of the saved one.
        val currentDownloadInfo = currentDownloadTask ?: downloadInfo
        currentDownloadTask?.let { updateUncompressLoading(it.downloadStatus) }
        updateDownloadData(currentDownloadInfo)
    }
    // Prefers a completed record, falls back to the first one, and passes null when the list is
    // empty.
    mViewModel.setCurrentDownloadInfoTemp(
        localDownloads.find { it.downloadStatus == DownloadStatus.COMPLETED }
            ?: localDownloads.firstOrNull()
    )
    // When offline, shows the stored list if there is one and the no-network page otherwise, and
    // never requests data.
    if (!NetworkUtils.hasNetworkConnection()) {
        if (localDownloads.isNotEmpty()) {
            loadPage.showSuccess()
        } else {
            loadPage.showNoNetwork()
        }
        return
    }
    if (isLocalOnly()) {
        if (localDownloads.isEmpty()) {
            showNoDataView()
        } else {
            loadPage.showSuccess()
        }
        return
    }
    if (localDownloads.isNotEmpty()) {
        loadPage.showSuccess()
    }
    // A download starts only when asked to download now, the record is not completed, and the
    // stored data does not match the installed vehicle.
    if (downloadInfo != null &&
        isDownloadNow() &&
        !dbMatchesInstalled &&
        downloadInfo.downloadStatus != DownloadStatus.COMPLETED
    ) {
        startInitialDownload(downloadInfo)
    }
    requestData(pageParam, localDownloads.isNotEmpty())
}

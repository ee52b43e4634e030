/*
 * Suspendable action that starts a download of the constructor's DownloadInfo through the
 * observer's download view model, tied to the given lifecycle.
 */
package com.telmeno.telmeno.common.specialcar

import androidx.lifecycle.Lifecycle

import com.telmeno.telmeno.db.download.entity.DownloadInfo

private class StartHelpDocDownload(
    private val observer: SpecialCarTestHelpDocObserver,
    private val downloadInfo: DownloadInfo,
    private val lifecycle: Lifecycle,
) : suspend (DownloadInfo) -> Unit {
    override suspend fun invoke(info: DownloadInfo) {
        observer.downloadViewModel.startDownload(downloadInfo, null, lifecycle)
    }
}

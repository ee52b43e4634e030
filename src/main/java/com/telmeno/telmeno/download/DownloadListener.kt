/*
 * Declares the callbacks a download reports to its listener, from start through progress, pause,
 * network changes and uncompression to failure or completion; each gets the DownloadInfo, and
 * failures also get a DownloadException.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo

interface DownloadListener :BaseDownloadListener{
    /**
     * Only forwards to BaseDownloadListener's default, so implementers need not override this
     * callback.
     */
    override fun onStartDownload(downloadInfo: DownloadInfo) {
        super.onStartDownload(downloadInfo)
    }

    fun onDownloadProgress(downloadInfo: DownloadInfo, progress: Float)
    fun onDownloadPause(downloadInfo: DownloadInfo)

    fun onDownloadNetwork(downloadInfo: DownloadInfo)
    fun onDownloadNetworkAvailable(downloadInfo: DownloadInfo)
    fun onUncompressSuccess(downloadInfo: DownloadInfo)
    fun onUncompressFailure(downloadInfo: DownloadInfo, error: DownloadException)
    fun onInvalidDownloadFile(downloadInfo: DownloadInfo, error: DownloadException)
    fun onDownloadFailure(downloadInfo: DownloadInfo, error: DownloadException)
    fun onDownloadComplete(downloadInfo: DownloadInfo)
}

/*
 * Starts the download foreground service only when the list is non-empty.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo

fun List<DownloadInfo>.startForegroundIfNeeded() {
    if (isNotEmpty()) {
        DownloadManager.startForegroundService()
    }
}

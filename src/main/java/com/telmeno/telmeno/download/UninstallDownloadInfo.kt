/*
 * Uninstalls one download, then hands it to the optional callback on the main thread.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uninstallDownloadInfo(
    downloadInfo: DownloadInfo,
    action: (suspend (DownloadInfo) -> Unit)?
) {
    DownloadManager.uninstallDownloadsSuspend(downloadInfo)
    // A null action just skips the callback.
    action?.let { withContext(Dispatchers.Main) { it.invoke(downloadInfo) } }
}

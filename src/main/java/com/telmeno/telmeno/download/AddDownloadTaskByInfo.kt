/*
 * Starts the foreground service on the main thread, then, under the shared task mutex, reuses the
 * cached task for this info or builds and caches one from its stored record, inserting the info
 * when no record has its id; the task starts after the lock is released.
 */
package com.telmeno.telmeno.download

import androidx.lifecycle.Lifecycle
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun addDownloadTaskByInfo(
    downloadListener: DownloadListener,
    downloadInfo: DownloadInfo,
    lifecycle: Lifecycle
) {
    withContext(Dispatchers.Main) {
        startForegroundServiceOnMain()
    }
    // Same mutex as addDownloadTaskByParam, so lookup and caching cannot interleave between
    // concurrent adds.
    DownloadManager.addTaskMutex.withLock {
        val safeListener = DownloadManager.wrapCreateDownloadListener(downloadListener)

        val downloadTask =
            DownloadManager.getDownloadTask(downloadInfo)
                ?.setDownloadListener(safeListener)
                ?.setLifecycle(lifecycle)

        // Falls back to the stored record, creating it in the database when missing
        return@withLock downloadTask ?: (DownloadManager.findByIdDownloadInfo(downloadInfo.id)
            ?: DownloadManager.findByIdDownloadInfo(DownloadInfoDBM.newDownloadInfo(downloadInfo)))
            ?.let {
                DownloadManager.putDownloadTask(DownloadManager.createDownloadTask(it, safeListener))
                    .setDownloadListener(safeListener)
                    .setLifecycle(lifecycle)
            }
    }?.startDownload()
}

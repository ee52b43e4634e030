/*
 * Restarts a download after starting the foreground service on the main thread. An existing task
 * is reused with a freshly wrapped listener and the lifecycle. Otherwise the record is reset to
 * waiting, with zero progress and retries, its stored row and files are cleared, and a new task is
 * queued.
 */
package com.telmeno.telmeno.download

import androidx.lifecycle.Lifecycle
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun restartDownloadTask(
    downloadInfo: DownloadInfo,
    listener: DownloadListener,
    mLifecycle: Lifecycle,
    action: (suspend (DownloadInfo) -> Unit)?
) {

    withContext(Dispatchers.Main) {
        prepareRestartDownload()
    }

    //检查是否已经在下载，如果在下载，则取消下载，然后重新下载
    val downloadTask = DownloadManager.getDownloadTask(downloadInfo)
    // This is null when the manager holds no task for this info, which selects the fresh-task
    // branch.
    val dTask = downloadTask?.setDownloadListener(DownloadManager.wrapCreateDownloadListener(listener))?.setLifecycle(mLifecycle)
    if (dTask != null) {
        dTask.restartDownload(restartDownloadCallback(action))
        //重新下载，等待回调成功
    } else {
        downloadInfo.apply {
            currentFileSize = 0L
            downloadStatus = DownloadStatus.WAITING
            retryCount = 0
            errorMessage = ""
            //清空之前的数据
            if (DownloadManager.isValidDownloadId(id)) {
                DownloadInfoDBM.updateDownloadInfo(downloadInfo)
                DownloadTask.deleteDownloadFile(downloadFilePath)
                DownloadTask.deleteUncompressFile(uncompressPath)
            }


            if (action != null) {
                withContext(Dispatchers.Main) {
                    action(downloadInfo)
                }
            }
        }

        DownloadManager.addDownloadTask(downloadInfo, DownloadManager.wrapCreateDownloadListener(listener), mLifecycle)
    }
}

/**
 * The download service is started before a restart, as for a new task.
 */
private fun prepareRestartDownload() {
    DownloadManager.startForegroundService()
}

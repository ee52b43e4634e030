/*
 * Tells the task's listener that a download file is invalid by sending it a DownloadException with
 * code 404, the stored message and any service exception, run through task.launchMain.
 */
package com.telmeno.telmeno.download

import com.alibaba.sdk.android.oss.ServiceException
import com.telmeno.telmeno.db.download.entity.DownloadInfo

internal class InvalidDownloadFileHandler(
    private val currentListener: DownloadListener?,
    private val errorMessage: String,
    private val serviceException: ServiceException?,
    private val task: OSSDownloadTask
) {
    operator fun invoke(info: DownloadInfo) {
        // With no listener, no exception is built and nothing is launched.
        currentListener?.run {
            val downloadException = DownloadException(404, errorMessage, serviceException)
            task.launchMain {
                this@run.onInvalidDownloadFile(task.downloadInfo, downloadException)
            }
        }
    }
}

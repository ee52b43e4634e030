/*
 * Records that a download was cancelled by logging through SpecialCarManager.printLog, including
 * the DownloadInfo id so the task can be found in the log.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo

/**
 * 处理下载取消分支：输出取消日志。
 *
 */
internal class DownloadCancelledLog(private val downloadInfo: DownloadInfo) {
    /**
     * 输出下载任务已取消的日志。
     *
     */
    suspend operator fun invoke() {
        SpecialCarManager.printLog("⚠️ 下载任务已取消：${downloadInfo.id}")
    }
}

package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo

/**
 * 下载状态监听器
 */
interface BaseDownloadListener {

    /**
     * 开始下载完成
     */
    fun onStartDownload(downloadInfo: DownloadInfo) {}

    /**
     * 下载完成
     *  @param downloadInfo 下载信息
     */
    fun onComplete(downloadInfo: DownloadInfo)

}

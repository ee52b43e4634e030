package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.model.specialcar.CarInitParams

/**
 * 通过 [CarInitParams.downloadInfoId] 查询下载任务信息。
 *
 * @return 查询到的 [DownloadInfo]；[CarInitParams.downloadInfoId] 为 null 时返回 null。
 */
suspend fun findDownloadInfo(params: CarInitParams): DownloadInfo? {
    // A null id returns null without querying DownloadManager.
    val id = params.downloadInfoId ?: return null
    // The id is converted with toLong() for the lookup.
    return DownloadManager.findByIdDownloadInfo(id.toLong())
}

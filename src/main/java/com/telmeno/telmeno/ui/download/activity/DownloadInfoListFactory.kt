package com.telmeno.telmeno.ui.download.activity

import com.telmeno.telmeno.db.download.entity.DownloadInfo

/**
 * Each call returns a new empty list, so callers never share one.
 */
private object DownloadInfoListFactory : () -> MutableList<DownloadInfo> {
    override fun invoke(): MutableList<DownloadInfo> = mutableListOf()
}

/*
 * Supplies a fresh, empty MutableLiveData of DownloadInfo each time the factory is invoked.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.MutableLiveData

import com.telmeno.telmeno.db.download.entity.DownloadInfo

internal class StartDownloadLiveDataFactory : () -> MutableLiveData<DownloadInfo> {
    override fun invoke(): MutableLiveData<DownloadInfo> = MutableLiveData()
}

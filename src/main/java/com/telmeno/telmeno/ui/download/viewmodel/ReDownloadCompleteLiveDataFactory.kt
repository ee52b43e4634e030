/*
 * A lambda that produces a new, empty MutableLiveData for a DownloadInfo.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.db.download.entity.DownloadInfo

internal val reDownloadCompleteLiveDataFactory = { MutableLiveData<DownloadInfo>() }

/*
 * A lambda that produces a new, empty LiveData holding a pair of DownloadInfo values.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import kotlin.Pair

internal val replaceDownloadLiveDataFactory = { MutableLiveData<Pair<DownloadInfo, DownloadInfo>>() }

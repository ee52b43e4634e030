/*
 * A lambda that returns a new, empty MutableLiveData for DownloadInfo on every call.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.db.download.entity.DownloadInfo

internal val downloadStatusLiveDataFactory = { MutableLiveData<DownloadInfo>() }

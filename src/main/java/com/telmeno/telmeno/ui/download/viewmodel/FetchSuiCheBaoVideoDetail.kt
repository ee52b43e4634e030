/*
 * Logs the parameters and loads one video detail through mDownloadRepository.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.baselibrary.log.LogUtil

internal suspend fun DownloadViewModel.fetchSuiCheBaoVideoDetail(params: MutableMap<String, Any?>): BeanScbVideoDetail {
    LogUtil.i("专车帮助视频详情请求数据：$params", tag = TAG)
    // A null result from the repository makes the double-bang throw NullPointerException instead
    // of returning.
    return mDownloadRepository.getSuiCheBaoVideoDetail(params as Map<String, Any>)!!
}

/*
 * Logs the request parameters and asks the repository for the special car help list.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.baselibrary.log.LogUtil

internal suspend fun DownloadViewModel.fetchSpecialCarHelp(params: Map<String, Any?>): List<SpecialCarHelpModel> {
    LogUtil.i("专车帮助请求数据：$params", tag = TAG)
    // The double-bang throws NullPointerException if the repository returns null.
    return mDownloadRepository.requestSpecialCarHelp(params as Map<String, Any>)!!
}

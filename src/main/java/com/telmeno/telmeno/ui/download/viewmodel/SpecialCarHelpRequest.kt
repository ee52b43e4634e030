/*
 * Performs the special car help request for safeApiCall: it logs the parameters, then returns the
 * repository's list, throwing NullPointerException if the repository returns null.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.baselibrary.log.LogUtil

internal class SpecialCarHelpRequest(
    private val viewModel: DownloadViewModel,
    private val params: Map<String, Any>
) : suspend () -> List<SpecialCarHelpModel> {

    override suspend fun invoke(): List<SpecialCarHelpModel> {
        LogUtil.i("专车帮助请求数据：$params", tag = viewModel.TAG)
        return viewModel.mDownloadRepository.requestSpecialCarHelp(params)!!
    }
}

/*
 * Performs the video detail request for safeApiCall: it logs the parameters, then returns the
 * repository's detail, throwing NullPointerException if the repository returns null.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.baselibrary.log.LogUtil

internal class SuiCheBaoVideoDetailRequest(
    private val viewModel: DownloadViewModel,
    private val params: Map<String, Any>
) : suspend () -> BeanScbVideoDetail {

    override suspend fun invoke(): BeanScbVideoDetail {
        LogUtil.i("专车帮助视频详情请求数据：$params", tag = viewModel.TAG)
        return viewModel.mDownloadRepository.getSuiCheBaoVideoDetail(params)!!
    }
}

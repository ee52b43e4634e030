/*
 * Logs the request parameters under the view model's tag, then hands them to one of two calls on
 * the view model's download repository. The call it picks depends on the download source, and it
 * returns that call's BeanCarModel.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.baselibrary.log.LogUtil

/**
 * 按下载来源请求车型版本数据：本地下载来源请求单车型版本，其它来源请求车型版本。
 */
internal class VehicleVersionRequest(
    private val viewModel: DownloadViewModel,
    private val params: Map<String, Any?>,
    private val sourceVehicleEnum: SourceVehicleEnum,
) {

    suspend operator fun invoke(): BeanCarModel {
        LogUtil.i("专车车型请求数据：$params", tag = viewModel.TAG)
        // Only LOCAL_DOWNLOAD_SOURCE takes the single-vehicle call; every other enum value goes to
        // requestVehicleVersion.
        return if (sourceVehicleEnum == SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE) {
            viewModel.mDownloadRepository.requestSingleVehicleVersion(params as Map<String, Any>)
        } else {
            viewModel.mDownloadRepository.requestVehicleVersion(params as Map<String, Any>)
        }
    }
}

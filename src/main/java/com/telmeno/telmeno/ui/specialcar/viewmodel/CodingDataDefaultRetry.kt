/*
 * Runs after a failed coding-server query and has the same body as CodingDataDefaultFetch: a
 * default-parameter fetch that happens only while the request key is still current.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager

/**
 * 查询编码服务器失败后，以默认参数获取编码数据。
 *
 */
internal class CodingDataDefaultRetry(
    private val viewModel: SpecialCarTestViewModel,
    private val requestKey: SpecialCarTestViewModel.CodingServerRequestKey
) {
    /**
     * 仅当仍是当前编码服务器请求时，才以默认参数获取编码数据。
     *
     */
    suspend operator fun invoke() {
        if (viewModel.isCurrentCodingServerRequest(requestKey)) {
            SpecialCarManager.clickGetCodingData()
        }
    }
}

/*
 * Handles a failed special car help request by logging its code and message under the view model's
 * tag with saving enabled, then storing the failure in the loader's shared holder.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.baselibrary.log.LogUtil
import kotlin.Result
import kotlin.jvm.internal.Ref

internal class SpecialCarHelpErrorHandler(
    private val viewModel: DownloadViewModel,
    private val failure: Ref.ObjectRef<Result<List<SpecialCarHelpModel>>>
) : suspend (Int?, String?) -> Unit {

    override suspend fun invoke(code: Int?, errorMsg: String?) {
        LogUtil.i("code= $code errorMsg= $errorMsg", tag = viewModel.TAG, isGoSave = true)
        // Only errorMsg goes into the exception, so the code appears in the log alone.
        failure.element = Result.failure(
            Exception(errorMsg)
        )
    }
}

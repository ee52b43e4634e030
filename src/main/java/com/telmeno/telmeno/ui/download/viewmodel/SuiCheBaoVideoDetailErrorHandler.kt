/*
 * Handles a failed video detail request by logging the code and message under the view model's tag
 * with saving enabled, then storing a combined exception in the loader's shared holder.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.log.LogUtil
import kotlin.Result
import kotlin.jvm.internal.Ref

internal class SuiCheBaoVideoDetailErrorHandler(
    private val viewModel: DownloadViewModel,
    private val failure: Ref.ObjectRef<Result<BeanScbVideoDetail>>
) : suspend (Int?, String?) -> Unit {

    override suspend fun invoke(code: Int?, errorMsg: String?) {
        LogUtil.i("code= $code errorMsg= $errorMsg", tag = viewModel.TAG, isGoSave = true)
        ApiStatus.from(code ?: -1)
        // For code 404 and message "Not Found", the exception message is "404: Not Found"; a null
        // code or message prints as "null".
        failure.element = Result.failure(
            Exception(
                "$code: $errorMsg"
            )
        )
    }
}

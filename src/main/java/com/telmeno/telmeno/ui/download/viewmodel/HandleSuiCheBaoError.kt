/*
 * Logs a failed video-detail request and emits a failed Result whose message joins the code and
 * the error text.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.LiveDataScope
import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.log.LogUtil

internal suspend fun DownloadViewModel.handleSuiCheBaoError(
    scope: LiveDataScope<Result<BeanScbVideoDetail>>,
    code: Int?,
    errorMsg: String?
) {
    LogUtil.i("code= $code errorMsg= $errorMsg", tag = TAG, isSave = true)
    ApiStatus.from(code ?: -1)
    // Code 404 with text "Not found" gives "404: Not found"; a null code gives "null: …".
    scope.emit(Result.failure(Exception("$code: $errorMsg")))
}

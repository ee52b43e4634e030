/*
 * Logs the error code and message, then emits a failed Result into the caller's LiveData scope.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.LiveDataScope
import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.baselibrary.log.LogUtil

internal suspend fun DownloadViewModel.handleSpecialCarHelpError(
    scope: LiveDataScope<Result<List<SpecialCarHelpModel>>>,
    code: Int?,
    errorMsg: String?
) {
    LogUtil.i("code= $code errorMsg= $errorMsg", tag = TAG, isSave = true)
    // The exception message is errorMsg alone, so it is null when errorMsg is null.
    scope.emit(Result.failure(Exception(errorMsg)))
}

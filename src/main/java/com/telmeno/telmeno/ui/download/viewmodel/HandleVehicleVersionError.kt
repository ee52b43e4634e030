/*
 * Handles a failed vehicle version request by clearing beanCarModel and posting the code with a
 * toast string resource to errorLiveData.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.R
import com.telmeno.baselibrary.log.LogUtil

internal fun DownloadViewModel.handleVehicleVersionError(
    code: Int?,
    errorMsg: String?
) {
    LogUtil.i("code= $code errorMsg= $errorMsg", tag = TAG, isSave = true)
    beanCarModel = null
    // Only code 701 maps to deviceNotExist; null or any other code, such as 500, maps to
    // commonCueNetErrorToast.
    val toastTip = when {
        code != null -> when (code) {
            701 -> R.string.deviceNotExist
            else -> R.string.commonCueNetErrorToast
        }
        else -> R.string.commonCueNetErrorToast
    }

    errorLiveData.postValue(code to toastTip)
}

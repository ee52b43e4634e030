/*
 * Collects payment verification results; both error and success stop the pending PayPal recovery
 * and hide the spinner. Loading changes nothing, so a verifying spinner shown elsewhere stays up
 * until one of those results arrives.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.baselibrary.http.response.UiResult

internal suspend fun GoodsDetailActivity.collectPayVerifyResult() {
    mViewModel.payVerifyResult.collect { result ->
                if (result is UiResult.Loading) {
                    // Do nothing.
                }
                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    stopPendingPayPalRecovery()
                    dismissLoading()
                }
                if (result is UiResult.Success) {
                    val data = result.data
                    stopPendingPayPalRecovery()
                    dismissLoading()
                }
    }
}

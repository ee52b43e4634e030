/*
 * Collects submit-payment results: Loading shows a submitting spinner, and Error hides it and
 * toasts the server message.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult

internal suspend fun GoodsDetailActivity.collectSubmitPaymentResult() {
    mViewModel.submitPaymentResult.collect { result ->
                if (result is UiResult.Loading) {
                    showLoading(string(R.string.pay_submitting_payment))
                }
                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    dismissLoading()
                    // A null msg falls back to the local submit-payment failure text.
                    showToast(msg?:string(R.string.pay_submit_payment_failed))
                }
                if (result is UiResult.Success) {
                    val data = result.data
                }
    }
}

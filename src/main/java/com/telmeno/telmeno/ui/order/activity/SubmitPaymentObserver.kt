/*
 * Collects submit-payment results from the view model. While a submission is in progress it shows
 * a loader with the submitting-payment text; on error it hides the loader and shows a message.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult

internal class SubmitPaymentObserver(private val activity: OrderListActivity) {
    suspend fun observe() {
        activity.mViewModel.submitPaymentResult.collect { result ->
            when (result) {
                is UiResult.Loading -> activity.showLoading(R.string.pay_submitting_payment)
                is UiResult.Error -> {
                    val code = result.code
                    val msg = result.msg
                    activity.dismissLoading()
                    // The server message is preferred, and the payment-failed string is used when
                    // it is null.
                    activity.showToast(msg ?: string(activity, R.string.pay_submit_payment_failed))
                }

                is UiResult.Success -> {
                    val payInfo = result.data
                }
                else -> {}
            }
        }
    }
}

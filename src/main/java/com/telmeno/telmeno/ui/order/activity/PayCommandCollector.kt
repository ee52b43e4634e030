/*
 * Receives client payment commands from a flow and hands each to the activity's payManager with
 * success, failure and cancel callbacks. For PayPal commands it first arms recovery state on the
 * activity. On success or failure it tries the view model's pending-PayPal verification, and falls
 * back to verifyPayment when that returns false or the command is not PayPal. Cancel disarms
 * recovery, cancels the pending PayPal payment, stops recovery and hides the spinner.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum
import com.telmeno.telmeno.ui.order.pay.ClientPayCommand
import com.telmeno.telmeno.ui.order.pay.PaymentLogger
import com.telmeno.baselibrary.ext.string
import kotlinx.coroutines.flow.FlowCollector

internal class PayCommandCollector(
    private val activity: GoodsDetailActivity
) : FlowCollector<ClientPayCommand> {
    override suspend fun emit(value: ClientPayCommand) {
        if (value is ClientPayCommand.PayPal) {
            // Set before dispatch so the state is in place when the PayPal flow starts; any
            // previously handled return URI is cleared.
            this.activity.isPayPalRecoveryArmed = true
            this.activity.handledPayPalReturnUri = null
        }
        this.activity.payManager.dispatch(
            this.activity,
            value,
            { paymentId ->
                PaymentLogger.logStep("GoodsDetailActivity", "onPaySuccess from channel handler")

                // FreeComplete success skips verification and only hides the spinner.
                if (value is ClientPayCommand.FreeComplete) {
                    activity.dismissLoading()
                } else {
                    activity.showLoading(activity.string(R.string.pay_verifying_payment))
                    // Because of short-circuiting, verifyPendingPayPalPayment is called only for
                    // PayPal, and verifyPayment runs when it returns false.
                    if (value !is ClientPayCommand.PayPal
                        || !activity.mViewModel.verifyPendingPayPalPayment(PayStatusEnum.PAID.status, paymentId)
                    ) {
                        activity.verifyPayment(PayStatusEnum.PAID.status, paymentId)
                    }
                }
            },
            { message ->
                PaymentLogger.logStep("GoodsDetailActivity", "onPayFailure: " + message)

                activity.showLoading(activity.string(R.string.pay_verifying_payment))
                if (value !is ClientPayCommand.PayPal
                    || !activity.mViewModel.verifyPendingPayPalPayment(PayStatusEnum.PAY_ERROR.status)
                ) {
                    // Failure has no payment id, so null is passed.
                    activity.verifyPayment(PayStatusEnum.PAY_ERROR.status, null as String?)
                }
            },
            {
                PaymentLogger.logStep("GoodsDetailActivity", "onPayCancel")

                this.activity.isPayPalRecoveryArmed = false
                this.activity.mViewModel.cancelPendingPayPalPayment()
                this.activity.stopPendingPayPalRecovery()
                this.activity.dismissLoading()
            }
        )
    }

}

/*
 * Suspends while collecting the view model's client pay commands, passing each to a
 * PayCommandCollector.
 */
package com.telmeno.telmeno.ui.order.activity

class PaymentCommandObserver(private val activity: GoodsDetailActivity) {
    suspend fun observe() {
        activity.mViewModel.clientPayCommand.collect(PayCommandCollector(activity))
    }

}

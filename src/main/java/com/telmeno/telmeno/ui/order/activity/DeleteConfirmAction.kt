/*
 * Acts as a dialog callback that asks the list screen's view model to delete this item's order.
 */
package com.telmeno.telmeno.ui.order.activity

import android.app.Dialog
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.OrderInfoResponseBean
import com.telmeno.baselibrary.ext.string

internal class DeleteConfirmAction(
    private val item: OrderInfoResponseBean.OrderItem,
    private val activity: OrderListActivity
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        val orderNumber = item.orderNumber
        // A null or empty order number never reaches the view model; the user gets a
        // request-failed toast instead, and the dialog argument is not used.
        if (orderNumber.isNullOrEmpty()) {
            activity.showToast(string(activity, R.string.request_failed))
            return
        }
        activity.mViewModel.deleteOrder(orderNumber)
    }
}

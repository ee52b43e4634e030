/*
 * Collects the view model's create-order results for GoodsDetailActivity and turns them into
 * screen feedback: a creating-order spinner while loading, and on error either a dialog or a
 * toast. Flow.collect does not return until the flow completes, so this must run in its own
 * coroutine.
 */
package com.telmeno.telmeno.ui.order.activity

import android.content.Intent
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult

internal suspend fun GoodsDetailActivity.collectCreateOrderResult() {
    mViewModel.createOrderResult.collect { result ->
                if (result is UiResult.Loading) {
                    showLoading(string(R.string.pay_creating_order))
                }
                if (result is UiResult.Error) {
                    val reason = result.code
                    val msg = result.msg
                    // The spinner is hidden before both error branches, so neither the dialog nor
                    // the toast appears over it.
                    dismissLoading()
                    // 707: an unpaid order already exists
                    if (reason == 707) {
                        // The server message is shown when present, otherwise the local
                        // unpaid-order text. Only the confirm button gets a listener here.
                        val dialog = MessageDialog.Builder(this)
                            .setTitle(string(R.string.alert_tips))
                            .setMessage(msg?:string(R.string.pay_unpaid_order_exists_tips))
                            .setConfirm(string(R.string.view_order))
                            .setCancel(string(R.string.cancel))
                            .setonConfirmListener {
                                // Confirming opens the order list and finishes this screen, so
                                // going back does not return to the goods detail.
                                startActivity(Intent(this, OrderListActivity::class.java))
                                finish()
                            }
                            .create()
                        dialog.show()
                    } else {
                        // Any other code shows the server message, or the generic create-order
                        // failure text when msg is null.
                        showToast(msg?:string(R.string.pay_create_order_failed))
                    }
                }
                if (result is UiResult.Success) {
                    val data = result.data
                }
    }
}

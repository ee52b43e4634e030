/*
 * Collects delete-order results from the view model until the collecting coroutine is cancelled,
 * and turns each state into loading, toast and refresh calls on the list activity.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult

internal class DeleteOrderObserver(private val activity: OrderListActivity) {
    suspend fun observe() {
        // States other than loading, success and error are ignored.
        activity.mViewModel.deleteOrderResult.collect { result ->
            when (result) {
                is UiResult.Loading -> activity.showLoading()
                is UiResult.Success -> {
                    activity.dismissLoading()
                    activity.showToast(string(activity, R.string.delete_success))
                    // After a successful delete the list is reloaded, so the removed order leaves
                    // the screen.
                    activity.refreshData()
                }


                is UiResult.Error -> {
                    activity.dismissLoading()
                    // The server's message is shown when present; otherwise the generic
                    // request-failed text is used.
                    activity.showToast(result.msg ?: string(activity, R.string.request_failed))
                }
                else -> {}
            }
        }
    }
}

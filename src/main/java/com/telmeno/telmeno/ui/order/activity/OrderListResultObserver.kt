/*
 * Drives the order list screen from the view model's list results. Loading, success and error are
 * routed to the activity, which uses its isRefreshing flag to decide whether a page replaces the
 * list or is appended to it.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.baselibrary.http.response.UiResult
import com.scwang.smart.refresh.layout.constant.RefreshState

internal class OrderListResultObserver(private val activity: OrderListActivity) {
    suspend fun observe() {
        activity.mViewModel.orderListResult.collect { result ->
            when (result) {
                is UiResult.Loading -> {
                    // The full-page loader appears only when the list is empty and no
                    // pull-to-refresh is running. Otherwise the refresh layout's own indicator is
                    // the only progress shown.
                    if (activity.mAdapter.itemCount == 0 &&
                        activity.mBinding.refreshLayout.state != RefreshState.Refreshing
                    ) {
                        activity.loadPage.showLoading()
                    }
                }

                is UiResult.Success -> {
                    // Both success and error stop the refresh and load-more animations before the
                    // result is handled.
                    activity.finishRefreshLoadMore()
                    // A missing payload is treated as an empty page, so handleData always receives
                    // a list.
                    val data = result.data?.data ?: ArrayList()
                    activity.handleData(activity.isRefreshing, data)
                }


                is UiResult.Error -> {
                    activity.finishRefreshLoadMore()
                    activity.handleError(activity.isRefreshing, result.msg)
                }
                else -> {}
            }
        }
    }
}

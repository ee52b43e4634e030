/*
 * Behaves like RefreshDataAction: each invoke calls refreshData on the given activity.
 */
package com.telmeno.telmeno.ui.order.activity

class RefreshDataRetryAction(
    private val activity: OrderListActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.refreshData()
    }
}

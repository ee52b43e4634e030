/*
 * A zero-argument function object that calls the activity's refreshData each time it runs.
 */
package com.telmeno.telmeno.ui.order.activity

class RefreshDataAction(
    private val activity: OrderListActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.refreshData()
    }
}

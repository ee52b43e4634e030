/*
 * Wraps an activity and a position as a no-argument function that calls
 * navigateToResult(position).
 */
package com.telmeno.telmeno.ui.order.activity

private class NavigateToResultAction(
    private val activity: GoodsDetailActivity,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        this.activity.navigateToResult(this.position)
    }

}

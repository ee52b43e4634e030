/*
 * A factory that creates a new OrderListAdapter on each invoke.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.ui.order.adapter.OrderListAdapter

object OrderListAdapterProvider : Function0<OrderListAdapter> {
    override fun invoke(): OrderListAdapter = OrderListAdapter()
}

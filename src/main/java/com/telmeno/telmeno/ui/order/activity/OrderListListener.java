/*
 * One object serves the order list's refresh layout as both its refresh listener and its load-more
 * listener, forwarding each callback, together with the activity, to a static OrderListActivity
 * method.
 */
package com.telmeno.telmeno.ui.order.activity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class OrderListListener implements OnRefreshListener, OnLoadMoreListener {
    public final OrderListActivity activity;

    public OrderListListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    /**
     * Method a receives the concrete SmartRefreshLayout and feeds the load-more handler.
     */
    @Override
    public void a(SmartRefreshLayout smartRefreshLayout) {
        OrderListActivity.onLoadMoreRequested(this.activity, smartRefreshLayout);
    }

    /**
     * Method b receives the RefreshLayout interface type and feeds the refresh handler, so the two
     * callbacks must not be swapped.
     */
    @Override
    public void b(RefreshLayout refreshLayout) {
        OrderListActivity.onRefreshRequested(this.activity, refreshLayout);
    }
}

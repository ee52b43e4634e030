/*
 * Connects VehicleStoreActivity to a SmartRefreshLayout and a list adapter through a single
 * object. It receives pull-to-refresh, load-more and item-click events and forwards each to a
 * static activity method with the activity as the first argument. The listener holds only the
 * activity reference.
 */
package com.telmeno.telmeno.ui.store;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class VehicleStoreListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final VehicleStoreActivity activity;

    public VehicleStoreListener(VehicleStoreActivity vehicleStoreActivity) {
        this.activity = vehicleStoreActivity;
    }

    /**
     * Receives the concrete SmartRefreshLayout and routes it to the activity's load-more handler,
     * not its refresh handler.
     */
    @Override
    public void a(SmartRefreshLayout smartRefreshLayout) {
        VehicleStoreActivity.forwardLoadMore(this.activity, smartRefreshLayout);
    }

    /**
     * Receives the RefreshLayout interface type and routes it to the activity's refresh handler.
     */
    @Override
    public void b(RefreshLayout refreshLayout) {
        VehicleStoreActivity.forwardRefresh(this.activity, refreshLayout);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        VehicleStoreActivity.forwardItemClick(this.activity, baseQuickAdapter, view, i);
    }
}

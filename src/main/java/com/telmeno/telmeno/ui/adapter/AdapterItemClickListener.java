/*
 * Routes a view click to one of four static click handlers, picked by the kind value fixed at
 * construction, and passes along the stored holder, listener and adapter objects with the clicked
 * view. The fields are typed as Object so that one class can carry arguments for different
 * adapters. onClick casts them back to the types the chosen handler expects, so constructor
 * arguments that don't match the kind fail with a ClassCastException at click time.
 */
package com.telmeno.telmeno.ui.adapter;

import android.view.View;

import com.telmeno.telmeno.ui.main.homepage.adapter.PagingItemMenuAdapter;
import com.telmeno.telmeno.ui.widget.bottombar.BottomBarItem;
import com.telmeno.telmeno.ui.widget.bottombar.BottomBarItemView;
import com.telmeno.telmeno.ui.widget.bottombar.ReadableBottomBar;
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder;
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter;
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder;

import kotlin.jvm.functions.Function2;

public final class AdapterItemClickListener implements View.OnClickListener {
    // selects which click handler this listener forwards to
    public final int kind;
    public final Object holder;
    public final Object listener;
    public final Object adapter;

    /**
     * Fixes kind to 1, so clicks from this form always go to the paging item menu adapter's
     * handler.
     */
    public AdapterItemClickListener(BaseBindViewHolder holder, Function2 listener, PagingItemMenuAdapter adapter) {
        this.kind = 1;
        this.holder = holder;
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * General form: what holder, adapter and listener hold depends on kind; for kind 2 they carry
     * the bottom bar, its item and the item view instead of adapter parts.
     */
    public AdapterItemClickListener(Object holder, int kind, Object adapter, Object listener) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConnectDeviceSelectAdapter.handleItemClick((BaseViewHolder) this.holder, (ConnectDeviceSelectAdapter) this.adapter, (Function2) this.listener, view);
                break;
            }
            case 1: {
                PagingItemMenuAdapter.dispatchItemClick((BaseBindViewHolder) this.holder, (Function2) this.listener, (PagingItemMenuAdapter) this.adapter, view);
                break;
            }
            case 2: {
                ReadableBottomBar.onBottomBarItemClick((ReadableBottomBar) this.holder, (BottomBarItem) this.adapter, (BottomBarItemView) this.listener, view);
                break;
            }
            // Any kind other than 0, 1 or 2, negative values included, falls through to the base
            // recycler view adapter handler.
            default: {
                BaseRecyclerViewAdapter.onItemViewClick((BaseViewHolder) this.holder, (BaseRecyclerViewAdapter) this.adapter, (Function2) this.listener, view);
            }
        }
    }
}

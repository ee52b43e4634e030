/*
 * Sends clicks on a grid image item either to the item click handler (kind 0) or, for any other
 * kind, to the item action handler, passing the stored view holder and adapter.
 */
package com.telmeno.telmeno.ui.adapter;

import android.view.View;

public final class GridImageClickListener implements View.OnClickListener {
    // selects which click handler this listener forwards to
    public final int kind;
    public final GridImageAdapter.ViewHolder holder;
    public final GridImageAdapter adapter;

    public GridImageClickListener(GridImageAdapter.ViewHolder holder, GridImageAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind != 0) {
            GridImageAdapter.onItemActionClick(this.holder, this.adapter, v);
        } else {
            GridImageAdapter.onItemClick(this.holder, this.adapter, v);
        }
    }
}

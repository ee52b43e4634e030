/*
 * Forwards a view's layout changes, along with a RecyclerView, to either
 * RealTimePidValueListFragment or HIndicator. The constructor used sets kind to 0 for the fragment
 * or 1 for the indicator, so target always holds the type its branch casts to.
 */
package com.telmeno.telmeno.ui.realtimedata.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.widget.progress.HIndicator;

public final class RealTimeLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    /**
     * Typed as Object because it holds either the fragment or the indicator, depending on the
     * constructor used.
     */
    public final Object target;
    public final RecyclerView recyclerView;

    public RealTimeLayoutChangeListener(RealTimePidValueListFragment realTimePidValueListFragment, RecyclerView recyclerView2) {
        this.kind = 0;
        this.target = realTimePidValueListFragment;
        this.recyclerView = recyclerView2;
    }

    public RealTimeLayoutChangeListener(RecyclerView recyclerView2, HIndicator hIndicator) {
        this.kind = 1;
        this.recyclerView = recyclerView2;
        this.target = hIndicator;
    }

    /**
     * The eight ints follow Android's order: new left, top, right and bottom, then the old left,
     * top, right and bottom, all passed through unchanged.
     */
    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                RealTimePidValueListFragment.handleLayoutChange((RealTimePidValueListFragment) this.target, this.recyclerView, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
            default:
                // HIndicator's handler takes the RecyclerView first and the indicator second, the
                // reverse of the fragment call above.
                HIndicator.onRecyclerViewLayoutChange(this.recyclerView, (HIndicator) this.target, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
        }
    }
}

/*
 * Forwards a long click to one of three static handlers chosen by kind and returns that handler's
 * result, which tells the view system whether the long click was consumed. The two stored objects
 * are cast per kind, so their runtime types must match the kind given to the constructor.
 */
package com.telmeno.telmeno.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.telmeno.telmeno.ui.popup.SFDSharePopup;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;

public final class AdapterItemLongClickListener implements View.OnLongClickListener {
    // selects which long-click handler this listener forwards to
    public final int kind;
    public final Object target;
    public final Object other;

    public AdapterItemLongClickListener(Object target, Object other, int kind) {
        this.kind = kind;
        this.target = target;
        this.other = other;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Kind 0 goes to the grid image adapter, kind 1 to the share popup's QR handler, and every
        // other value to the multi-item adapter.
        if (this.kind != 0) {
            if (this.kind != 1) {
                boolean handled = MultiItemTypeAdapter.dispatchItemLongClick((MultiItemTypeAdapter) this.target, (ViewHolder) this.other, v);
                return handled;
            }
            boolean handled = SFDSharePopup.onQrLongClicked((SFDSharePopup) this.target, (Bitmap) this.other, v);
            return handled;
        }
        boolean handled = GridImageAdapter.onItemLongClick((GridImageAdapter.ViewHolder) this.target, (GridImageAdapter) this.other, v);
        return handled;
    }
}

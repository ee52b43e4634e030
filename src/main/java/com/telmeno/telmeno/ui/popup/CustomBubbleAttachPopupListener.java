/*
 * One object serves CustomBubbleAttachPopup as both a window-insets listener and a
 * BaseQuickAdapter item-click listener, forwarding each callback, together with the popup, to a
 * static method on the popup class.
 */
package com.telmeno.telmeno.ui.popup;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CustomBubbleAttachPopupListener implements BaseQuickAdapter.OnItemClickListener, OnApplyWindowInsetsListener {
    public final CustomBubbleAttachPopup popup;

    public CustomBubbleAttachPopupListener(CustomBubbleAttachPopup customBubbleAttachPopup) {
        this.popup = customBubbleAttachPopup;
    }

    /**
     * The insets returned here are whatever applyInsets gives back, so whether they are consumed
     * or passed on to child views is decided there.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return CustomBubbleAttachPopup.applyInsets(this.popup, view, windowInsetsCompat);
    }

    /**
     * The int is the clicked item's adapter position and is forwarded unchecked along with the
     * adapter and the item view.
     */
    @Override
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CustomBubbleAttachPopup.handleItemClick(this.popup, baseQuickAdapter, view, i);
    }
}

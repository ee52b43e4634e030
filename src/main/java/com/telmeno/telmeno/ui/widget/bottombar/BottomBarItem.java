package com.telmeno.telmeno.ui.widget.bottombar;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * One tab of {@link ReadableBottomBar}: its position, label and icon.
 */
public final class BottomBarItem {
    public final int index;
    public final CharSequence text;
    @Nullable
    public final Drawable drawable;

    public BottomBarItem(int index, CharSequence text, @Nullable Drawable drawable) {
        this.index = index;
        this.text = text;
        this.drawable = drawable;
    }
}

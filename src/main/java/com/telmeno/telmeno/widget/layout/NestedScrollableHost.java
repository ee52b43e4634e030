/*
 * Uses the nestedScrollingEnabled attribute (default true) to choose which of the two scroll hosts
 * to create, and adds that host as its only direct child, filling itself. Its addView override
 * sends every other child, including those inflated from XML, into the inner host, so the content
 * becomes the inner host's first child.
 */
package com.telmeno.telmeno.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.telmeno.R;

/**
 * viewPager嵌套滑动协助类
 *
 */
public class NestedScrollableHost extends FrameLayout {
    /**
     * Inner host that holds all the content; it is assigned before being added so that addView can
     * tell it apart.
     */
    public final FrameLayout scrollHost;

    public NestedScrollableHost(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Single-entry attribute array, so the value is read at index 0.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.nestedScrollingEnabled});
        boolean nestedScrollingEnabled = ta.getBoolean(0, true);
        ta.recycle();

        // 是否开启子view滑动方向的方式实现嵌套滚动
        if (nestedScrollingEnabled) {
            scrollHost = new EnableNestedScrollableHost(context);
        } else {
            scrollHost = new DisableNestedScrollableHost(context);
        }

        // This call reaches the override below, which passes the inner host through to the real
        // parent.
        addView(scrollHost, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up here, so this one check covers them all.
        if (child != scrollHost) {
            scrollHost.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}

/*
 * A title whose look is supplied from outside. It hosts a single content view that fills its
 * bounds, and it hands each of the four title callbacks unchanged to an optional listener, which
 * can restyle that content as pages are selected or scrolled. Without a listener the callbacks are
 * dropped and the content never changes.
 */
package com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 内容自定义的标题：状态变化交给 OnPagerTitleChangeListener
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    /**
     * Null by default. After a replacement, only the new listener receives later callbacks.
     */
    private OnPagerTitleChangeListener onPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /**
     * The content fills the title and replaces any earlier content.
     */
    public void setContentView(View contentView) {
        // Clearing first keeps at most one content view, and passing null leaves the title empty.
        removeAllViews();
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return onPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener onPagerTitleChangeListener) {
        this.onPagerTitleChangeListener = onPagerTitleChangeListener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Each callback checks for a listener first, so a title without one ignores state changes.
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * Mirrors the four IPagerTitleView callbacks with the same arguments.
     */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}

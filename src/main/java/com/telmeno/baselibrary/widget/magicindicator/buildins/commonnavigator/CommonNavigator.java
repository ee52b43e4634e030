/*
 * Lays out one title per page in a horizontal row, taking the titles from an adapter, with an
 * optional indicator stacked over the row in the same FrameLayout. build() throws away and
 * recreates the whole hierarchy. It runs first from onAttachToMagicIndicator, and again from
 * setAdapter once a first build has happened. Page callbacks fan out: a selection reaches every
 * title and the indicator, scroll progress reaches the leaving and entering titles and the
 * indicator, and scroll state reaches only the indicator. selectedIndex outlives each rebuild, so
 * the previous selection is restored, clamped to the new title count.
 */
package com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.telmeno.baselibrary.widget.magicindicator.abs.IPagerNavigator;
import com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题导航器：一行标题（可选指示物），跟随页面选中与滚动
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    /**
     * May be null. build then creates the empty row and stops before adding titles or an
     * indicator.
     */
    private CommonNavigatorAdapter adapter;

    /**
     * In adjust mode the titles share the width equally; otherwise they keep their own width and
     * the row scrolls.
     */
    private boolean adjustMode;

    /**
     * Index i holds the title for page i. Titles that are not Views are kept here too: they are
     * never shown but still get callbacks.
     */
    private final List<IPagerTitleView> titleViews = new ArrayList<>();
    private IPagerIndicator indicator;
    private LinearLayout titleContainer;
    /**
     * -1 means nothing is selected. build also resets it to -1 so that onPageSelected is not
     * skipped by its same-index check.
     */
    private int selectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // titleContainer exists only after the first build, so an adapter set before attaching is
        // built by onAttachToMagicIndicator instead.
        if (titleContainer != null) {
            build();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Only build reads this flag, so a change shows at the next build.
        this.adjustMode = adjustMode;
    }

    private void build() {
        // Drops the previous container, scroll view and indicator before building afresh.
        removeAllViews();
        titleViews.clear();
        indicator = null;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (adjustMode) {
            // In this mode each title gets width 0 and weight 1, so the row splits the navigator's
            // width equally.
            addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Otherwise each title keeps its own width inside a horizontal scroll view whose
            // scroll bar is hidden.
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            titleViews.add(titleView);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) titleView, params);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // Added after the titles, so the indicator draws above them and covers the whole
            // navigator.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The old selection is kept and clamped to the new count: a selection of 4 with 3 new
        // titles gives min(4, 2) = 2.
        int selected = selectedIndex < 0 ? 0 : selectedIndex;
        selectedIndex = -1;
        // With no titles, nothing is selected and selectedIndex stays -1.
        if (count > 0) {
            onPageSelected(Math.min(selected, count - 1));
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int total = titleViews.size();
        // An offset of 0 means the pager rests on a page, so no progress is sent. For position 1
        // and offset 0.3, title 1 gets onLeave with 0.3 and title 2 gets onEnter with 0.3. The
        // last page has no next title, and the direction is always passed as true.
        if (position >= 0 && position < total && positionOffset > 0f) {
            titleViews.get(position).onLeave(position, total, positionOffset, true);
            if (position + 1 < total) {
                titleViews.get(position + 1).onEnter(position + 1, total, positionOffset, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * The selected title gets onSelected, every other title onDeselected.
     */
    @Override
    public void onPageSelected(int position) {
        // A position outside the list deselects every title but is still passed to the indicator.
        if (position == selectedIndex) {
            return;
        }
        selectedIndex = position;
        int total = titleViews.size();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                titleViews.get(i).onSelected(i, total);
            } else {
                titleViews.get(i).onDeselected(i, total);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}

/*
 * Wraps a ViewPager2 whose height wraps its content, and each time a page is selected, sets the
 * pager's height to that page's measured height. The selection callback finds the page's view
 * holder in the pager's inner list, then posts the measuring to the page's queue instead of
 * running it inside the callback.
 */
package com.telmeno.telmeno.widget.pagergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 分页宫格：内部 ViewPager2 的高度跟随当前页内容，页与页高度不同也不留空白。
 */
public class PagerGridViewPager2 extends FrameLayout {

    private final ViewPager2 viewPager;

    public PagerGridViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public PagerGridViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerGridViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The cast takes the pager's first child as its inner RecyclerView.
                RecyclerView list = (RecyclerView) viewPager.getChildAt(0);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                // A page with no view holder yet gets no measuring, and the height stays as it was
                // until another page is selected.
                if (holder != null) {
                    View page = holder.itemView;
                    page.post(() -> updatePagerHeight(viewPager, page));
                }
            }
        });
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        viewPager.setAdapter(adapter);
    }

    /**
     * Measures the page at the pager's width and gives the pager that height.
     */
    public static void updatePagerHeight(ViewPager2 pager, View page) {
        // The exact pager width with an unspecified height yields the page's full natural height;
        // before the pager is laid out, its width is 0.
        int widthSpec = MeasureSpec.makeMeasureSpec(pager.getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        page.measure(widthSpec, heightSpec);
        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        // Layout params are written back only when the height differs, so reselecting a page of
        // the same height requests no new layout.
        if (lp != null && lp.height != page.getMeasuredHeight()) {
            lp.height = page.getMeasuredHeight();
            pager.setLayoutParams(lp);
        }
    }
}

/*
 * Draws a rounded track with a thumb whose width and position come from thumbRatio and progress.
 * bindRecyclerView derives them from a list's horizontal scroll range, extent and offset on each
 * scroll and layout change. bindToPager derives them from the pager's page count and scroll
 * position. setState clamps both values to 0..1 and redraws.
 */
package com.telmeno.telmeno.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;

/**
 * 横向滚动指示器：轨道上的滑块随列表或分页的滚动位置移动。
 */
public class HIndicator extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** Share of the track the thumb covers, 0..1. */
    private float thumbRatio = 1f;
    /** Thumb position along the free part of the track, 0..1. */
    private float progress = 0f;

    public HIndicator(Context context) {
        this(context, null);
    }

    public HIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int bgColor = 0xFFE5E5E5;
        int indicatorColor = 0xFF2056ED;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HIndicator);
            bgColor = a.getColor(R.styleable.HIndicator_hi_bgColor, bgColor);
            indicatorColor = a.getColor(R.styleable.HIndicator_hi_indicatorColor, indicatorColor);
            a.recycle();
        }
        bgPaint.setColor(bgColor);
        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // A radius of half the height makes both ends of the track and the thumb fully round.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        float thumbWidth = width * thumbRatio;
        // progress spreads over the free space only, so the thumb stays inside the track: width
        // 300 and thumbRatio 0.25 give a 75-pixel thumb, and progress 0.5 puts its left edge at
        // 112.5.
        float left = (width - thumbWidth) * progress;
        rect.set(left, 0, left + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, indicatorPaint);
    }

    private void setState(float ratio, float position) {
        thumbRatio = Math.max(0f, Math.min(1f, ratio));
        progress = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    /**
     * Follows the horizontal scroll of the list, on scrolling and on every layout pass.
     */
    public void bindRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateFrom(rv);
            }
        });
        // A layout change can change the scroll range without any scroll event, so the thumb is
        // recomputed on layout changes as well.
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                onRecyclerViewLayoutChange(recyclerView, this, v, l, t, r, b, ol, ot, or, ob));
        // The first update runs at bind time, so the thumb is correct before any scroll happens.
        updateFrom(recyclerView);
    }

    private void updateFrom(RecyclerView rv) {
        int range = rv.computeHorizontalScrollRange();
        int extent = rv.computeHorizontalScrollExtent();
        int offset = rv.computeHorizontalScrollOffset();
        // When the content fits, or the list reports no range yet, the thumb fills the whole
        // track.
        if (range <= 0 || range <= extent) {
            setState(1f, 0f);
            return;
        }
        // Range 1000, extent 250 and offset 375 give thumbRatio 0.25 and progress 375 / 750 = 0.5;
        // range minus extent is positive here, so the division is defined.
        setState(extent / (float) range, offset / (float) (range - extent));
    }

    public static void onRecyclerViewLayoutChange(RecyclerView recyclerView, HIndicator indicator, View view,
                                                  int left, int top, int right, int bottom,
                                                  int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bounds arguments are unused; only the list's current scroll values matter.
        indicator.updateFrom(recyclerView);
    }

    /**
     * Shows which page of the pager is on screen; the thumb is one page wide.
     */
    public static void bindToPager(ViewPager2 pager, HIndicator indicator) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RecyclerView.Adapter<?> adapter = pager.getAdapter();
                int count = adapter == null ? 0 : adapter.getItemCount();
                // With no adapter or a single page, the thumb fills the track.
                if (count <= 1) {
                    indicator.setState(1f, 0f);
                } else {
                    // Four pages at position 1 with offset 0.5 give a quarter-width thumb at
                    // progress 1.5 / 3 = 0.5; the last page gives progress 1.
                    indicator.setState(1f / count, (position + positionOffset) / (count - 1));
                }
            }
        });
    }
}

/*
 * Draws one rounded shape per page in a horizontal row that is centred in the view. The current
 * page's shape is filled with the selected colour and, when selectRect is on, is twice as wide as
 * the others. Measuring, drawing and tap handling all take positions from dotWidth, contentWidth
 * and dotLeft, so the measured size and the hit areas follow the drawn row. onPageSelected moves
 * currentIndex and relays out, because the selected shape's width can change. Scroll callbacks are
 * ignored, so the selection jumps from shape to shape rather than sliding.
 */
package com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telmeno.baselibrary.widget.magicindicator.abs.IPagerNavigator;

/**
 * 圆点导航器：每页一个描边圆点，选中页为实心圆点（或圆角矩形），点击圆点可跳页
 */
public class CircleRectNavigator extends View implements IPagerNavigator {

    /**
     * Number of shapes. Zero draws nothing and sends touches to the default View handling.
     */
    private int circleCount;
    /**
     * Outline width in pixels. It is added once to the content width and height, which leaves half
     * a stroke of room on each side. Zero makes unselected shapes filled instead of outlined.
     */
    private int strokeWidth;
    private int circleSpacing;
    /**
     * Colour resource ids, resolved when drawing.
     */
    private int circleColor = android.R.color.darker_gray;
    private int selectCircleColor = android.R.color.white;
    /**
     * When true the selected page is drawn as a rounded bar twice as wide as a dot.
     */
    private boolean selectRect;
    private OnCircleClickListener circleClickListener;

    private int currentIndex;
    /**
     * Radius of 3dp, rounded to whole pixels. At density 3 it is (int)(9 + 0.5) = 9, so a plain
     * dot is 18 px wide and a selected bar is 36 px.
     */
    private final int radius;
    /**
     * The paint and the rectangle are reused on every draw rather than allocated inside onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircleRectNavigator(Context context) {
        super(context);
        radius = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // The count changes the content width, so a new measure pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColorRes) {
        this.circleColor = circleColorRes;
        invalidate();
    }

    public int getSelectCircleColor() {
        return selectCircleColor;
    }

    public void setSelectCircleColor(int selectCircleColorRes) {
        this.selectCircleColor = selectCircleColorRes;
        invalidate();
    }

    public boolean isSelectRect() {
        return selectRect;
    }

    public void setSelectRect(boolean selectRect) {
        this.selectRect = selectRect;
        // Toggling selectRect changes the selected shape's width, and with it the measured width.
        requestLayout();
        invalidate();
    }

    public OnCircleClickListener getCircleClickListener() {
        return circleClickListener;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Gives 4 radii for the current page in rect mode and 2 radii otherwise.
     */
    private int dotWidth(int index) {
        return selectRect && index == currentIndex ? radius * 4 : radius * 2;
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < circleCount; i++) {
            width += dotWidth(i);
        }
        // Example with 3 shapes, radius 9, spacing 10, stroke 2 and the first shape selected in
        // rect mode: 36 + 18 + 18 + 2 × 10 + 2 = 94. The max keeps zero shapes from adding
        // negative spacing.
        return width + Math.max(0, circleCount - 1) * circleSpacing + strokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec caps it (AT_MOST) or fixes it
        // (EXACTLY). The wanted height is one diameter plus the stroke and the padding.
        int width = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(radius * 2 + strokeWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Left edge of dot [index]; the row is centred in the view.
     */
    private float dotLeft(int index) {
        // Padding counts only in measurement; the row is centred in the full view width.
        // Continuing the example in a 200 px view: (200 − 94) / 2 + 1 = 54, and shape 1 starts at
        // 54 + 36 + 10 = 100.
        float left = (getWidth() - contentWidth()) / 2f + strokeWidth / 2f;
        for (int i = 0; i < index; i++) {
            left += dotWidth(i) + circleSpacing;
        }
        return left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical placement also ignores padding: every shape sits on the view's vertical centre.
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float left = dotLeft(i);
            rect.set(left, centerY - radius, left + dotWidth(i), centerY + radius);
            // The current shape is filled whatever the stroke width is.
            if (i == currentIndex) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ContextCompat.getColor(getContext(), selectCircleColor));
            } else {
                paint.setStyle(strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(ContextCompat.getColor(getContext(), circleColor));
            }
            // A corner radius equal to the radius turns the 2r-wide rectangles into circles and
            // the 4r-wide one into a pill.
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or without shapes, touches go to the default View handling.
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        // The selection is reported only on ACTION_UP, and any x position maps to some shape, even
        // one outside the row. From the example above, the centres are 72, 109 and 137, so x = 120
        // lies 48, 11 and 17 px away and picks shape 1. Ties keep the lower index because the
        // comparison is strict.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tap goes to the dot whose centre is nearest horizontally.
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < circleCount; i++) {
                float center = dotLeft(i) + dotWidth(i) / 2f;
                float distance = Math.abs(event.getX() - center);
                if (distance < best) {
                    best = distance;
                    nearest = i;
                }
            }
            circleClickListener.onCircleClick(nearest);
        }
        // Returning true for every action, ACTION_DOWN included, keeps the later ACTION_UP coming
        // to this view.
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the same page does nothing. Otherwise a relayout is requested, because in
        // rect mode the wide shape moves to the new index.
        if (currentIndex != position) {
            currentIndex = position;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnCircleClickListener {
        void onCircleClick(int index);
    }
}

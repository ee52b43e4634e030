/*
 * Draws a tachometer dial from rotated tick lines: major ticks at each step and, between them,
 * alternating medium and short minor ticks, each switching to the selected colour once the current
 * value reaches it, plus the integer value and unit in the centre. The constructor reads
 * background and colour resources and fixes the scale at 0 to 8 in eight steps with four
 * subdivisions each. onSizeChanged derives scaleOffset, which onDraw uses as the inset of the tick
 * circle. setDashboardValue truncates the value to an integer, computes an absolute sweep angle
 * and invalidates.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

/**
 * 转速表盘 样式2 《你飞得比狗还快》
 *
 */
public class RouteDashBoardView extends BaseDashBoardView {

    /**
     * Inset of the tick circle from the view edge, a quarter of halfSize; it stays 0 until the
     * first size change.
     */
    public int scaleOffset;
    public final Paint scalePaint;
    public final Rect textBounds;
    public final Paint valuePaint;
    public final int strokeWidthThin;
    public final int tickLength;
    public int bgResourceId;
    public int textFontColorResId;
    public int selectDialFontColorResId;
    public int selectDialFontColor;

    public RouteDashBoardView(Context context) {
        this(context, null);
    }

    public RouteDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteDashBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RouteDashBoardView, defStyle, 0);
        // The three resources are read when any of the styleable attributes is set.
        // Unset ones stay 0, and their background or color is not applied.
        if (a.getIndexCount() > 0) {
            bgResourceId = a.getResourceId(R.styleable.RouteDashBoardView_rdbv_bg_resource_id, 0);
            textFontColorResId = a.getResourceId(R.styleable.RouteDashBoardView_rdbv_text_font_color, 0);
            selectDialFontColorResId = a.getResourceId(R.styleable.RouteDashBoardView_rdbv_select_dial_font_Color, 0);
        }
        a.recycle();

        maxValue = 8;
        minValue = 0;
        scaleCount = 8;
        multiple = 4;
        unitText = "x1000r/min";

        strokeWidthThin = dpToPx(1);
        tickLength = dpToPx(10);

        textBounds = new Rect();

        progressSweep = initStartAngle();

        if (bgResourceId != 0) {
            setBackground(ContextCompat.getDrawable(context, bgResourceId));
        }

        if (textFontColorResId != 0) {
            textColor = ContextCompat.getColor(context, textFontColorResId);
        }

        if (selectDialFontColorResId != 0) {
            selectDialFontColor = ContextCompat.getColor(context, selectDialFontColorResId);
        }

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setTextSize(spToPx(16));
        scalePaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        valuePaint.setColor(textColor);
    }

    @Override
    public int getViewSize() {
        return dpToPx(299f);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int radius = halfSize;
        // With halfSize 400 the offset is 100 px, leaving the ticks on a circle of radius 300.
        scaleOffset = (int) (radius - radius * 0.75f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //底部刻度
        {
            float radius = halfSize - scaleOffset;

            // cos and sin of startAngle - 180 are the negated cos and sin of startAngle, so
            // startX, startY is the point at startAngle on a circle of this radius around
            // (viewPadding + halfSize, viewPadding + halfSize), and stopX, stopY lies tickLength
            // further in toward the centre.
            double cos = Math.cos(Math.toRadians(startAngle - 180));
            double sin = Math.sin(Math.toRadians(startAngle - 180));

            float startX = (float) (viewPadding + scaleOffset + radius * (1.0 - cos));
            float startY = (float) (viewPadding + scaleOffset + radius * (1.0 - sin));

            float stopX = (float) (viewPadding + scaleOffset + radius - (radius - tickLength) * cos);
            float stopY = (float) (viewPadding + scaleOffset + radius - (radius - tickLength) * sin);
            canvas.save();
            scalePaint.setStrokeWidth(strokeWidthThin);
            // The tick at the start of the scale is lit for any non-zero value.
            if (dashboardValue == 0) {
                scalePaint.setColor(textColor);
            } else {
                scalePaint.setColor(selectDialFontColor);
            }
            canvas.drawLine(startX, startY, stopX, stopY, scalePaint);

            // Each pass rotates the canvas one major step about the centre and redraws the same
            // line, so ticks are placed by rotation instead of by new coordinates; restore undoes
            // the accumulated rotation.
            float minAngle = endAngle * 1.0f / scaleCount;

            for (int i = 0; i < scaleCount; i++) {
                // Integer step per major tick, 8 / 8 = 1, so tick i + 1 is lit when the value is
                // at least i + 1; value 3 lights the first three ticks after the start one.
                int unitValue = maxValue / scaleCount;
                if (dashboardValue >= unitValue * (i + 1)) {
                    scalePaint.setColor(selectDialFontColor);
                } else {
                    scalePaint.setColor(textColor);
                }
                canvas.rotate(minAngle, centerX, centerY);
                canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
            }

            canvas.restore();
        }

        //刻度
        {
            canvas.save();
            float radius = halfSize - scaleOffset;

            double cos = Math.cos(Math.toRadians(startAngle - 180));
            double sin = Math.sin(Math.toRadians(startAngle - 180));

            float startX = (float) (viewPadding + scaleOffset + radius * (1.0 - cos));
            float startY = (float) (viewPadding + scaleOffset + radius * (1.0 - sin));

            float majorStopX = (float) (viewPadding + scaleOffset + radius - (radius - tickLength) * cos);
            float majorStopY = (float) (viewPadding + scaleOffset + radius - (radius - tickLength) * sin);

            // Short minor ticks reach two thirds of tickLength inward; the majorStop point keeps
            // the full length for the medium ticks.
            float stopX = (float) (viewPadding + scaleOffset + radius - (radius - tickLength * 2 / 3f) * cos);
            float stopY = (float) (viewPadding + scaleOffset + radius - (radius - tickLength * 2 / 3f) * sin);
            scalePaint.setStrokeWidth(strokeWidthThin / 2f);
            if (dashboardValue == 0) {
                scalePaint.setColor(textColor);
            } else {
                scalePaint.setColor(selectDialFontColor);
            }
            canvas.drawLine(startX, startY, stopX, stopY, scalePaint);

            // With scaleCount 8 and multiple 4 this is a 32nd of endAngle, and the loop covers
            // positions 1 to 31.
            float minAngle = endAngle * 1.0f / (scaleCount * multiple);//动态计算适宜角度

            for (int i = 1; i < multiple * scaleCount; i++) {

                // Each minor step is worth 8 / 32 = 0.25, so position i is lit once the value
                // reaches (i + 1) * 0.25.
                float unitValue = (float) maxValue / (multiple * scaleCount);
                if (dashboardValue >= unitValue * (i + 1)) {
                    scalePaint.setColor(selectDialFontColor);
                } else {
                    scalePaint.setColor(textColor);
                }

                // multiple / 2 is used as a divisor, so multiple must be at least 2 or the modulo
                // throws ArithmeticException; with 4, even positions get the full stroke.
                if (i % (multiple / 2) == 0) {
                    scalePaint.setStrokeWidth(strokeWidthThin);
                } else {
                    scalePaint.setStrokeWidth(strokeWidthThin / 2f);
                }

                // The rotation comes before the skip below, so skipped positions still advance the
                // angle.
                canvas.rotate(minAngle, centerX, centerY);

                // Positions that are multiples of multiple (4, 8, ...) coincide with major ticks
                // and are left out; 2, 6, 10, ... get full-length ticks and odd positions the
                // two-thirds ticks.
                if (i % multiple != 0) {
                    if (i % (multiple / 2) == 0) {
                        canvas.drawLine(startX, startY, majorStopX, majorStopY, scalePaint);
                    } else {
                        canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
                    }
                }
            }
            canvas.restore();
        }

        valuePaint.setColor(textColor);
        valuePaint.setStrokeWidth(dpToPx(2));
        valuePaint.setTextSize(spToPx(31));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // Shows the stored integer value, with the baseline pushed down by a sixth of the height
        // of "0" at 31sp.
        String realValueText = formatValue((int) dashboardValue);

        valuePaint.getTextBounds("0", 0, 1, textBounds);
        int realHeight = textBounds.height() / 6;
        canvas.drawText(realValueText, centerX, centerY + realHeight, valuePaint);

        if (!TextUtils.isEmpty(unitText)) {
            valuePaint.setTextSize(spToPx(13));
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            // The unit baseline is twice its own text height below the centre.
            float y = centerY + textBounds.height() * 2f;
            canvas.drawText(unitText, centerX, y, valuePaint);
        }
    }

    @Override
    public final void setDashboardValue(float value) {
        if (value < 0) {
            return;
        }

        if (dashboardValue != value) {
            // The change check compares against the raw value, but only its integer part is
            // stored: 5.7 becomes 5.
            dashboardValue = (int) value;
        } else {
            return;
        }

        float progress = Math.min(dashboardValue, maxValue);
        progress = (progress - minValue) / (maxValue - minValue);
        // progressSweep here is an absolute angle that includes startAngle: value 6 gives progress
        // 0.75 and a sweep of startAngle + 0.75 * endAngle.
        float sweep = startAngle + progress * endAngle;
        progressSweep = sweep;
        invalidate();
    }
}

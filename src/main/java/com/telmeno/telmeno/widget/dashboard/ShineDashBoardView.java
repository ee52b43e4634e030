/*
 * Draws a speedometer from bitmaps: a ring of thin bar images lit up to the current progress,
 * labels inside the ring, unit and title text, and a pointer image rotated to the value. The
 * constructor reads drawable and colour ids, fixes the scale at 0 to 200 in ten steps spanning
 * 301° from 120°, builds the labels and decodes the icons. onSizeChanged rescales the pointer and
 * bar bitmaps to the current halfSize. setDashboardValue turns a value into progressSweep,
 * measured from the dial start, and invalidates so onDraw can place bars and pointer. Bars and
 * pointer are drawn along the left horizontal radius and rotated into place.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

/**
 * 自定义炫酷仪表
 *
 */
public class ShineDashBoardView extends BaseDashBoardView {

    /**
     * Labels for the scaleCount + 1 positions, rebuilt by initScaleLabels.
     */
    public String[] scaleLabels;
    public final Paint scalePaint;
    public final Rect textBounds;
    public final Paint valuePaint;
    public int bgIconResId;
    public int pointerIconResId;
    public int selectScaleIconResId;
    public int scaleIconResId;
    public int textColorResId;
    public int scaleTextColor;
    public int scaleTextColorResId;

    /**
     * Decoded in the constructor and replaced with scaled copies on each size change.
     */
    public Bitmap pointerBitmap;
    public Bitmap selectScaleBitmap;
    public Bitmap scaleBitmap;
    /**
     * Rotation that carries an image drawn along the left horizontal radius (180°) back to the
     * 120° start of the dial: 180 - 60 = 120.
     */
    public float startAngle2 = 60;
    public final Paint bitmapPaint;
    /**
     * Inset of the bar ring from the edge and, times four, how far the pointer image starts beyond
     * the left edge.
     */
    public final int pointerOffset;

    public ShineDashBoardView(Context context) {
        this(context, null);
    }

    public ShineDashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShineDashBoardView);
            bgIconResId = a.getResourceId(R.styleable.ShineDashBoardView_sdbvm_bg_icon, 0);
            pointerIconResId = a.getResourceId(R.styleable.ShineDashBoardView_sdbvm_pointer_icon, 0);
            selectScaleIconResId = a.getResourceId(R.styleable.ShineDashBoardView_sdbvm_select_scale_icon, 0);
            scaleIconResId = a.getResourceId(R.styleable.ShineDashBoardView_sdbvm_scale_icon, 0);
            textColorResId = a.getResourceId(R.styleable.ShineDashBoardView_sdbvm_text_color, 0);
            scaleTextColorResId = a.getResourceId(R.styleable.ShineDashBoardView_sdbvm_scale_text_color, 0);
            a.recycle();
        }
        unitText = "km/h";
        startAngle = 120;
        // endAngle is the span swept from startAngle; 301° over ten steps gives 30.1° between
        // labels.
        endAngle = 301;
        maxValue = 200;
        minValue = 0;
        scaleCount = 10;

        pointerOffset = dpToPx(4);
        // Text size used for both the unit and the title.
        textSize = spToPx(14);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textBounds = new Rect();
        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeCap(Paint.Cap.ROUND);
        scalePaint.setTextSize(spToPx(13));
        scalePaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // Labels become 0, 20, ..., 200 because (200 - 0) / 10 = 20.
        initScaleLabels();
        if (bgIconResId != 0) {
            setBackground(ContextCompat.getDrawable(context, bgIconResId));
        }

        if (scaleBitmap != null) {
            scaleBitmap.recycle();
            scaleBitmap = null;
        }

        if (selectScaleBitmap != null) {
            selectScaleBitmap.recycle();
            selectScaleBitmap = null;
        }

        if (pointerBitmap != null) {
            pointerBitmap.recycle();
            pointerBitmap = null;
        }

        if (pointerIconResId != 0) {
            pointerBitmap = drawableToBitmap(ContextCompat.getDrawable(context, pointerIconResId));
        }

        if (selectScaleIconResId != 0) {
            selectScaleBitmap = drawableToBitmap(ContextCompat.getDrawable(context, selectScaleIconResId));
        }

        if (scaleIconResId != 0) {
            scaleBitmap = drawableToBitmap(ContextCompat.getDrawable(context, scaleIconResId));
        }

        if (textColorResId != 0) {
            textColor = ContextCompat.getColor(context, textColorResId);
        }

        if (scaleTextColorResId != 0) {
            scaleTextColor = ContextCompat.getColor(context, scaleTextColorResId);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change rescales from the icon drawable itself, and a missing icon is skipped.
        int arcLength = getArcLength();
        // Bars are arcLength long (30% of halfSize) and 2dp thick; halfSize 300 gives 90 px.
        int arcHeight = dpToPx(2);

        Bitmap pointerMap = pointerIconResId != 0
                ? drawableToBitmap(ContextCompat.getDrawable(getContext(), pointerIconResId)) : pointerBitmap;
        // The pointer is drawn from 4 * pointerOffset left of the edge, so a width of halfSize + 4
        // * pointerOffset makes it end at x = halfSize.
        int pointerWidth = halfSize + pointerOffset * 4;
        int pointerHeight = dpToPx(25);
        Bitmap pointerMapNewBitmap = pointerMap == null ? null
                : Bitmap.createScaledBitmap(pointerMap, pointerWidth, pointerHeight, true);
        // When no scaled bitmap can be produced, the previous one is kept.
        if (pointerMapNewBitmap != null) {
            pointerBitmap = pointerMapNewBitmap;
        }

        Bitmap scaleMap = scaleIconResId != 0
                ? drawableToBitmap(ContextCompat.getDrawable(getContext(), scaleIconResId)) : scaleBitmap;
        Bitmap scaleNewBitmap = scaleMap == null ? null
                : Bitmap.createScaledBitmap(scaleMap, arcLength, arcHeight, true);
        if (scaleNewBitmap != null) {
            scaleBitmap = scaleNewBitmap;
        }

        Bitmap selectMap = selectScaleIconResId != 0
                ? drawableToBitmap(ContextCompat.getDrawable(getContext(), selectScaleIconResId)) : selectScaleBitmap;
        Bitmap selectNewBitmap = selectMap == null ? null
                : Bitmap.createScaledBitmap(selectMap, arcLength, arcHeight, true);
        if (selectNewBitmap != null) {
            selectScaleBitmap = selectNewBitmap;
        }
    }

    @Override
    public int getViewPadding() {
        return 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is drawn only when both the normal and the selected bar bitmap exist.
        if (scaleBitmap != null && selectScaleBitmap != null) {
            // 200 bar steps over 301° give 1.505° per step; the loop draws 201 bars, bar i at 120°
            // + i * 1.505°.
            int count = scaleCount * 20;
            float angle = endAngle * 1f / count;
            canvas.save();
            canvas.rotate(-startAngle2, centerX, centerY);
            for (int i = 0; i <= count; i++) {
                // progressSweep is measured from the start, so value 100 of 200 (sweep 150.5°)
                // selects about the first half of the bars.
                if (i * angle <= progressSweep) {
                    // Each bar's top-left corner sits at (pointerOffset, halfSize), so before
                    // rotation it lies along the left radius from just inside the edge inward by
                    // arcLength.
                    canvas.drawBitmap(selectScaleBitmap, 0 + pointerOffset,
                            halfSize, bitmapPaint);
                } else {
                    canvas.drawBitmap(scaleBitmap, 0 + pointerOffset,
                            halfSize, bitmapPaint);
                }
                canvas.rotate(angle, centerX, centerY);
            }
            canvas.restore();
        }

        // 刻度 --------------------------------------------------------------
        // 圆上刻度线之间的角度
        float angle = endAngle * 1f / scaleCount;
        final String maxScaleLabel = "00";
        scalePaint.getTextBounds(maxScaleLabel, 0, maxScaleLabel.length(), textBounds);
        scalePaint.setColor(scaleTextColor);
        // Labels sit inside the ring: halfSize minus the edge inset, half a bar length and a third
        // of the height of "00", the reference used for label height.
        int radius = halfSize - (pointerOffset + getArcLength() / 2 +
                (textBounds.height() / 3));
        float[] pointXY;
        for (int i = 0; i <= scaleCount; i++) {
            float a = i * angle + startAngle;
            pointXY = pointOnCircle(radius, a, centerX, centerY);
            // With 30.1° steps, labels at 150.1°, 180.2° and 210.3° are left-aligned, those at
            // 330.7°, 0.8° and 30.9° right-aligned, and those at 120°, 240.4°, 270.5°, 300.6° and
            // 61° centred.
            float offsetAngle = a % 360f;
            if (offsetAngle > 135 && offsetAngle < 225) { // 左
                scalePaint.setTextAlign(Paint.Align.LEFT);
            } else if (offsetAngle >= 0 && offsetAngle < 45 || offsetAngle > 315 && offsetAngle <= 360) { // 右
                scalePaint.setTextAlign(Paint.Align.RIGHT);
            } else { // 中
                scalePaint.setTextAlign(Paint.Align.CENTER);
            }
            String textValue = scaleLabels[i];
            scalePaint.getTextBounds(textValue, 0, textValue.length(), textBounds);
            int scaleTextHeight = textBounds.height();
            int scaleTextWidth = textBounds.width();
            // Nudges by index: the first label moves right by half its width, the last up by half
            // its height, indices 3 to 7 one text height down, and 3 and 7 also half a height
            // inward.
            if (i == 0) {
                canvas.drawText(scaleLabels[i], pointXY[0] + scaleTextWidth / 2, pointXY[1], scalePaint);
            } else if (i == scaleCount) {
                canvas.drawText(scaleLabels[i], pointXY[0], pointXY[1] - scaleTextHeight / 2, scalePaint);
            } else if (i > 2 && i < scaleCount - 2 || i >= scaleCount) {
                if (i == 3) {
                    canvas.drawText(scaleLabels[i], pointXY[0] + scaleTextHeight / 2, pointXY[1] + scaleTextHeight, scalePaint);
                } else if (i == scaleCount - 3) {
                    canvas.drawText(scaleLabels[i], pointXY[0] - scaleTextHeight / 2, pointXY[1] + scaleTextHeight, scalePaint);
                } else {
                    canvas.drawText(scaleLabels[i], pointXY[0], pointXY[1] + scaleTextHeight, scalePaint);
                }
            } else {
                canvas.drawText(scaleLabels[i], pointXY[0], pointXY[1], scalePaint);
            }
        }

        // 绘制单位、标题 -----------------------------------------------
        if (!TextUtils.isEmpty(title)) {
            valuePaint.setTextSize(textSize);
            valuePaint.setColor(textColor);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.getTextBounds(title, 0, title.length(), textBounds);
            // Without a pointer icon the title sits right below the centre.
            float pointerHalfHeight = pointerBitmap == null ? 0 : pointerBitmap.getHeight() / 2f;
            canvas.drawText(title, centerX, centerY + pointerHalfHeight + textBounds.height(), valuePaint);
        }
        if (!TextUtils.isEmpty(unitText)) {
            valuePaint.setTextSize(textSize);
            valuePaint.setColor(textColor);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            // The unit sits one text height above the centre, opposite the title below it.
            canvas.drawText(unitText, centerX, centerY - textBounds.height(), valuePaint);
        }
        if (pointerBitmap != null) {
            canvas.save();
            // Rotating by progressSweep - 60 points the image at startAngle + progressSweep;
            // drawing it last keeps it above labels and text.
            canvas.rotate(progressSweep - startAngle2, centerX, centerY);
            // The image is vertically centred on halfSize and starts 4 * pointerOffset left of the
            // edge.
            canvas.drawBitmap(pointerBitmap, 0 - pointerOffset * 4,
                    halfSize - pointerBitmap.getHeight() / 2f, bitmapPaint);
            canvas.restore();
        }

    }

    @Override
    public final void setDashboardValue(float value) {
        // Negative values are ignored, and repeating the current value returns before any redraw.
        if (value < 0) {
            return;
        }

        float sweep;
        if (dashboardValue != value) {
            float progress;
            // With minMultiple set, the quotient is capped at scaleCount and, with minValue 0 and
            // any non-zero multiple, divided by it: minMultiple 20 and value 90 give 4.5,
            // unitValue 5, progress 0.45 and a sweep of 135.45°.
            if (minMultiple > 0) {
                progress = value / minMultiple;
                unitValue = Math.round(progress);
                progress = (Math.min(progress, scaleCount) * multiple - minValue) / (multiple * scaleCount);
                dashboardValue = value;
            } else {
                // Otherwise the value is clamped to 200 and scaled: 100 gives 0.5 and a 150.5°
                // sweep.
                progress = Math.min(value, maxValue);
                progress = (progress - minValue) / (maxValue - minValue);
                dashboardValue = value;
                unitValue = value;
            }
            sweep = endAngle * progress;
        } else {
            return;
        }
        progressSweep = sweep;
        invalidate();
    }

    /**
     * Rebuilds the labels from the current min, max and step count with an integer step, so it has
     * to be rerun after changing them; a range of 205 over 10 steps gives step 20 and a last label
     * of 200.
     */
    public final void initScaleLabels() {
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0, l = scaleLabels.length; i < l; i++) {
            scaleLabels[i] = String.valueOf((maxValue - minValue) / scaleCount * i + minValue);
        }
    }

    /**
     * Length of each ring bar, 30% of halfSize truncated, also used to pull the labels inside the
     * ring.
     */
    private int getArcLength() {
        return (int) (halfSize - halfSize * 0.7f);
    }
}

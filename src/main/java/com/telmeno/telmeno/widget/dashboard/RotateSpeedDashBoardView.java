/*
 * Draws a speed gauge with a gradient-coloured progress arc, labels around the dial, and the
 * current value with its unit and title in the centre. The constructor reads resource ids from XML
 * attributes and fixes the scale at 0 to 8 in eight steps, starting at 120° and spanning 300°.
 * onMeasure sizes the arc rectangle and drops the cached gradient. setDashboardValue turns a value
 * into progressSweep and unitValue and invalidates, and onDraw reads those fields. The gradient
 * depends on the centre set during measurement, so it is rebuilt on the first draw after each
 * measure.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

/**
 * 转速表盘样式
 *
 */
public class RotateSpeedDashBoardView extends BaseDashBoardView {

    /**
     * Label text for each of the scaleCount + 1 positions, filled once in the constructor from the
     * min, max and step count set there.
     */
    public final String[] scaleLabels;
    /**
     * Bounds of the progress arc, recomputed in onMeasure and inset on every side by 24% of
     * halfSize inside the padding.
     */
    public final RectF arcRect;
    public final int arcStrokeWidth;
    /**
     * Scratch rectangle shared by every text measurement in onDraw, so its content is only
     * meaningful right after each getTextBounds call.
     */
    public final Rect textBounds;
    public final Paint valuePaint;
    public final Paint scalePaint;
    public final Paint arcPaint;
    public int iconResId;
    public int textColorResId;
    public int scaleTextColor;
    public int scaleTextColorResId;
    public int arrayColorResId;
    /**
     * Colours from an array resource that feed the SweepGradient together with three fixed
     * positions, so the array must hold exactly three colours or building the shader throws.
     */
    public int[] gradientColors;
    public SweepGradient sweepGradient;
    /**
     * When set, setDashboardValue stores the raw value in unitValue instead of the rounded
     * quotient.
     */
    public boolean keepDecimal = false; //是否保留小数点

    public RotateSpeedDashBoardView(Context context) {
        this(context, null);
    }

    public RotateSpeedDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateSpeedDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attributes are only read when inflated from XML; with the one-argument constructor
            // every resource id stays 0 and no background, colour or gradient below is applied.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateSpeedDashBoardView);
            iconResId = a.getResourceId(R.styleable.RotateSpeedDashBoardView_rsdbv_icon, 0);
            textColorResId = a.getResourceId(R.styleable.RotateSpeedDashBoardView_rsdbv_text_color, 0);
            scaleTextColorResId = a.getResourceId(R.styleable.RotateSpeedDashBoardView_rsdbv_scale_text_color, 0);
            arrayColorResId = a.getResourceId(R.styleable.RotateSpeedDashBoardView_rsdbv_array_color, 0);
            a.recycle();
        }

        // endAngle is used as the span swept from startAngle, not as an end position: 300° from
        // 120° ends at 60°. multiple only matters in setDashboardValue when minMultiple is set.
        maxValue = 8;
        minValue = 0;
        scaleCount = 8;
        multiple = 14;

        unitText = "km/h";
        startAngle = 120;
        endAngle = 300;

        arcStrokeWidth = dpToPx(15);
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0, l = scaleLabels.length; i < l; i++) {
            // The step uses integer division, so (8 - 0) / 8 = 1 gives labels 0 to 8; a range not
            // divisible by scaleCount truncates the step and the last label falls short of
            // maxValue.
            scaleLabels[i] = String.valueOf((maxValue - minValue) / scaleCount * i + minValue);
        }

        arcRect = new RectF();
        textBounds = new Rect();
        scalePaint = new Paint();
        scalePaint.setTextSize(spToPx(14));
        scalePaint.clearShadowLayer();
        scalePaint.setTextAlign(Paint.Align.RIGHT);
        scalePaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setStrokeWidth(dpToPx(2));

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setAntiAlias(true);

        if (iconResId != 0) {
            setBackground(ContextCompat.getDrawable(context, iconResId));
        }
        if (textColorResId != 0) {
            textColor = ContextCompat.getColor(context, textColorResId);
        }
        if (scaleTextColorResId != 0) {
            scaleTextColor = ContextCompat.getColor(context, scaleTextColorResId);
        }
        if (arrayColorResId != 0) {
            // Each entry is resolved as a colour resource id, so the array has to list references
            // to colour resources.
            TypedArray typedArray = getResources().obtainTypedArray(arrayColorResId);
            gradientColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                gradientColors[i] = ContextCompat.getColor(context, typedArray.getResourceId(i, 0));
            }
            typedArray.recycle();
        }
    }

    @Override
    public int getViewSize() {
        return dpToPx(130);
    }

    /**
     * Measures a bold "0" at the 46sp value size and leaves valuePaint at that size and weight,
     * which is why callers set size and weight again afterwards before drawing their own text.
     */
    private int getRealValueHeight() {
        valuePaint.setTextSize(spToPx(46));
        valuePaint.setFakeBoldText(true);
        valuePaint.getTextBounds("0", 0, 1, textBounds);
        return textBounds.height();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The shader needs centerX and centerY, so it is built on the first draw and reused until
        // the next measure.
        if (sweepGradient == null && gradientColors != null) {
            // The positions place the first colour at the start of the turn, the second at 20% and
            // the third at the full turn; rotating the local matrix by startAngle moves the origin
            // from 3 o'clock to the arc start.
            sweepGradient = new SweepGradient(centerX, centerY, gradientColors, new float[]{0, 0.2f, 1});
            Matrix matrix = new Matrix();
            matrix.setRotate(startAngle, centerX, centerY);
            sweepGradient.setLocalMatrix(matrix);
        }
        arcPaint.setShader(sweepGradient);
        // progressSweep is measured from startAngle, so it is passed straight as the sweep: 0
        // draws nothing and 300 fills the dial.
        canvas.drawArc(arcRect, startAngle, progressSweep, false, arcPaint);
        canvas.restore();

        canvas.save();
        // Labels sit on a circle at 82% of halfSize around the centre.
        int radius = (int) (halfSize * 0.82);
        // 圆上刻度线之间的角度
        float angle = endAngle * 1f / scaleCount;
        scalePaint.setColor(scaleTextColor);
        float[] pointXY;
        for (int i = 0; i <= scaleCount; i++) {
            float a = i * angle + startAngle;
            pointXY = pointOnCircle(radius, a, centerX, centerY);
            // With 37.5° steps, the labels at 157.5° and 195° are left-aligned, those at 345° and
            // 22.5° (382.5 mod 360) right-aligned, and those at 120°, 232.5°, 270°, 307.5° and 60°
            // centred, so each label extends toward the inside of the dial.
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
            // Per-index nudges: the first label shifts right by half its width, the last moves up
            // by half its height, indices 3 to scaleCount - 3 (the labels across the top) drop by
            // one text height, 3 and scaleCount - 3 also move half a height inward, and the rest
            // sit on the circle point.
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
        canvas.restore();

        canvas.save();
        valuePaint.setColor(textColor);

        float size;
        // Shrinks the 46sp value text by digit count. A value of exactly 100 takes the
        // three-digit branch, 1dp.
        if (unitValue < 100) {
            size = dpToPx(6f);
        } else if (unitValue >= 100 && unitValue < 1000) {
            size = dpToPx(1f);
        } else if (unitValue >= 1000 && unitValue < 10000) {
            size = dpToPx(3f);
        } else {
            size = dpToPx(6f);
        }
        valuePaint.setTextSize(spToPx(46) - size);
        valuePaint.setFakeBoldText(true);
        // Formats the integer part of unitValue; 4.6 is passed as 4.
        String realValueText = formatValue((int) unitValue);
        valuePaint.getTextBounds(realValueText, 0, realValueText.length(), textBounds);
        // Nothing is printed while valid is false; a baseline half a glyph height below centerY
        // centres the digits vertically.
        if (valid) {
            canvas.drawText(realValueText, centerX, centerY + textBounds.height() / 2f, valuePaint);
        }
        canvas.restore();

        if (!TextUtils.isEmpty(unitText)) {
            // Called before the paint is set up because it overwrites size and weight; the unit
            // baseline goes one value height plus half its own height below centerY.
            int realHeight = getRealValueHeight();
            valuePaint.setColor(textColor);
            valuePaint.setTextSize(spToPx(14));
            valuePaint.setFakeBoldText(false);
            valuePaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            float y = centerY + realHeight + textBounds.height() / 2f;
            canvas.drawText(unitText, centerX, y, valuePaint);

        }

        if (!TextUtils.isEmpty(title)) {
            // The title sits above the value: its baseline is half a value height plus its own
            // height above centerY.
            int realHeight = getRealValueHeight();
            valuePaint.setColor(textColor);
            valuePaint.setTextSize(spToPx(14));
            valuePaint.setFakeBoldText(false);

            valuePaint.getTextBounds(title, 0, title.length(), textBounds);
            float y = centerY - (realHeight / 2f + textBounds.height());
            canvas.drawText(title, centerX, y, valuePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The inset is 24% of halfSize; halfSize 200 gives 48 px on each side inside the padding.
        int value = (int) (halfSize - halfSize * 0.76);
        arcRect.left = getPaddingLeft() + 0f + value;
        arcRect.right = viewWidth - getPaddingRight() - value;
        arcRect.top = getPaddingTop() + 0f + value;
        arcRect.bottom = viewHeight - getPaddingBottom() - value;
        sweepGradient = null;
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
            // With minMultiple set, the value is divided by it first: minMultiple 10 and value 45
            // give 4.5, unitValue 5 (or 45 with keepDecimal), and progress (4.5 * 14 - 0) / (14 *
            // 8) = 0.5625, capped once the quotient reaches maxValue.
            if (minMultiple > 0) {
                progress = value / minMultiple;
                if (keepDecimal) {
                    unitValue = value;
                } else {
                    unitValue = Math.round(progress);
                }
                progress = (Math.min(progress, maxValue) * multiple - minValue) / (multiple * scaleCount);
                dashboardValue = value;
            } else {
                // Otherwise the value itself is clamped to maxValue and scaled into 0..1: value 4
                // gives 0.5.
                progress = Math.min(value, maxValue);
                progress = (progress - minValue) / (maxValue - minValue);
                dashboardValue = value;
                unitValue = value;
            }
            // The expression reduces to endAngle * progress, so 0.5625 sweeps 168.75° and 0.5
            // sweeps 150° from startAngle.
            sweep = (360 - (360 - endAngle)) * progress;
        } else {
            return;
        }
        progressSweep = sweep;
        invalidate();
    }
}

/*
 * Draws a round gauge on a canvas: a gradient arc from the start angle to the current value, a
 * thin circle, an optional centre bitmap, major and minor ticks, numeric labels, a needle, and the
 * value with its unit text. The constructor reads colour, bitmap and gradient resources from
 * styled attributes and fixes the scale at 0 to 8 in 8 steps with 4 subdivisions.
 * setDashboardValue turns a value into progressSweep and unitValue. onDraw reads both to place the
 * arc end and the needle, and to pick which ticks and labels take the selected colour. onMeasure
 * sizes arcRect and, like toggleGradientColors, clears the cached SweepGradient so onDraw rebuilds
 * it.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.compat.DialHelpers;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

public class StrokeDashBoardView extends BaseDashBoardView {
    public int scaledBitmapResId;
    /**
     * Destination rect for the centre bitmap, reused on every draw rather than allocated inside
     * onDraw.
     */
    public final RectF bitmapRect = new RectF();
    public int backgroundResId;
    public int dialColorResId;
    public int dialFontColorResId;
    public int textFontColorResId;
    public int circleColorResId;
    public int selectDialFontColorResId;
    public int arrayColorResId;
    public int selectArrayColorResId;
    public final int smallStrokeWidth;
    public final int tickLength;
    public final int labelOffset;
    public String[] scaleLabels;
    public final Paint arcPaint;
    public final Paint circlePaint;
    public final Paint needlePaint;
    public final Paint scalePaint;
    public final Paint labelPaint;
    public final Paint bitmapPaint;
    public final Paint valuePaint;
    /**
     * Colours used for the arc shader; points at defaultGradientColors or selectedGradientColors
     * as switched by toggleGradientColors, and stays null when no array attribute is set.
     */
    public int[] gradientColors;
    public int[] defaultGradientColors;
    public int[] selectedGradientColors;
    public final RectF arcRect;
    public final int arcStrokeWidth;
    public final int arcPadding;
    public Bitmap centerBitmap;
    public final Rect textBounds;
    public int pointerColor;
    public int dialFontColor;
    public int circleColor;
    public int selectedFontColor;
    public boolean showCircle = true;
    /**
     * Shader cached across draws; set to null whenever the colours or the measured size change, so
     * onDraw builds a new one.
     */
    public SweepGradient sweepGradient;

    public StrokeDashBoardView(Context context) {
        this(context, null);
    }

    public StrokeDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeDashBoardView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeDashBoardView,
                defStyleAttr, 0);

        // Resource ids are read when any of the styleable attributes is set. Unset ones stay 0,
        // and their color, bitmap or background below is not applied.
        if (a.getIndexCount() > 0) {
            backgroundResId =
                    a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_bg_resource_id, 0);
            scaledBitmapResId =
                    a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_scaled_bitmap, 0);
            dialColorResId =
                    a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_dial_Color, 0);
            dialFontColorResId =
                    a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_dial_font_color, 0);
            textFontColorResId =
                    a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_text_font_color, 0);
            circleColorResId =
                    a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_circle_color, 0);
            selectDialFontColorResId = a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_select_dial_font_Color, 0);
            arrayColorResId = a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_array_color, 0);
            selectArrayColorResId = a.getResourceId(R.styleable.StrokeDashBoardView_sdbv_select_array_color, 0);
        }
        a.recycle();

        maxValue = 8;
        minValue = 0;
        scaleCount = 8;
        multiple = 4;
        unitText = "x1000r/min";
        smallStrokeWidth = dpToPx(1);
        tickLength = dpToPx(10);//10f -> dp
        // Labels sit 16 dp inside the tick radius: 10 dp of tick plus 6 dp of gap.
        labelOffset = tickLength + dpToPx(6);
        arcStrokeWidth = dpToPx(20.5f);
        arcPadding = dpToPx(42);
        textSize = spToPx(31f);
        // Runs after scaleCount, maxValue and minValue are set above, since it reads them; with
        // 0..8 in 8 steps the labels are 0 through 8.
        initScaleLabels();

        if (backgroundResId != 0) {
            setBackground(ContextCompat.getDrawable(this.context, backgroundResId));
        }

        if (scaledBitmapResId != 0) {
            // The source image is forced into a 130 dp square; onDraw adds 4 dp on each side, so
            // it shows as 138 dp.
            int widthAndHeight = dpToPx(130);
            if (centerBitmap != null) centerBitmap.recycle();
            // The resource must be a bitmap drawable because of this cast.
            Bitmap bitmap =
                    ((BitmapDrawable) ContextCompat.getDrawable(this.context,
                            scaledBitmapResId)).getBitmap();
            Bitmap scaledBitmap =
                    Bitmap.createScaledBitmap(bitmap, widthAndHeight, widthAndHeight, true);
            if (scaledBitmap != null) {
                centerBitmap = scaledBitmap;
            }
        }
        if (dialColorResId != 0) {
            pointerColor = ContextCompat.getColor(this.context, dialColorResId);
        }
        if (dialFontColorResId != 0) {
            dialFontColor = ContextCompat.getColor(this.context, dialFontColorResId);
        }
        if (textFontColorResId != 0) {
            textColor = ContextCompat.getColor(this.context, textFontColorResId);
        }
        if (circleColorResId != 0) {
            circleColor = ContextCompat.getColor(this.context, circleColorResId);
        }
        if (selectDialFontColorResId != 0) {
            selectedFontColor = ContextCompat.getColor(this.context, selectDialFontColorResId);
        }
        if (arrayColorResId != 0) {
            // The array resource lists colour resource ids; each entry is resolved to a colour int
            // in order.
            TypedArray ta = getResources().obtainTypedArray(arrayColorResId);
            defaultGradientColors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                defaultGradientColors[i] = ContextCompat.getColor(this.context, ta.getResourceId(i, 0));
            }
            ta.recycle();
            // The default colours are active from the start; the selected set is used only after
            // toggleGradientColors(true).
            gradientColors = defaultGradientColors;

        }
        if (selectArrayColorResId != 0) {
            TypedArray ta = getResources().obtainTypedArray(selectArrayColorResId);
            selectedGradientColors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                selectedGradientColors[i] = ContextCompat.getColor(this.context, ta.getResourceId(i, 0));
            }
            ta.recycle();
        }

        arcRect = new RectF();
        textBounds = new Rect();

        progressSweep = initStartAngle();

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(pointerColor);
        scalePaint.setTextAlign(Paint.Align.RIGHT);

        labelPaint = new Paint();
        labelPaint.setTextSize(spToPx(13f));
        labelPaint.clearShadowLayer();
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getViewSize() {
        return dpToPx(299);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Radius shared by the ticks and the circle outline: halfSize less the arc padding and
        // half the arc stroke width.
        int r2 = halfSize - (arcStrokeWidth / 2 + arcPadding);

        // 计算刻度线起始点
        double cos = Math.cos(Math.toRadians(this.startAngle - 180));
        double sin = Math.sin(Math.toRadians(this.startAngle - 180));

        float startX = (float) DialHelpers.edgeCoordinate(1, cos, r2,
                viewPadding + arcPadding + arcStrokeWidth / 2);
        float startY = (float) DialHelpers.edgeCoordinate(1, sin, r2,
                viewPadding + arcPadding + arcStrokeWidth / 2);

        // 计算刻度线结束点

        float stopX = (float) (r2 + viewPadding + arcPadding + arcStrokeWidth / 2 - (r2 -
                tickLength) * cos);
        // Because -cos(a - 180) equals cos(a), stopX and stopY lie r2 - tickLength from the
        // reference point r2 + viewPadding + arcPadding + arcStrokeWidth / 2, along startAngle,
        // which is 10 dp short of radius r2.
        float stopY = (float) (r2 + viewPadding + arcPadding + arcStrokeWidth / 2 - (r2 -
                tickLength) * sin);

        // Gradient
        if (sweepGradient == null && gradientColors != null && gradientColors.length >= 2) {
            // SweepGradient needs at least two colours, so it is built only then; exactly three
            // colours are placed at 0, 0.5 and 1, and any other count gets null positions, which
            // spreads the colours evenly.
            sweepGradient = new SweepGradient(centerX, centerY, this.gradientColors,
                    gradientColors.length == 3 ? new float[]{0f, 0.5f, 1f} : null);
            Matrix matrix = new Matrix();
            // SweepGradient starts at 0 degrees (3 o'clock); rotating it by startAngle lines its
            // first colour up with the start of the arc.
            matrix.setRotate(startAngle, centerX, centerY);
            sweepGradient.setLocalMatrix(matrix);
        }
        // When no gradient was built, the shader is null and the arc uses the paint's plain
        // colour.
        arcPaint.setShader(sweepGradient);
        // The sweep runs from startAngle to progressSweep, so the arc length tracks the value set
        // in setDashboardValue.
        canvas.drawArc(arcRect, startAngle, progressSweep - startAngle, false, arcPaint);


        // circle
        if (showCircle) {
            canvas.save();
            circlePaint.setColor(circleColor);
            circlePaint.setStrokeWidth(dpToPx(1));
            int circleSize = halfSize - (arcStrokeWidth / 2 + arcPadding);
            canvas.drawCircle(centerX, centerY, circleSize, circlePaint);
            canvas.restore();
        }


        // bitmap
        if (centerBitmap != null) {
            canvas.save();
            float halfWidth = centerBitmap.getWidth() / 2f, halfHeight =
                    centerBitmap.getHeight() / 2f;
            // 4 dp of margin on each side enlarges the drawn square beyond the bitmap's size; a
            // null source rect stretches the whole bitmap into this rect.
            bitmapRect.set(centerX - halfWidth - dpToPx(4), centerY - halfHeight - dpToPx(4),
                    centerX + halfWidth + dpToPx(4), centerY + halfHeight + dpToPx(4));
            canvas.drawBitmap(centerBitmap, null, bitmapRect, bitmapPaint);
            canvas.restore();
        }


        // base line
        canvas.save();
        scalePaint.setStrokeWidth(smallStrokeWidth);
        scalePaint.setColor(selectedFontColor);
        // Tick at the start angle, drawn in the selected colour; the loops below rotate away from
        // this position.
        canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
        canvas.restore();


        // 画刻度尺
        canvas.save();
        // endAngle acts as the total sweep; the loop rotates before it draws, so ticks land at
        // startAngle + scaleUnit * (i + 1), the last one at startAngle + endAngle.
        float scaleUnit = endAngle * 1.0f / scaleCount;
        for (int i = 0; i < scaleCount; i++) {
            // A major tick is highlighted once unitValue reaches its value; with maxValue 8 and
            // scaleCount 8, unitValue 3 highlights the first three ticks.
            if (unitValue >= maxValue / scaleCount * (i + 1)) {
                scalePaint.setColor(selectedFontColor);
            } else {
                scalePaint.setColor(pointerColor);
            }
            // Rotations accumulate inside the single save/restore pair, each step adding
            // scaleUnit.
            canvas.rotate(scaleUnit, centerX, centerY);
            canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
        }
        canvas.restore();


        // 画刻度尺，和 各个倍数尺子
        canvas.save();
        scalePaint.setColor(selectedFontColor);
        scalePaint.setStrokeWidth(smallStrokeWidth / 2f);
        // end point of the short ticks
        float shortStopX = (float) (viewPadding + arcPadding + arcStrokeWidth / 2 + r2 - (r2 - tickLength *
                2 / 3f) * cos);
        float shortStopY = (float) (viewPadding + arcPadding + arcStrokeWidth / 2 + r2 - (r2 - tickLength *
                2 / 3f) * sin);
        // Thin short tick at the start angle, over the base line; short ticks end two thirds of
        // tickLength in, about 6.7 dp.
        canvas.drawLine(startX, startY, shortStopX, shortStopY, scalePaint);

        // With scaleCount 8 and multiple 4 the sweep splits into 32 steps, and i runs from 1 to
        // 31, each step worth 8 / 32 = 0.25.
        scaleUnit = endAngle * 1.0f / (scaleCount * multiple);
        for (int i = 1; i < scaleCount * multiple; i++) {
            float newUnitValue = i * ((float) maxValue / (scaleCount * multiple));
            if (unitValue >= newUnitValue) {
                scalePaint.setColor(selectedFontColor);
            } else {
                scalePaint.setColor(pointerColor);
            }
            // multiple must be at least 2, or this modulo divides by zero; even steps get the full
            // stroke width and odd steps half.
            if (i % (multiple / 2) == 0) {
                scalePaint.setStrokeWidth(smallStrokeWidth);
            } else {
                scalePaint.setStrokeWidth(smallStrokeWidth / 2f);
            }
            canvas.rotate(scaleUnit, centerX, centerY);
            // Multiples of multiple are skipped because the major ticks are already drawn there;
            // with multiple 4, i = 2 draws a full-length tick at 0.5 and i = 1 a short one at
            // 0.25.
            if (i % multiple != 0) {
                if (i % (multiple / 2) == 0) {
                    canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
                } else {
                    canvas.drawLine(startX, startY, shortStopX, shortStopY, scalePaint);
                }
            }
        }
        canvas.restore();


        // 画刻度值
        float labelUnit = endAngle * 1.0f / scaleCount;
        for (int i = 0; i <= scaleCount; i++) {
            // Labels are parsed back as ints, so each must read as a whole number; a label takes
            // the selected colour once unitValue reaches it.
            if (Integer.parseInt(scaleLabels[i]) <= unitValue) {
                labelPaint.setColor(selectedFontColor);
            } else {
                labelPaint.setColor(dialFontColor);
            }
            float angle = this.startAngle + labelUnit * i;
            float[] pointOnCircle = pointOnCircle(r2 - labelOffset, angle, centerX, centerY);


            // angle within one turn, used to pick the text alignment
            float newAngle =
                    angle % 360;
            // Canvas angles run clockwise from 3 o'clock. Left-side labels (135..225) align left
            // and right-side labels (0..45, 315..360) align right, so the text grows toward the
            // centre. Top, bottom and the exact angles 135 and 225 are centred, and Java's % keeps
            // a negative angle negative, which also lands in the centre case.
            if (newAngle > 135 && newAngle < 225) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            } else if ((newAngle >= 0 && newAngle < 45) || (newAngle > 315 && newAngle <= 360)) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                labelPaint.setTextAlign(Paint.Align.CENTER);
            }
            labelPaint.getTextBounds(scaleLabels[i], 0, scaleLabels[i].length(), textBounds);


            int textBoundsWidth = textBounds.width();
            int textBoundsHeight = textBounds.height();
            int tW = textBoundsWidth / 2;
            int tH = textBoundsHeight / 2;
            // The first label moves right by half its width and the last up by half its height.
            // Because i == scaleCount is taken first, the next branch covers 3 <= i < scaleCount -
            // 2; with scaleCount 8 that is labels 3, 4 and 5. These move down by the text height,
            // and 3 and 5 also move sideways by half of it. Labels 1, 2, 6 and 7 stay at the
            // point.
            if (i == 0) {
                canvas.drawText(scaleLabels[i], pointOnCircle[0] + tW, pointOnCircle[1], labelPaint);
            } else if (i == scaleCount) {
                canvas.drawText(scaleLabels[i], pointOnCircle[0], pointOnCircle[1] - tH,
                        labelPaint);
            } else if (i > 2 && (i < scaleCount - 2 || i >= scaleCount)) {
                if (i == 3) {
                    canvas.drawText(scaleLabels[i], pointOnCircle[0] + tH,
                            pointOnCircle[1] + textBoundsHeight, labelPaint);
                } else if (i == scaleCount - 3) {
                    canvas.drawText(scaleLabels[i], pointOnCircle[0] - tH,
                            pointOnCircle[1] + textBoundsHeight, labelPaint);
                } else {
                    canvas.drawText(scaleLabels[i], pointOnCircle[0],
                            pointOnCircle[1] + textBoundsHeight, labelPaint);
                }
            } else {
                canvas.drawText(scaleLabels[i], pointOnCircle[0], pointOnCircle[1], labelPaint);
            }
        }


        // 画指针
        canvas.save();
        needlePaint.setColor(selectedFontColor);
        needlePaint.setStrokeWidth(dpToPx(2));

        // The needle runs from the centre to radius halfSize + arcStrokeWidth / 2 - arcPadding at
        // angle progressSweep, so it turns with the arc end.
        float[] pointOnCircle =
                pointOnCircle(halfSize + arcStrokeWidth / 2 - arcPadding, progressSweep, centerX,
                        centerY);
        canvas.drawLine(centerX, centerY, pointOnCircle[0], pointOnCircle[1], needlePaint);
        canvas.restore();


        // 画value
        valuePaint.setColor(textColor);
        valuePaint.setStrokeWidth(dpToPx(2));
        // The size is set on every draw because the unit text below shrinks this paint to 11 sp.
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // The value is truncated before formatting, so 2.9 reaches formatValue as 2.
        String value = formatValue((int) dashboardValue);

        // Height is measured from "0" rather than the value string, so the baseline does not shift
        // as the digits change; the baseline sits a fifth of that height below the centre.
        valuePaint.getTextBounds("0", 0, 1, textBounds);
        int textBoundsHeight = textBounds.height();
        int desY = textBoundsHeight / 5;
        canvas.drawText(value, centerX, centerY + desY, valuePaint);
        if (!TextUtils.isEmpty(unitText)) {
            // textBounds still holds the bounds of "0" here, so this is the digit height, read
            // before the next call overwrites it.
            textBoundsHeight = textBounds.height();
            valuePaint.setTextSize(spToPx(11f));
            valuePaint.setColor(textColor);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            // The unit baseline is centerY plus 0.7 of the digit height plus the unit text's own
            // height, which places it under the value.
            canvas.drawText(unitText, centerX,
                    textBoundsHeight / 2f + (textBoundsHeight / 5f + centerY) + textBounds.height(),
                    valuePaint);
        }

    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Arc bounds sit arcPadding inside the view's padding on each side; arcRect is final, so
        // it is changed in place.
        arcRect.left = arcPadding + (0 + getPaddingLeft());
        arcRect.right = viewWidth - arcPadding - getPaddingRight();

        arcRect.top = arcPadding + (0 + getPaddingTop());
        arcRect.bottom = viewHeight - arcPadding - getPaddingBottom();
        // Dropped so that onDraw rebuilds the gradient around the centre values in effect at the
        // next draw.
        sweepGradient = null;
    }


    @Override
    public final void setDashboardValue(float dashboardValue) {
        // Negative values are ignored, and a repeated value returns without a redraw.
        if (dashboardValue < 0) return;
        if (this.dashboardValue == dashboardValue) return;
        // Local sweep fraction, between 0 and 1 for in-range values; it is separate from the field
        // this.unitValue, which drives tick and label highlighting.
        float unitValue;
        if (minMultiple > 0) {
            // The raw value is scaled to dial units; if minMultiple were 1000, 3000 would give
            // unitValue 3 and the fraction (3 * 4 - 0) / (4 * 8) = 0.375.
            float newDashboardValue = dashboardValue / minMultiple;
            this.unitValue = Math.round(newDashboardValue);
            unitValue =
                    (Math.min(newDashboardValue, maxValue) * multiple - minValue) / (multiple * scaleCount);
            this.dashboardValue = dashboardValue;
        } else {
            // Clamped to maxValue and normalised over the range: 2 gives (2 - 0) / 8 = 0.25, while
            // the field keeps the raw value.
            unitValue = Math.min(dashboardValue, maxValue) - minValue;
            unitValue = unitValue / (maxValue - minValue);
            this.dashboardValue = dashboardValue;
            this.unitValue = dashboardValue;
        }
        // Arc end and needle angle: startAngle plus the fraction of the full sweep endAngle.
        this.progressSweep = startAngle + unitValue * endAngle;
        invalidate();
    }

    public final void initScaleLabels() {
        // (maxValue - minValue) / scaleCount * i + minValue gives 0, 1, ..., 8 for 0..8 in 8
        // steps.
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0; i < scaleLabels.length; i++) {
            scaleLabels[i] =
                    String.valueOf((maxValue - minValue) / scaleCount * i + minValue);
        }
    }

    public final void toggleGradientColors(boolean selected) {
        if (selected) {
            // The cached shader is dropped only when the array reference changes. Nothing is
            // invalidated here, so the new colours show on the next draw. If the selected array
            // was never set, gradientColors becomes null and the arc is drawn without a shader.
            if (gradientColors != selectedGradientColors) sweepGradient = null;
            gradientColors = selectedGradientColors;
        } else {
            if (gradientColors != defaultGradientColors) sweepGradient = null;
            gradientColors = defaultGradientColors;
        }
    }


}

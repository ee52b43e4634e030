/*
 * Draws a circular gauge: a 300-degree dashed outer track with a gradient progress overlay, a
 * thick core ring, a dashed inner scale, eleven labels, and the value, unit, title and pointer
 * bitmaps in the middle. The constructor reads colours and icons from XML attributes.
 * onSizeChanged builds the track paths, their measured lengths and the background dash patterns,
 * and scales the pointer bitmaps; onMeasure places ringRect. setDashboardValue turns a value into
 * progressSweep and invalidates, and onDraw then rebuilds the progress dash patterns so the dashes
 * stop where the sweep ends. Paints, textBounds and the cached gradients are shared between draw
 * steps, so onDraw resets or re-sets each one before use.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

import java.util.ArrayList;

public class GradientDashBoardView extends BaseDashBoardView {
    /**
     * Eleven strings, one per label position, filled once in the constructor from minValue,
     * maxValue and scaleCount as they stand at that point.
     */
    public final String[] scaleLabels;
    public final int trackStrokeWidth; // 外圆圈的线宽
    public final int ringStrokeWidth; // 内环的线宽
    public final int innerStrokeWidth; // 内刻度线的线宽
    public final int tickWidth; // 刻度的宽度
    /**
     * Shared by the outer track and its progress overlay; onDraw swaps shader, width and dash
     * effect before each of the two draws.
     */
    public final Paint trackPaint;
    public final Paint ringPaint;
    public final Paint innerPaint;
    /**
     * Bounds of the thick core ring, recomputed on each onMeasure; the stroke is centred on it, so
     * it is inset by half the ring width.
     */
    public final RectF ringRect;
    public final Path trackPath;
    public final Path progressPath;
    public final Path innerTrackPath;
    public final Path innerProgressPath;
    /**
     * Scratch rectangle overwritten by every getTextBounds call, including those inside
     * getUnitTextSize, so callers copy its width and height out before measuring again.
     */
    public final Rect textBounds;
    public final Paint scaleTextPaint;
    public final Paint textPaint;
    public final Paint pointerPaint;
    public int pointerIconRes;
    public int pointerLineIconRes;
    public int textColorRes;
    public int scaleTextColorRes;
    public int bgProgressColorsRes;
    public int progressColorsRes;
    public int coreColorRes;
    public int coreArrayColorRes;
    public int scaleLineBgColorRes;
    public int scaleLineColorRes;
    public RectF outerRect;
    /**
     * Length of the full outer arc, measured in onSizeChanged; both the background and the
     * progress dash patterns divide this length, not the current progress length.
     */
    public float trackLength;
    // 进度的下划线, 圆圈外刻度们
    public PathMeasure progressMeasure;
    /**
     * Created lazily on the first draw around the centre known at that moment and kept afterwards;
     * nothing in this class clears them, so they keep that centre and those colours.
     */
    public SweepGradient progressGradient, trackGradient, ringGradient;
    public RectF innerRect;
    public float innerTrackLength;
    public PathMeasure innerProgressMeasure;
    /**
     * Scratch list of dash on/off lengths for the progress overlay, cleared and refilled on every
     * draw; innerProgressIntervals plays the same role for the inner scale.
     */
    public final ArrayList<Float> progressIntervals = new ArrayList<>();
    public Bitmap pointerBitmap, pointerLineBitmap;
    /**
     * Colours loaded from array resources. Each array must match its gradient's stop count, as
     * SweepGradient requires: five for trackColors and three each for progressColors and
     * coreColors.
     */
    public int[] progressColors, trackColors, coreColors;
    public final ArrayList<Float> innerProgressIntervals = new ArrayList<>();
    /**
     * The track and inner-track effects are built in onSizeChanged from the arc lengths; the two
     * progress effects are replaced on every draw.
     */
    public DashPathEffect trackDashEffect, progressDashEffect, innerTrackDashEffect, innerProgressDashEffect;
    public int scaleTextColor, scaleLineBgColor, scaleLineColor, coreColor;

    public GradientDashBoardView(Context context) {
        this(context, null);
    }

    public GradientDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes every resource id stays 0, so the colour, icon and array steps below
        // are all skipped; this class's colour fields keep 0 and the arrays stay null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientDashBoardView);
            pointerIconRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_pointer_icon, 0);
            pointerLineIconRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_pointer_line_icon, 0);
            textColorRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_text_color, 0);
            scaleTextColorRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_scale_text_color, 0);
            bgProgressColorsRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_bg_progress_outer_sphere_array_color, 0);
            progressColorsRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_progress_outer_sphere_array_color, 0);
            coreColorRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_core_color, 0);
            coreArrayColorRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_core_array_color, 0);
            scaleLineBgColorRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_scale_line_bg_color, 0);
            scaleLineColorRes = typedArray.getResourceId(R.styleable.GradientDashBoardView_gdbv_scale_line_color, 0);
            unitText = typedArray.getString(R.styleable.GradientDashBoardView_gdbv_unit_text);
            title = typedArray.getString(R.styleable.GradientDashBoardView_gdbv_title);
            typedArray.recycle();
        }
        // Fixed scale: values 0 to 200 over 10 labelled steps, each split into multiple (5) inner
        // ticks, on an arc starting at 120 degrees. endAngle is passed as a sweep length
        // everywhere it is used, so the arc covers 300 degrees and ends at 60.
        maxValue = 200;
        minValue=0;
        scaleCount = 10;
        multiple = 5;
        startAngle = 120;
        endAngle = 300;
        textSize = spToPx(30);
        // Built here, after the scale constants, so later changes to maxValue or scaleCount do not
        // relabel. With the defaults each step is (200 - 0) / 10 = 20, giving labels from 0 up to
        // 200.
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0; i < scaleLabels.length; ++i) {
            scaleLabels[i] = String.valueOf((maxValue-minValue) / scaleCount * i+minValue);
        }
        trackStrokeWidth = dpToPx(8); // 外圈
        ringStrokeWidth = dpToPx(25); // 内
        innerStrokeWidth = dpToPx(6); // 内刻度线
        tickWidth = dpToPx(3); // 刻度
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();
        innerPaint = new Paint();
        trackPath = new Path();
        innerTrackPath = new Path();
        progressPath = new Path();
        innerProgressPath = new Path();
        ringRect = new RectF();
        textBounds = new Rect();
        scaleTextPaint = new Paint();
        scaleTextPaint.setTextSize(spToPx(14));
        scaleTextPaint.clearShadowLayer();
        // This alignment is overwritten for each label in onDraw.
        scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
        scaleTextPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(dpToPx(2));
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        // Pointer icons are rendered to bitmaps once here; onSizeChanged rescales them once the
        // view size is known.
        if (pointerIconRes != 0) {
            Drawable pointerIcon = ContextCompat.getDrawable(context, pointerIconRes);
            pointerBitmap = drawableToBitmap(pointerIcon);
        }
        if (pointerLineIconRes != 0) {
            Drawable pointerIcon = ContextCompat.getDrawable(context, pointerLineIconRes);
            pointerLineBitmap = drawableToBitmap(pointerIcon);
        }
        if (textColorRes != 0) {
            textColor = ContextCompat.getColor(context, textColorRes);
        }
        if (scaleTextColorRes != 0) {
            scaleTextColor = ContextCompat.getColor(context, scaleTextColorRes);
        }
        // Each entry of the array resource is read as a resource id and resolved with getColor, so
        // entries must reference colour resources, one per gradient stop.
        if (bgProgressColorsRes != 0) {
            TypedArray typedArray = getResources().obtainTypedArray(bgProgressColorsRes);
            trackColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                int resourceId = typedArray.getResourceId(i, 0);
                trackColors[i] = ContextCompat.getColor(context, resourceId);
            }
            typedArray.recycle();
        }
        if (progressColorsRes != 0) {
            TypedArray typedArray = getResources().obtainTypedArray(progressColorsRes);
            progressColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                int resourceId = typedArray.getResourceId(i, 0);
                progressColors[i] = ContextCompat.getColor(context, resourceId);
            }
            typedArray.recycle();
        }
        if (coreColorRes != 0) {
            coreColor = ContextCompat.getColor(context, coreColorRes);
        }
        if (coreArrayColorRes != 0) {
            TypedArray typedArray = getResources().obtainTypedArray(coreArrayColorRes);
            coreColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                int resourceId = typedArray.getResourceId(i, 0);
                coreColors[i] = ContextCompat.getColor(context, resourceId);
            }
            typedArray.recycle();
        }
        if (scaleLineBgColorRes != 0) {
            scaleLineBgColor = ContextCompat.getColor(context, scaleLineBgColorRes);
        }
        if (scaleLineColorRes != 0) {
            scaleLineColor = ContextCompat.getColor(context, scaleLineColorRes);
        }
    }

    /**
     * Sets textPaint to the unit style and overwrites the shared textBounds. A null unitText
     * measures as empty. Read the result before the next measurement.
     */
    private Rect getUnitTextSize() {
        textPaint.setColor(textColor);
        textPaint.setTextSize(spToPx(11));
        textPaint.setFakeBoldText(false);
        String unit = unitText == null ? "" : unitText;
        textPaint.getTextBounds(unit, 0, unit.length(), textBounds);
        return textBounds;
    }

    /**
     * Reports a fixed 130dp size to the base class.
     */
    @Override
    public int getViewSize() {
        // 自定义宽高
        return dpToPx(130);
    }

    /**
     * Draws back to front: outer track, its progress, core ring background and progress, inner
     * scale background and progress, labels, unit text and line icons, value, title, then the
     * rotated pointer, so later layers cover earlier ones.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 圆弧底
        if (trackGradient == null) {
            // Fraction of a full turn the arc leaves out: (360 - 300) / 360 = 1/6. So v = 5/6 ≈
            // 0.833 is where the arc ends within SweepGradient's 0-to-1 turn once the gradient is
            // rotated to startAngle.
            float startDegree = (360 - endAngle) * 1.0f / 360;
            float v = 1 - startDegree;
            int len = progressColors.length;
            // Five stops need exactly five trackColors. With three progress colours, len is 3 and
            // the stops fall at 0, 0.278, 0.417, 0.556 and 0.833; past 0.833 SweepGradient holds
            // the last colour through the gap at the bottom.
            trackGradient = createSweepGradient(new float[]{0.0f,v /len,v / 2,v-v / len,v}, trackColors, startAngle);
        }
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setShader(trackGradient);
        trackPaint.setPathEffect(trackDashEffect);
        canvas.drawPath(trackPath, trackPaint);
        canvas.restore();
        progressPath.reset();
        // The overlay path is the outer arc cut at progressSweep, so its measured length is how
        // far along trackLength the progress reaches.
        progressPath.addArc(outerRect, startAngle, progressSweep);
        // The measure is created once and re-pointed at the rebuilt path on later draws.
        if (progressMeasure == null) {
            progressMeasure = new PathMeasure(progressPath, false);
        } else {
            progressMeasure.setPath(progressPath, false);
        }
        float distance = progressMeasure.getLength(); // 路程有多长
        // These formulas repeat those in onSizeChanged, with splitter kept at 15, so the overlay's
        // gaps fall at the same distances as the background's.
        int splitter = 15;
        float date = 1.5f * tickWidth;
        float padding = date * 6 * 2;
        // Even intervals are drawn and odd ones are gaps, so date is the gap between segments
        // here, as on the track. At 1px per dp, date 4.5 gives padding 54, end segments 27 and 14
        // gaps of 4.5, with space = (trackLength - 63 - 54) / 13.
        float space = ((this.trackLength - date * (splitter - 1)) - padding) / (splitter - 2);
        int index = 0;
        progressIntervals.clear();
        // A zero sweep still gets one zero on/off pair because DashPathEffect needs an even count
        // of at least two intervals.
        if (distance == 0) {
            progressIntervals.add(0f);
            progressIntervals.add(0f);
        } else {
            // Walks the segments in order. While the progress covers a segment's end, that full
            // segment and its gap are added. At the first segment it does not cover, one more dash
            // is added and the loop stops; the path ending at distance trims that dash to the
            // covered part.
            while (index < splitter) {
                // Segment index ends at padding/2 + (space + date) * index: the first ends at
                // padding/2 and each later one adds a gap and a full space.
                if (distance >= padding / 2 + (space + date) * index) {
                    if (index + 1 == 1) {
                        progressIntervals.add(padding / 2);
                    } else {
                        progressIntervals.add(space);
                    }
                    progressIntervals.add(date);
                } else {
                    // The last background segment runs from trackLength - padding/2 to
                    // trackLength, so on the final index the covered part is measured from that
                    // start.
                    if (index + 1 == splitter && distance >= trackLength - padding / 2) {
                        progressIntervals.add(distance - (trackLength - padding / 2));
                        progressIntervals.add(date);
                        break;
                    }
                    // For the first segment this is the covered length, at most padding/2. For
                    // later ones distance is below the segment's end here, so the difference is
                    // negative and the expression yields space, leaving the trim to the path's
                    // end. With trackLength 300 at 1px per dp, space is 183 / 13 ≈ 14.08. Distance
                    // 40 passes segment 0 (ends at 27) but not segment 1 (ends at 45.58), giving
                    // {27, 4.5, 14.08, 4.5} and a visible second dash from 31.5 to 40.
                    float nextInterval =
                            index + 1 == 1 ? Math.min(distance, padding / 2)
                                    : Math.min(space, distance - (padding / 2 + (space + date) * index) < 0 ? space :
                                    distance - (padding / 2 + (space + date) * index));
                    progressIntervals.add(nextInterval);
                    progressIntervals.add(date);
                    break;
                }
                index++;
            }
        }
        // DashPathEffect takes a primitive float array, so the boxed list is copied out.
        float[] floats = new float[progressIntervals.size()];
        for (int i = 0; i < progressIntervals.size(); i++) {
            floats[i] = progressIntervals.get(i);
        }
        progressDashEffect = new DashPathEffect(floats, 0.0f);
        canvas.save();
        if (progressGradient == null) {
            float startDegree = (360 - endAngle) * 1.0f / 360;
            float mainDegree = 1 - startDegree;
            // Three stops, so exactly three progressColors: the start, the middle of the arc at
            // 5/12 ≈ 0.417, and its end at 5/6.
            progressGradient = createSweepGradient(new float[]{0.0f, mainDegree / 2, mainDegree}, progressColors, startAngle);
        }
        // Shader and dash effect are swapped, and the width set again, because the same paint drew
        // the background track just above.
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setShader(progressGradient);
        trackPaint.setPathEffect(progressDashEffect);
        canvas.drawPath(progressPath, trackPaint);
        canvas.restore();
        canvas.save();
        // reset clears the gradient shader left from the previous draw's progress pass, so the
        // background ring comes out in flat coreColor.
        ringPaint.reset();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(coreColor);
        // Background ring over the full 300-degree sweep inside ringRect, which onMeasure sets.
        canvas.drawArc(ringRect, startAngle, endAngle, false, ringPaint);
        canvas.restore();
        canvas.save();
        ringPaint.reset();
        if (ringGradient == null) {
            float startDegree = (360 - endAngle) * 1.0f / 360;
            float mainDegree = 1 - startDegree;
            ringGradient = createSweepGradient(new float[]{0.0f, mainDegree / 2, mainDegree}, coreColors, startAngle);
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);
        ringPaint.setShader(ringGradient);
        // The coloured progress part of the ring, drawn over the flat ring with the same geometry.
        canvas.drawArc(ringRect, startAngle, progressSweep, false, ringPaint);
        canvas.restore();
        canvas.save();
        //初始化背景
        innerPaint.reset();
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setPathEffect(innerTrackDashEffect);
        innerPaint.setColor(scaleLineBgColor);
        // Inner scale background: the full inner arc dashed with the pattern from onSizeChanged,
        // in scaleLineBgColor.
        canvas.drawPath(innerTrackPath, innerPaint);
        canvas.restore();
        innerProgressPath.reset();
        innerProgressPath.addArc(innerRect, startAngle, progressSweep);
        if (innerProgressMeasure == null) {
            innerProgressMeasure = new PathMeasure(innerProgressPath, false);
        } else {
            innerProgressMeasure.setPath(innerProgressPath, false);
        }
        float distanceInner = innerProgressMeasure.getLength(); // 路程有多长
        // Same segment walk as the outer overlay, with scaleCount * multiple = 50 segments, end
        // segments of paddingInner/2 = 2 * tickWidth and gaps of tickWidth. At 1px per dp
        // tickWidth is 3, so the ends are 6, the gaps 3, and spaceInner = (innerTrackLength - 147
        // - 12) / 48. These formulas must stay equal to those in onSizeChanged.
        int splitterInner = scaleCount * multiple;
        float paddingInner = tickWidth * 2 * 2;
        float spaceInner = (innerTrackLength - (splitterInner - 1) * tickWidth - paddingInner) / (splitterInner - 2);
        int indexInner = 0;
        innerProgressIntervals.clear();
        if (distanceInner == 0) {
            innerProgressIntervals.add(0f);
            innerProgressIntervals.add(0f);
        } else {
            while (indexInner < splitterInner) { // 绘制分隔线
                if (distanceInner >= paddingInner / 2 + (spaceInner + tickWidth) * indexInner) {
                    if (indexInner + 1 == 1) {
                        innerProgressIntervals.add(paddingInner / 2);
                    } else {
                        innerProgressIntervals.add(spaceInner);
                    }
                    innerProgressIntervals.add((float) tickWidth);
                } else {
                    if (indexInner + 1 == splitterInner && distanceInner >= innerTrackLength - paddingInner / 2) {
                        innerProgressIntervals.add(distanceInner - (innerTrackLength - paddingInner / 2));
                        innerProgressIntervals.add((float) tickWidth);
                        break;
                    }
                    float nextInterval =
                            indexInner + 1 == 1 ? Math.min(distanceInner, paddingInner / 2)
                                    : Math.min(spaceInner, distanceInner - (paddingInner / 2 + (spaceInner + tickWidth) * indexInner) < 0 ? spaceInner :
                                    distanceInner - (paddingInner / 2 + (spaceInner + tickWidth) * indexInner));
                    innerProgressIntervals.add(nextInterval);
                    innerProgressIntervals.add((float) tickWidth);
                    break;
                }
                ++indexInner;
            }
        }
        float[] floatsInner = new float[innerProgressIntervals.size()];
        for (int i = 0; i < innerProgressIntervals.size(); i++) {
            floatsInner[i] = innerProgressIntervals.get(i);
        }
        innerProgressDashEffect = new DashPathEffect(floatsInner, 0.0f);
        canvas.save();
        // reset drops the background dash effect and colour set for the previous inner pass.
        innerPaint.reset();
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setPathEffect(innerProgressDashEffect);
        innerPaint.setColor(scaleLineColor);
        canvas.drawPath(innerProgressPath, innerPaint);
        canvas.restore();
        // 绘制刻度文字
        canvas.save();
        // Labels sit inside the ring and the inner scale: halfSize minus the ring, inner-scale and
        // tick widths, the right padding and one and a half outer stroke widths. At 1px per dp
        // with no padding that inset is 25 + 6 + 3 + 8 + 4 = 46.
        int scaleRadius = (int) (halfSize - (ringStrokeWidth + innerStrokeWidth + tickWidth + getPaddingRight() + trackStrokeWidth + trackStrokeWidth / 2.0f));
        // 300 degrees over 10 steps puts a label every 30 degrees, at 120, 150, ... up to 420.
        float degree = endAngle * 1.0f / scaleCount;
        for (int i = 0; i <= scaleCount; ++i) {
            scaleTextPaint.setColor(scaleTextColor);
            float angle = startAngle + degree * i;
            float[] floats1 = pointOnCircle(scaleRadius, angle, centerX, centerY);
            // The modulo brings 360, 390 and 420 back to 0, 30 and 60 so the ranges below apply.
            float angle360 = angle % 360;
            // Labels on the left (150, 180, 210) grow rightward and those on the right (330, 0,
            // 30) grow leftward, so the text extends toward the centre; the rest (120, 240 to 300,
            // 60) are centred.
            if (angle360 > 135 && angle360 < 225) {
                scaleTextPaint.setTextAlign(Paint.Align.LEFT);
            } else if ((angle360 >= 0 && angle360 < 45) || (angle360 > 315 && angle360 <= 360)) {
                scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                scaleTextPaint.setTextAlign(Paint.Align.CENTER);
            }
            scaleTextPaint.getTextBounds(scaleLabels[i], 0, scaleLabels[i].length(), textBounds);
            int textHeight = textBounds.height();
            int textWidth = textBounds.width();
            int oh = textHeight / 2;
            int ow = textWidth / 2;

            // These index branches assume the default ten steps, with i counting from the low end.
            // The first label shifts right by half its width and the last rises by half its
            // height. Labels 1-2 and 8-9 sit on their point. Labels 3 and 7 shift inward by half
            // the height and drop one text height, and the top ones, 4-6, drop one height so they
            // hang below their point.
            if (i == 0) { // 最小值
                canvas.drawText(scaleLabels[i], floats1[0] + ow, floats1[1], scaleTextPaint);
            } else if (i == scaleCount) { // 最大值
                canvas.drawText(scaleLabels[i], floats1[0], floats1[1] - oh, scaleTextPaint);
            } else if (i <= 2 || (i >= scaleCount - 2 && i < scaleCount)) { // 左下角, 右下角
                canvas.drawText(scaleLabels[i], floats1[0], floats1[1], scaleTextPaint);
            } else if (i == 3) {  //  左中央
                canvas.drawText(scaleLabels[i], floats1[0] + oh, floats1[1] + textHeight, scaleTextPaint);
            } else if (i == scaleCount - 3) { // 右中央
                canvas.drawText(scaleLabels[i], floats1[0] - oh, floats1[1] + textHeight, scaleTextPaint);
            } else {
                canvas.drawText(scaleLabels[i], floats1[0], floats1[1] + textHeight, scaleTextPaint);
            }
        }
        canvas.restore();
        // The baseline sits half the text height below centerY, which centres the unit vertically
        // on the view's centre.
        if (!TextUtils.isEmpty(unitText)) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(spToPx(11));
            textPaint.setFakeBoldText(false);
            textPaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            float y = (centerY + textBounds.height() / 2.0f);
            canvas.drawText(unitText, centerX, y, textPaint);
        }
        if (null != pointerLineBitmap) {
            canvas.save();
            // getUnitTextSize returns the shared textBounds, so each dimension is copied to an int
            // before the next call measures again.
            int textHeight = getUnitTextSize().height();
            int textWidth = getUnitTextSize().width();
            // Both copies have their top edge at centerY. The right one starts one unit height
            // past the text's right edge; the left one starts 1.5 text widths plus one height left
            // of centre.
            canvas.drawBitmap(pointerLineBitmap, centerX + (textWidth / 2f) + textHeight, centerY, pointerPaint);
            canvas.drawBitmap(pointerLineBitmap, centerX - (textWidth * 1.5f) - textHeight, centerY, pointerPaint);
            canvas.restore();
        }
        canvas.save();
        // The value's baseline sits two unit heights above centre. Measuring the unit resets
        // textPaint, so size and bold are set again afterwards.
        int textHeight = getUnitTextSize().height();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        // The cast drops any fraction before formatting.
        String textValue = formatValue((int) dashboardValue);
        float y = (centerY - textHeight * 2.0f);
        // When valid is false only the number is left out; everything else still draws.
        if (valid) {
            canvas.drawText(textValue, centerX, y, textPaint);
        }
        canvas.restore();
        if (!TextUtils.isEmpty(title)) {
            textPaint.setColor(textColor);
            // Measured before setting 18sp, because getUnitTextSize switches textPaint back to
            // 11sp; the title baseline then lies four unit heights below centre.
            textHeight = getUnitTextSize().height();
            textPaint.setTextSize(spToPx(18));
            textPaint.setFakeBoldText(false);
            float y1 = (centerY + textHeight * 4.0f);
            canvas.drawText(title, centerX, y1, textPaint);
        }
        if (pointerBitmap != null) {
            canvas.save();
            int height = getUnitTextSize().height();
            // Rotating by startAngle + progressSweep turns the bitmap's rightward axis toward the
            // current end of the progress arc. The bitmap's left edge sits at the centre, raised
            // by half the unit text height.
            canvas.rotate(progressSweep + startAngle, centerX, centerY);
            canvas.drawBitmap(pointerBitmap, centerX, centerY - height / 2.0f, pointerPaint);
            canvas.restore();
        }

    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ring stroke is centred on this rect, so each side is inset by padding, half the ring
        // width and 1.5 outer stroke widths. At 1px per dp with no padding that is 12.5 + 12 =
        // 24.5, putting the ring band between 12 and 37 from the edge.
        ringRect.left = getPaddingLeft() + ringStrokeWidth / 2f + (trackStrokeWidth / 2f + trackStrokeWidth);
        ringRect.right = viewWidth - getPaddingRight() - (ringStrokeWidth / 2f + (trackStrokeWidth / 2f + trackStrokeWidth));
        ringRect.top = getPaddingTop() + ringStrokeWidth / 2f + (trackStrokeWidth / 2f + trackStrokeWidth);
        ringRect.bottom = viewHeight - getPaddingBottom() - (trackStrokeWidth / 2f + trackStrokeWidth) - ringStrokeWidth / 2f;
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outer arc is inset by one full stroke width on each side, whatever the padding; its
        // path and length are rebuilt whenever the size changes.
        outerRect = new RectF(0 + trackStrokeWidth, 0 + trackStrokeWidth, viewWidth - trackStrokeWidth, viewHeight - trackStrokeWidth);
        trackPath.reset();
        trackPath.addArc(outerRect, startAngle, endAngle);
        PathMeasure measure = new PathMeasure(trackPath, false);
        trackLength = measure.getLength();
        int splitter = 15;
        float date = 1.5f * tickWidth;
        float padding = date * 6 * 2;
        // Background pattern of 15 on/off pairs: [padding/2, date], then 13 x [space, date], then
        // [padding/2, 0]. They add up to padding + 14 * date + 13 * space, which the space formula
        // makes equal to trackLength, so the last segment ends flush with the arc and the zero gap
        // only keeps the count even.
        float space = ((trackLength - date * (splitter - 1)) - padding) / (splitter - 2);
        ArrayList<Float> arrayList = new ArrayList<>();
        // 这里控制刻度线数量
        for (int i = 0; i < 15; i++) {
            if (i == 0 || i + 1 == 15) {
                arrayList.add(padding / 2);
                arrayList.add(i == 0 ? date : (float) 0);
            } else {
                arrayList.add(space);
                arrayList.add(date);
            }
        }
        float[] floats = new float[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            floats[i] = arrayList.get(i);
        }
        trackDashEffect = new DashPathEffect(floats, 0.0f);
        // The inner arc is inset by the outer, ring and inner stroke widths; at 1px per dp that is
        // 8 + 25 + 6 = 39 on every side.
        int padding1x = (int) (0 + trackStrokeWidth + ringStrokeWidth + innerStrokeWidth);
        innerRect = new RectF(padding1x, padding1x,
                (int) (viewWidth - (trackStrokeWidth + ringStrokeWidth + innerStrokeWidth)),
                (int) (viewHeight - (trackStrokeWidth + ringStrokeWidth + innerStrokeWidth)));
        innerTrackPath.reset();
        innerTrackPath.addArc(innerRect, startAngle, endAngle);
        PathMeasure innerMeasure = new PathMeasure(innerTrackPath, false);
        innerTrackLength = innerMeasure.getLength();
        int splitterInner = scaleCount * multiple;
        float paddingInner = tickWidth * 2 * 2;
        // Same layout as the outer pattern, with 50 pairs: [2 * tickWidth, tickWidth], then 48 x
        // [spaceInner, tickWidth], then [2 * tickWidth, 0]. Their total, 53 * tickWidth + 48 *
        // spaceInner, equals innerTrackLength.
        float spaceInner = (innerTrackLength - (splitterInner - 1) * tickWidth - paddingInner) / (splitterInner - 2);
        ArrayList<Float> innerBackgroundIntervals = new ArrayList<>();
        for (int i = 0; i < splitterInner; i++) {
            if (i == 0 || i + 1 == splitterInner) {
                innerBackgroundIntervals.add(paddingInner / 2);
                innerBackgroundIntervals.add(i == 0 ? (float) tickWidth : (float) 0);
            } else {
                innerBackgroundIntervals.add(spaceInner);
                innerBackgroundIntervals.add((float) tickWidth);
            }
        }
        float[] floatsInner = new float[innerBackgroundIntervals.size()];
        for (int i = 0; i < innerBackgroundIntervals.size(); i++) {
            floatsInner[i] = innerBackgroundIntervals.get(i);
        }
        innerTrackDashEffect = new DashPathEffect(floatsInner, 0.0f);
        // Scaling runs only when both icons were loaded.
        if (pointerBitmap != null && pointerLineBitmap != null) {
            if (pointerIconRes != 0) {
                // The pointer is decoded again from its resource, so each size change scales and
                // mirrors the original icon rather than the previous result.
                pointerBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), pointerIconRes));
            }
            // Pointer length is halfSize less the ring, inner-scale and tick widths and 1.5 outer
            // strokes; at 1px per dp with halfSize 65 that is 65 - 46 = 19.
            int maxRadius = halfSize - (int) (ringStrokeWidth + innerStrokeWidth + tickWidth + (trackStrokeWidth / 2.0f + trackStrokeWidth));
            if (maxRadius > 0 && pointerBitmap.getWidth() > 0 && pointerBitmap.getHeight() > 0) {
                // The width becomes maxRadius and the height follows the aspect ratio: a 40 x 10
                // icon with maxRadius 19 gets factor 0.475 and height (int) 4.75 = 4.
                float scaleFactor = maxRadius * 1.0f / pointerBitmap.getWidth();
                int targetHeight = (int) (pointerBitmap.getHeight() * scaleFactor);
                if (targetHeight > 0) {
                    Matrix matrix = new Matrix();
                    int width = pointerBitmap.getWidth();
                    int height = pointerBitmap.getHeight();
                    if (width != maxRadius || height != targetHeight) {
                        float sx = (float) maxRadius / (float) width;
                        float sy = (float) targetHeight / (float) height;
                        matrix.setScale(sx, sy);
                    }
                    // postScale(-1, 1) mirrors the icon left to right after scaling; createBitmap
                    // applies the whole matrix in one pass.
                    matrix.postScale(-1, 1);
                    Bitmap bitmap = Bitmap.createBitmap(pointerBitmap, 0, 0, width, height, matrix, true);
                    if (null != bitmap) {
                        pointerBitmap = bitmap;
                    }
                }
                // The line icon is scaled to 25dp wide with its height kept in proportion, and
                // only inside the block where maxRadius and the pointer size are positive.
                int height = dpToPx(25);
                if (height > 0) {
                    if (pointerLineBitmap.getWidth() > 0 && pointerLineBitmap.getHeight() > 0) {
                        float lineScaleFactor = height * 1.0f / pointerLineBitmap.getWidth();
                        int lineTargetHeight = (int) (pointerLineBitmap.getHeight() * lineScaleFactor);
                        if (lineTargetHeight > 0) {
                            Bitmap bitmap = Bitmap.createScaledBitmap(pointerLineBitmap, height, lineTargetHeight, true);
                            if (bitmap != null) {
                                pointerLineBitmap = bitmap;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void setDashboardValue(float value) {
        // Negative values and a repeat of the current value return without changing state or
        // invalidating.
        if (value < 0.0f || dashboardValue == value) {
            return;
        }
        float progressPercent;
        // With minMultiple set, the value is counted in units of minMultiple. minMultiple 4 and
        // value 20 give scale 5 and unitValue 5; with multiple 5 and scaleCount 10,
        // progressPercent is (25 - 0) / 50 = 0.5.
        if (minMultiple > 0) {
            float scale = value / minMultiple;
            unitValue = Math.round(scale);
            float normalizedScale = Math.min(scale, maxValue);
            progressPercent = ((normalizedScale * multiple) - minValue) / (multiple * scaleCount);
            dashboardValue = value;
        } else {
            // Otherwise the value is capped at maxValue and mapped linearly: 50 gives (50 - 0) /
            // 200 = 0.25.
            float normalizedValue = Math.min(value, maxValue);
            float valueRange = maxValue - minValue;
            progressPercent = (normalizedValue - minValue) / valueRange;
            dashboardValue = value;
            unitValue = value;
        }
        // 360 - (360 - endAngle) is endAngle, so the sweep is that fraction of 300 degrees: 0.5
        // gives 150 and 0.25 gives 75. onDraw builds every progress arc and the pointer angle from
        // it.
        progressSweep = progressPercent * (360 - (360 - endAngle));
        invalidate();
    }

    /**
     * SweepGradient sweeps clockwise from the positive x axis. Rotating its local matrix by
     * startAngle about the centre moves stop 0 to the arc's start, so stops given as fractions of
     * a full turn line up with the arc. It reads centerX and centerY at call time.
     */
    public final SweepGradient createSweepGradient(float[] position, int[] colors, float rotate) {
        SweepGradient gradient = new SweepGradient(this.centerX, centerY, colors, position);
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, centerX, centerY);
        gradient.setLocalMatrix(matrix);
        return gradient;
    }
}

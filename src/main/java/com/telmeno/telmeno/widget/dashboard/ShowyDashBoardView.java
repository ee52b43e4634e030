/*
 * Draws a gauge made of a lower and an upper quadratic Bézier arc that meet at the left middle of
 * the view, each extended by a straight run to the right, with tick marks, labels, a gradient
 * progress stroke and a text readout. The constructor reads styled attributes and builds the
 * paints. onSizeChanged samples the arcs into point lists, derives a tick end for every point and
 * re-measures the current value. setDashboardValue turns a value into a progress length and a
 * highlight index, and onDraw draws from these lists. onDraw draws the readout only after
 * onSizeChanged has filled keyPoints, and a horizontal flip mirrors the whole view while the text
 * is mirrored back.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;
import com.telmeno.baselibrary.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 类描述： 后弯型表盘
 */
public class ShowyDashBoardView extends BaseDashBoardView {

    /**
     * Anchors of the lower arc, filled in onSizeChanged: "start_key" is the curve's right end near
     * the bottom, "end_key" the joint at half the view height, "control_point_key" the Bézier
     * control point and "point_key" the far end of the straight run; onDraw needs three of them
     * for the readout.
     */
    public final HashMap<String, PointF> keyPoints = new HashMap<>();
    /**
     * The same four keys for the upper arc; its "end_key" is the same joint object as in
     * keyPoints.
     */
    public final HashMap<String, PointF> keyPoints2 = new HashMap<>();
    /**
     * Arc points in build order: lower run (far end first), lower curve ending at the joint, then
     * upper run (far end first) and upper curve stopping short of the joint. Tick ends are
     * computed by walking this list.
     */
    public final ArrayList<PointF> pathPoints = new ArrayList<>();
    /**
     * The same positions in one continuous order, from the lower run through the joint and out
     * along the upper run; entry i is the base of the tick whose end is tickEnds.get(i). Lower-run
     * points are shared with pathPoints, the rest are copies.
     */
    public final ArrayList<PointF> scalePoints = new ArrayList<>();
    /**
     * 刻度开始点
     */
    public final ArrayList<DirectionPointF> tickStarts = new ArrayList<>();
    /**
     * 刻度结束点
     */
    public final ArrayList<DirectionPointF> tickEnds = new ArrayList<>();
    /**
     * Reused for the progress stroke and reset on each onDraw.
     */
    public final Path path;
    /**
     * 画笔
     */
    public final Paint scalePaint;
    /**
     * Its alignment and color change per label in onDraw.
     */
    public final Paint textPaint;//刻度文字画笔
    /**
     * Size and alignment are set again before each text it draws.
     */
    public final Paint valuePaint;//数值文字画笔
    /**
     * 路径效果
     */
    public final CornerPathEffect cornerEffect = new CornerPathEffect(35);
    /**
     * Its shader and corner effect are set in onDraw.
     */
    public final Paint progressPaint;
    /**
     * Scratch rectangle filled by getTextBounds for each label.
     */
    public final Rect textBounds = new Rect();
    /**
     * 线宽
     */
    public float tableWidth;
    /**
     * Length of a major tick; minor ticks are this divided by 1.6.
     */
    public float scaleLineHeight;
    //基准值
    public int medianValue;
    /**
     * Index of the joint in pathPoints; lower-curve ticks rotate toward 90 degrees as their index
     * approaches it.
     */
    public int midIndex = 0;
    /**
     * The ids below are resolved once in the constructor; an id of 0 leaves the matching color
     * field as it was, so scaleColor and the other int colors stay 0 (transparent) unless given.
     */
    public int textColorRes;
    public int progressStartRes;
    public int progressEndRes;
    public int scaleColorRes;
    public int scaleTextColorRes;
    public int selectScaleColorRes;
    public int selectScaleTextColorRes;
    public int backgroundRes;
    public int scaleColor;
    //刻度文字颜色
    public int scaleTextColor;
    public int selectScaleColor;
    public int selectScaleTextColor;
    /**
     * Start and end colors of the progress gradient; stays null unless both resource ids are
     * nonzero.
     */
    public int[] progressColors;//渐变色
    /**
     * Built lazily in onDraw and cleared in onSizeChanged so it follows the new centre after a
     * resize.
     */
    public SweepGradient sweepGradient;
    /**
     * 刻度文字
     */
    public String[] scaleLabels;
    /**
     * 副单位文字
     */
    public String deputyUnitText;
    /**
     * 是否左右翻转
     */
    public boolean flipHorizontal = false;
    /**
     * Last tick index drawn in the selected colors; 0 means nothing is highlighted, since onDraw
     * checks that it is nonzero.
     */
    public int highlightIndex = 0;
    /**
     * Only read when minMultiple > 0: the readout then shows the value truncated instead of the
     * rounded unit count.
     */
    public boolean useIntValue = false;

    public ShowyDashBoardView(Context context) {
        this(context, null);
    }

    public ShowyDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs nothing is read, so tableWidth, scaleLineHeight, the resource ids and the
     * colors stay 0 and base-class values are kept; the paints are still created.
     */
    public ShowyDashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 矩阵工具（未使用）
        new Camera();
        new Matrix();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShowyDashBoardView);
            // Defaults are a 1 dp line width and a 6 dp major tick length.
            tableWidth = array.getDimension(R.styleable.ShowyDashBoardView_sdbv_tableWidth, dpToPx(1f));
            scaleLineHeight = array.getDimension(R.styleable.ShowyDashBoardView_sdbv_scaleLinehHeight, dpToPx(6f));
            maxValue = array.getInteger(R.styleable.ShowyDashBoardView_sdbv_mMax, 200);
            minValue = array.getInteger(R.styleable.ShowyDashBoardView_sdbv_mMin, 90);
            medianValue = array.getInteger(R.styleable.ShowyDashBoardView_sdbv_medianValue, 0);
            textColorRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_textColor, android.R.color.white);
            textSize = Math.round(array.getDimension(R.styleable.ShowyDashBoardView_sdbv_textSize, spToPx(36f)));
            minMultiple = array.getInteger(R.styleable.ShowyDashBoardView_sdbv_minMultiple, 0);
            // scaleCount is the number of labelled sections and multiple the number of tick steps
            // per section; onDraw labels every multiple-th tick.
            scaleCount = array.getInteger(R.styleable.ShowyDashBoardView_sdbv_mSection, 10);
            multiple = array.getInteger(R.styleable.ShowyDashBoardView_sdbv_mPortion, 10);
            title = array.getString(R.styleable.ShowyDashBoardView_sdbv_title);
            unitText = array.getString(R.styleable.ShowyDashBoardView_sdbv_unitText);
            deputyUnitText = array.getString(R.styleable.ShowyDashBoardView_sdbv_deputy_unitText);
            flipHorizontal = array.getBoolean(R.styleable.ShowyDashBoardView_sdbv_isFlipHorizontal, false);
            progressStartRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_progressbar_start_color, R.color.sdbv_progressbar_start_color);
            progressEndRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_progressbar_end_color, R.color.sdbv_progressbar_end_color);
            scaleColorRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_scale_color, 0);
            scaleTextColorRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_scale_text_color, 0);
            selectScaleColorRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_select_scale_color, 0);
            selectScaleTextColorRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_select_scale_text_color, 0);
            backgroundRes = array.getResourceId(R.styleable.ShowyDashBoardView_sdbv_background, R.mipmap.icon_showy_img);
            array.recycle();
        }

        // textColor is overwritten only when a resource id is present; otherwise the base value
        // stays.
        if (textColorRes != 0) {
            textColor = ContextCompat.getColor(this.context, textColorRes);
        }

        if (progressStartRes != 0 && progressEndRes != 0) {
            progressColors = new int[]{ContextCompat.getColor(this.context, progressStartRes), ContextCompat.getColor(this.context, progressEndRes)};
        }

        if (backgroundRes != 0) {
            setBackground(ContextCompat.getDrawable(this.context, backgroundRes));
        }

        if (scaleColorRes != 0) {
            scaleColor = ContextCompat.getColor(this.context, scaleColorRes);
        }

        if (scaleTextColorRes != 0) {
            scaleTextColor = ContextCompat.getColor(this.context, scaleTextColorRes);
        }

        if (selectScaleColorRes != 0) {
            selectScaleColor = ContextCompat.getColor(this.context, selectScaleColorRes);
        }

        if (selectScaleTextColorRes != 0) {
            selectScaleTextColor = ContextCompat.getColor(this.context, selectScaleTextColorRes);
        }

        // Rotating 180 degrees about the Y axis shows the whole view mirrored left to right.
        if (flipHorizontal) {
            setRotationY(180);
        }

        path = new Path();
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Style.STROKE);
        // The progress stroke is twice as wide as the tick lines.
        progressPaint.setStrokeWidth(tableWidth * 2);

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setDither(true);
        scalePaint.setStyle(Style.STROKE);
        scalePaint.setStrokeWidth(tableWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setStrokeWidth(tableWidth);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Align.CENTER);
        valuePaint.setStrokeWidth(tableWidth);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // One label per section boundary, so scaleCount sections give scaleCount + 1 labels.
        scaleLabels = new String[scaleCount + 1];
        int step = computeScaleStep();
        for (int i = 0; i < scaleLabels.length; i++) {
            // With minMultiple > 0 labels are consecutive integers from minValue; otherwise they
            // advance by step. Example: max 200, min 90 and 10 sections give step 11 and labels
            // 90, 101, ..., 200.
            if (minMultiple > 0) {
                scaleLabels[i] = String.valueOf(minValue + (i));
            } else {
                scaleLabels[i] = String.valueOf(minValue + (i * step));
            }
        }

        // The lists are rebuilt for the new size, and dropping the gradient makes onDraw rebuild
        // it around the new centre.
        pathPoints.clear();
        scalePoints.clear();
        sweepGradient = null;

        /* 第一段(刻度、小弧线) */
        float paddingRoot = viewWidth / 20f;
        // Both paddings are twentieths of the view, so the layout scales with its size.
        float paddingUnit = viewHeight / 20f;
        int paddingWidth = (int) (getPaddingLeft() + paddingRoot * 0.5f);
        // Right end of the lower curve: 8.8 twentieths of the width in from the right (10.6 when
        // flipped), on the bottom edge or raised by six line widths when flipped.
        @SuppressLint("DrawAllocation") PointF firstPoint = new PointF(viewWidth - getPaddingRight() - (flipHorizontal ? paddingRoot * 10.6f : paddingRoot * 8.8f), flipHorizontal ? viewHeight - getPaddingBottom() - tableWidth * 6 : viewHeight - getPaddingBottom());
        keyPoints.put("start_key", firstPoint);

        /* 第二段(主弧线) */
        @SuppressLint("DrawAllocation") PointF thirdPoint = new PointF(paddingWidth, viewHeight / 2f);
        // The joint where both curves meet, half a twentieth in from the left at half the height.
        keyPoints.put("end_key", thirdPoint);

        // Control point just right of the joint and 2.35 twentieths of the height above the bottom
        // (3 when flipped).
        @SuppressLint("DrawAllocation") PointF midPoint = new PointF(thirdPoint.x + paddingRoot * 0.9f, viewHeight - getPaddingBottom() - paddingUnit * (flipHorizontal ? 3f : 2.35f));
        keyPoints.put("control_point_key", midPoint);

        int stepCount = step / multiple;// 阶梯数量
        // Number of curve segments. Example: step 20 and multiple 10 give stepCount 2, and
        // medianValue 60 then gives 60 / 2 - 10 = 20, so the loop samples 21 points at t = 0,
        // 0.05, ..., 1.
        int quadCount = medianValue / stepCount - multiple; /* 二阶贝塞尔曲线拟合 */
        ArrayList<PointF> quadPathPoints = new ArrayList<>();
        ArrayList<PointF> quadReversePoints = new ArrayList<>();
        // The bound is inclusive, so t reaches 1 and the last sample equals the joint exactly; the
        // band test below finds the joint by that equal y.
        for (int d = 0; d <= quadCount; d++) {
            float t = d / (quadCount * 1.0f);
            PointF p = quadraticBezier(firstPoint, thirdPoint, midPoint, t);
            quadPathPoints.add(p);
            // scalePoints gets copies, so the two lists hold separate objects for the curve.
            quadReversePoints.add(new PointF(p.x, p.y));
        }

        // The curve's length as a sum of chord lengths; avg, the mean chord, spaces the straight
        // runs so their ticks sit as far apart as the curve's.
        double curveLength = 0;
        for (float md = 1.0f; md <= quadCount; md++) {
            PointF p1 = quadPathPoints.get((int) (md - 1));
            PointF p2 = quadPathPoints.get((int) md);
            curveLength += distance(p1.x, p1.y, p2.x, p2.y);
        }
        float avg = (float) (curveLength / quadCount);

        // 第一段路径点
        for (int i = 1; i <= multiple; i++) {
            // Lower run: multiple points right of the curve's end, avg apart. Flipped, each step
            // also moves down by tableWidth * 6 / multiple, so the last point reaches the bottom
            // edge that firstPoint was lifted from.
            PointF p = new PointF();
            if (flipHorizontal) {
                p.y = firstPoint.y + i * (tableWidth * 6 / multiple);
            } else {
                p.y = firstPoint.y;
            }
            p.x = firstPoint.x + i * avg;
            // Inserting at 0 puts the far end first, so the list runs right to left into the
            // curve.
            pathPoints.add(0, p);
            this.scalePoints.add(0, p);
            // point_key is the farthest point of the run.
            if (i == multiple) {
                keyPoints.put("point_key", p);
            }
        }

        pathPoints.addAll(quadPathPoints);
        this.scalePoints.addAll(quadReversePoints);
        // pathPoints ends at the joint here, so midIndex is the joint's index.
        midIndex = pathPoints.size() - 1;

        /* 第一段(刻度) */
        PointF tablePoint_1st = new PointF(firstPoint.x, getPaddingTop() + paddingUnit * (flipHorizontal ? 1.2f : 0.8f));
        // The upper curve starts above firstPoint, 0.8 twentieths of the height below the top
        // padding (1.2 when flipped), and ends at the same joint.
        keyPoints2.put("start_key", tablePoint_1st);
        keyPoints2.put("end_key", thirdPoint);

        /* 第二段(主弧线) */
        PointF tablePoint_mc = new PointF(thirdPoint.x + paddingRoot * 1.6f, getPaddingTop() + paddingUnit * (flipHorizontal ? 3.6f : 2.7f));
        // Upper control point 1.6 twentieths right of the joint and 2.7 (3.6 flipped) twentieths
        // below the top.
        keyPoints2.put("control_point_key", tablePoint_mc);

        /* 二阶贝塞尔曲线拟合 */
        ArrayList<PointF> quadPathPoints2 = new ArrayList<>();
        ArrayList<PointF> quadReverse2Points = new ArrayList<>();
        // The bound is exclusive, so t stops short of 1 and the joint is not added a second time.
        for (int d = 0; d < quadCount; d++) {
            float t = d / (quadCount * 1.0f);
            PointF p = quadraticBezier(tablePoint_1st, thirdPoint, tablePoint_mc, t);
            quadPathPoints2.add(p); // 刻度起始
            quadReverse2Points.add(new PointF(p.x, p.y));
        }

        // Upper run: max(stepCount, 2) * multiple points avg apart, so at least twice as many as
        // the lower run, far end first in both lists.
        for (int i = 1; i <= Math.max(stepCount, 2) * multiple; i++) {
            PointF p = new PointF();
            // y is interpolated from the curve's start toward the top padding, taking i * avg as
            // the position along the run's full span.
            p.y = mapScaled(tablePoint_1st.y, getPaddingTop(), (float) distance(tablePoint_1st.x, tablePoint_1st.y, tablePoint_1st.x + Math.max(stepCount, 2) * multiple * avg, getPaddingTop()), i * avg);
            p.x = tablePoint_1st.x + i * avg;
            quadPathPoints2.add(0, p); // 刻度结束
            quadReverse2Points.add(0, new PointF(p.x, p.y));
            if (i == Math.max(stepCount, 2) * multiple) {
                keyPoints2.put("point_key", p);
            }
        }

        // Appended far end first, so pathPoints jumps from the joint to the far end of the upper
        // run; the reversed copy keeps scalePoints continuous from the joint outward.
        pathPoints.addAll(quadPathPoints2);
        Collections.reverse(quadReverse2Points);
        this.scalePoints.addAll(quadReverse2Points);

        /* 计算刻度 */
        tickStarts.clear();
        tickEnds.clear();
        // Every multiple / step2st-th point gets a major tick, with step2st at least 2. Example:
        // step 20 and multiple 10 give step2st 2, so every 5th point is major.
        int step2st = Math.max(computeScaleStep() / multiple, 2);
        ArrayList<DirectionPointF> tickEnds2st = new ArrayList<>();
        ArrayList<DirectionPointF> tickStarts2st = new ArrayList<>();
        int indexStart = 0;
        DirectionPointF directionPointFCenter = null;
        // Each point is banded by comparing its y with the joint: below it (lower arc), equal to
        // it (the joint) or above it (upper arc).
        for (int i = 0; i < pathPoints.size(); i++) {
            PointF center = pathPoints.get(i);
            PointF second = keyPoints.get("end_key");
            PointF third = keyPoints.get("start_key");
            PointF fourth = keyPoints2.get("start_key");
            DirectionPointF directionPointF = new DirectionPointF();
            if (second != null && third != null && second.y < center.y) {
                float radius = i % (multiple / step2st) == 0 ? scaleLineHeight : scaleLineHeight / 1.6f;
                // Despite the name this is a y value: the unrotated tick end straight above the
                // point, later rotated by rotation degrees about the point.
                float endX = center.y - radius;
                int rotation = 0;
                // Points at or right of firstPoint's x belong to the straight run; they keep
                // rotation 0 and leave indexStart at the last of them, so curve ticks count from
                // there.
                if (center.x < third.x) { //左边弧线
                    // Rotation grows from 0 at indexStart to about 90 at the joint, with integer
                    // division rounding the step down. Example: indexStart 10 and midIndex 30 give
                    // 4 degrees per point.
                    rotation = 90 / (midIndex - indexStart) * (i - indexStart);
                    directionPointF.setType(DirectionType.QUAD_TYPE).setOtherType(DirectionType.BOTTOM_TYPE);
                } else { //竖直线
                    directionPointF.setType(DirectionType.LINE_TYPE).setOtherType(DirectionType.BOTTOM_TYPE);
                    indexStart = i;
                }
                directionPointF.x = rotatePointX(rotation, center.x, center.y, center.x, endX);
                directionPointF.y = rotatePointY(rotation, center.x, center.y, center.x, endX);
                // The lower arc uses one object as both tick start and tick end.
                tickStarts.add(directionPointF);
                tickEnds.add(directionPointF);
            } else if (second != null && second.y == center.y) {
                // The joint gets a full-length tick rotated by 90 degrees; a copy is kept to head
                // tickEnds2st.
                float radiusLine = center.y - scaleLineHeight;
                directionPointF.setType(DirectionType.CENTRE_TYPE);
                directionPointF.x = rotatePointX(90, center.x, center.y, center.x, radiusLine);
                directionPointF.y = rotatePointY(90, center.x, center.y, center.x, radiusLine);
                tickStarts2st.add(directionPointF);
                directionPointFCenter = new DirectionPointF(DirectionPointF.typeOf(directionPointF), DirectionPointF.otherTypeOf(directionPointF)
                        , directionPointF.x, directionPointF.y);
            } else if (fourth != null) {
                // Upper arc: the unrotated tick end lies below the point, and the major test uses
                // i - 1.
                float startX = (i - 1) % (multiple / step2st) == 0 ? center.y + scaleLineHeight : center.y + (scaleLineHeight / 1.6f);
                int rotation = 0;
                // Straight points, ending with tablePoint_1st, reset indexStart; curve ticks then
                // rotate from 0 toward -90 over the remaining points, which end just before the
                // joint.
                if (center.x < fourth.x) { //右边弧线
                    // -90 / n truncates toward zero. Example: 21 points past indexStart give -4
                    // degrees per point.
                    rotation = (i - indexStart) * (-90 / (pathPoints.size() - indexStart));
                    directionPointF.setType(DirectionType.QUAD_TYPE).setOtherType(DirectionType.TOP_TYPE);
                } else { //竖直线
                    directionPointF.setType(DirectionType.LINE_TYPE).setOtherType(DirectionType.TOP_TYPE);
                    indexStart = i;
                }
                directionPointF.x = rotatePointX(rotation, center.x, center.y, center.x, startX);
                directionPointF.y = rotatePointY(rotation, center.x, center.y, center.x, startX);
                tickStarts2st.add(directionPointF);
                // tickEnds2st gets its own copy because it is reordered below, while tickStarts2st
                // keeps path order.
                tickEnds2st.add(new DirectionPointF(DirectionPointF.typeOf(directionPointF), DirectionPointF.otherTypeOf(directionPointF)
                        , directionPointF.x, directionPointF.y));
            }
        }
        // Reversing puts the upper ticks in joint-outward order, and prepending the joint tick
        // lines tickEnds up with scalePoints index for index: lower run, lower curve, joint, upper
        // curve, upper run.
        Collections.reverse(tickEnds2st);
        tickEnds2st.add(0, directionPointFCenter);
        tickStarts.addAll(tickStarts2st);
        tickEnds.addAll(tickEnds2st);

        int tickStep = multiple / step2st;
        for (int i = 1; i < tickEnds.size(); i++) {
            if (i % tickStep == 0) {
                PointF PointF1 = tickEnds.get(i - tickStep);
                PointF PointF2 = tickEnds.get(i);
                distance(PointF1.x, PointF1.y, PointF2.x, PointF2.y);
            }
        }

        // progressSweep is a length along these ticks, so a value set before this layout (over no
        // ticks) is measured again over them.
        float value = dashboardValue;
        // NaN equals no value, so the unchanged-value return in setDashboardValue cannot skip this
        // re-measure.
        dashboardValue = Float.NaN;
        setDashboardValue(value);
    }

    /**
     * 设置组件显示值
     *
     * @param mValue 显示值
     */
    @Override
    public final void setDashboardValue(float mValue) {
        // Negative values are ignored, and so is the value already shown.
        if (mValue < 0 || dashboardValue == mValue) return;
        // Progress is measured along tickEnds in chunks of multiple / 2 ticks.
        int step = multiple / 2;

        float sweep = 0;
        float unit;
        float value;
        // With minMultiple > 0, value becomes a tick index: units of minMultiple above minValue,
        // capped at maxValue, times multiple. Otherwise it is the raw value capped at maxValue,
        // and each unit later counts as half a tick.
        if (minMultiple > 0) {
            unit = (mValue - minValue) / minMultiple;
            value = Math.min(unit, maxValue) * multiple;
        } else {
            value = Math.min(mValue, maxValue);
            unit = 0;
        }

        for (int i = 1; i < tickEnds.size(); i++) {
            if (i % step == 0) {
                PointF PointF1 = tickEnds.get(i - step);
                PointF PointF2 = tickEnds.get(i);
                double uProgressSweep = distance(PointF1.x, PointF1.y, PointF2.x, PointF2.y);
                // Example with multiple 10 (step 5) and minMultiple 0: mValue 12 passes i = 5 and
                // stops at i = 10, where value becomes 6, offset is 5 - (10 - 6) = 1, sweep gains
                // a fifth of that chunk and highlightIndex is 6.
                if (minMultiple > 0 ? ((int) value) < i : !(value / 2 >= i)) {
                    if (minMultiple <= 0) {
                        value /= 2;
                    }
                    float offset = step - (i - value);
                    sweep = (float) (uProgressSweep / step * offset + sweep);
                    highlightIndex = i - step + (int) offset;
                    break;
                }

                // Chunk fully covered; add its whole length.
                sweep = (float) (sweep + uProgressSweep);

                // At the last tick the whole track is lit.
                if (tickEnds.size() - 1 == i) {
                    highlightIndex = i;
                    break;
                }
            }
        }

        // With tickEnds still empty, no chunk is visited, sweep stays 0 and highlightIndex keeps
        // its old value; onSizeChanged calls this again after layout.
        progressSweep = sweep;
        dashboardValue = mValue;
        // unitValue is what the readout shows: the rounded unit count, the truncated value when
        // useIntValue is set, or the raw value when minMultiple is not positive.
        if (minMultiple > 0) {
            if (useIntValue) {
                unitValue = (int) mValue;
            } else {
                unitValue = Math.round(unit);
            }

            LogUtil.INSTANCE.d("calculation= " + unit + ", unitValue=" + unitValue);
        } else {
            unitValue = mValue;
        }

        invalidate();
    }

    @Override
    public int getViewPadding() {
        return dpToPx(8);
    }

    /**
     * Value span per labelled section, by integer division; with minMultiple > 0 the span is first
     * multiplied by multiple. Example: (200 - 90) / 10 gives 11.
     */
    public final int computeScaleStep() {
        int total = minMultiple > 0 ? (maxValue - minValue) * multiple : maxValue - minValue;
        return total / scaleCount;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Tick bases come from scalePoints, not pathPoints, so base i and tickEnds.get(i) belong
        // to the same tick.
        ArrayList<PointF> pathPoints = this.scalePoints;
        for (int i = 0, size = pathPoints.size(); i < size; i++) {
            PointF PointF1 = pathPoints.get(i);
            DirectionPointF PointF2 = tickEnds.get(i);

            // Ticks up to highlightIndex take the selected color; a highlightIndex of 0 leaves
            // every tick plain.
            if (highlightIndex != 0 && i <= highlightIndex) {
                scalePaint.setColor(selectScaleColor);
            } else {
                scalePaint.setColor(scaleColor);
            }

            canvas.drawLine(PointF1.x, PointF1.y, PointF2.x, PointF2.y, scalePaint);
        }
        canvas.restore();

        canvas.save();

        // The view is already mirrored by setRotationY, so mirroring the canvas again keeps label
        // glyphs readable.
        if (flipHorizontal) {
            canvas.scale(-1, 1, centerX, centerY);
        }

        textPaint.setTextSize(spToPx(12));

        for (int i = 0; i < tickEnds.size(); i++) {
            // One label per section boundary: tick i shows scaleLabels[i / multiple].
            if (i % multiple == 0) {
                String scaleLabel = scaleLabels[i / multiple];
                if (highlightIndex != 0 && i <= highlightIndex) {
                    textPaint.setColor(selectScaleTextColor);
                } else {
                    textPaint.setColor(scaleTextColor);
                }

                textPaint.getTextBounds(scaleLabel, 0, scaleLabel.length(), textBounds);
                DirectionPointF pointF = tickEnds.get(i);
                float centerX = pointF.x;
                float centerY = pointF.y;
                DirectionType directionType = DirectionPointF.typeOf(pointF);
                // Upper-curve labels go right of and below the tick end, lower-curve labels to its
                // right, straight-run labels below (upper) or above (lower), and the joint label
                // to the right and above.
                if (directionType == DirectionType.QUAD_TYPE) {
                    if (DirectionPointF.otherTypeOf(pointF) == DirectionType.TOP_TYPE) {
                        if (flipHorizontal) {
                            textPaint.setTextAlign(Align.RIGHT);
                            centerX += textBounds.width() / 2f;
                        } else {
                            textPaint.setTextAlign(Align.LEFT);
                            centerX += textBounds.width() / 6f;
                        }
                        centerY += textBounds.height();
                    } else if (DirectionPointF.otherTypeOf(pointF) == DirectionType.BOTTOM_TYPE) {
                        if (flipHorizontal) {
                            textPaint.setTextAlign(Align.RIGHT);
                        } else {
                            textPaint.setTextAlign(Align.CENTER);
                        }
                        centerX += textBounds.width() / 1.5f;
                    }
                } else if (DirectionPointF.typeOf(pointF) == DirectionType.LINE_TYPE) {
                    if (DirectionPointF.otherTypeOf(pointF) == DirectionType.TOP_TYPE) {
                        textPaint.setTextAlign(Align.CENTER);
                        centerY += textBounds.height() + textBounds.height() / 2f;
                    } else if (DirectionPointF.otherTypeOf(pointF) == DirectionType.BOTTOM_TYPE) {
                        textPaint.setTextAlign(Align.CENTER);
                        centerY -= textBounds.height() / 2f;
                    }
                } else {
                    textPaint.setTextAlign(Align.LEFT);
                    centerX += textBounds.width() / 2f;
                    centerY -= textBounds.height() / 2f;
                }

                // Flipped, x is also mirrored against the view width to go with the canvas mirror.
                if (flipHorizontal) {
                    centerX = viewWidth - centerX;
                }
                canvas.drawText(scaleLabel, centerX, centerY, textPaint);
            }
        }
        canvas.restore();

        // No progress stroke while the value is 0.
        if (dashboardValue != 0) {
            canvas.save();

            // 重置路径
            path.reset();
            // Here chunks are multiple / step2st ticks, the major-tick grouping; progressSweep was
            // summed in chunks of multiple / 2, and the two agree when step2st is 2.
            int step2st = Math.max(computeScaleStep() / multiple, 2);
            int step = multiple / step2st;

            // The stroke starts at the first tick end, the far end of the lower run.
            @SuppressLint("DrawAllocation") PointF pointF = tickEnds.get(0);
            path.moveTo(pointF.x, pointF.y);

            float mProgressSweep = 0;
            for (int i = 1; i < tickEnds.size(); i++) {
                if (i % step == 0) {
                    PointF PointF1 = tickEnds.get(i - step);
                    PointF PointF2 = tickEnds.get(i);
                    double uProgressSweep = distance(
                            PointF1.x, PointF1.y,
                            PointF2.x, PointF2.y);

                    mProgressSweep = (float) (mProgressSweep + uProgressSweep);

                    // The chunk that overshoots progressSweep is cut. reach is how far into that
                    // chunk the progress reaches, so the path ends that share of the way from
                    // PointF1 to PointF2.
                    if (progressSweep - mProgressSweep < 0) {
                        // Example: chunks of 10 px and progressSweep 25 stop in the third chunk
                        // with mProgressSweep 30, so reach is 10 - (30 - 25) = 5 and the path ends
                        // halfway through it.
                        double reach = uProgressSweep - (mProgressSweep - progressSweep);
                        path.lineTo(mapValue(
                                PointF1.x, PointF2.x, (float) uProgressSweep, (float) reach), mapScaled(
                                PointF1.y, PointF2.y, (float) uProgressSweep, (float) reach));
                        break;
                    } else {
                        path.lineTo(PointF2.x, PointF2.y);
                    }
                }
            }

            // 设置进度条渐变颜色
            if (sweepGradient == null) {
                // Built once per layout: a sweep from the start to the end color around the
                // centre.
                sweepGradient = new SweepGradient(centerX, centerY, progressColors, new float[]{0.0f, 1});
                Matrix gradientMatrix = new Matrix();
                gradientMatrix.setRotate(0, centerX, centerY);
                sweepGradient.setLocalMatrix(gradientMatrix);
            }

            // 设置颜色
            progressPaint.setShader(sweepGradient);
            // cornerEffect rounds the joins between segments with a 35 px radius.
            progressPaint.setPathEffect(cornerEffect);

            // 绘制进度条
            canvas.drawPath(path, progressPaint);

            canvas.restore();
        }

        canvas.save();
        HashMap<String, PointF> keyPointsCopy = keyPoints;
        PointF pointFY = keyPointsCopy.get("point_key");
        PointF pointFC = keyPointsCopy.get("start_key");
        PointF pointFE = keyPointsCopy.get("end_key");
        // Before the first layout the key points are missing, so no text is drawn.
        if (pointFY == null || pointFC == null || pointFE == null) {
            canvas.restore();
            return;
        }

        // The readout is centred midway between the lower run's far end and the curve's start.
        float x = (pointFY.x + pointFC.x) / 2f;
        if (flipHorizontal) {
            canvas.scale(-1, 1, centerX, centerY);
        }

        valuePaint.setColor(textColor);
        // Every readout line is placed from the joint's y: the value 26 dp above it, the title 10
        // dp below, the deputy unit 18 dp under the title and the unit text 42 dp below.
        float valueOffset = pointFE.y - dpToPx(26);
        float unitOffset = pointFE.y + dpToPx(10);
        float deputyOffset = unitOffset + dpToPx(18);
        float standardOffset = pointFE.y + dpToPx(42);
        if (valid) {
            // unitValue is truncated to int before formatting.
            String text = formatValue((int) unitValue);
            // 100 to 999 shrink textSize by 1 dp and 1000 to 9999 by 3 dp. Anything else,
            // including values below 100, shrinks it by 6 dp.
            if (unitValue >= 100 && unitValue < 1000) {
                valuePaint.setTextSize(textSize - dpToPx(1));
            } else if (unitValue >= 1000 && unitValue < 10000) {
                valuePaint.setTextSize(textSize - dpToPx(3));
            } else {
                valuePaint.setTextSize(textSize - dpToPx(6));
            }
            valuePaint.setTextAlign(Align.CENTER);
            canvas.drawText(text, x, valueOffset, valuePaint);
        }

        // The title is drawn at 15 sp every time; the deputy unit only when it is non-empty.
        valuePaint.setTextSize(spToPx(15));
        valuePaint.setTextAlign(Align.CENTER);
        canvas.drawText(title, x, unitOffset, valuePaint);

        if (!TextUtils.isEmpty(deputyUnitText)) {
            valuePaint.setTextSize(spToPx(11));
            valuePaint.setTextAlign(Align.CENTER);
            canvas.drawText(deputyUnitText, x, deputyOffset, valuePaint);
        }

        valuePaint.setTextSize(spToPx(13));
        valuePaint.setTextAlign(Align.CENTER);
        canvas.drawText(unitText, x, standardOffset, valuePaint);

        canvas.restore();
    }

    /**
     * 二阶贝塞尔曲线插值
     *
     * @param start 起点坐标点
     * @param end   终点坐标点
     * @param ctrl  控制点坐标
     * @param t     插值
     * @return 返回值
     */
    public static PointF quadraticBezier(PointF start, PointF end, PointF ctrl, float t) {
        // Evaluates (1 - t)^2 start + 2t(1 - t) ctrl + t^2 end per axis, so t = 0 gives start and
        // t = 1 gives end; ctrl is the third argument.
        PointF p = new PointF();
        float mt = 1 - t;
        p.x = mt * mt * start.x + 2 * t * mt * ctrl.x + t * t * end.x;
        p.y = mt * mt * start.y + 2 * t * mt * ctrl.y + t * t * end.y;
        return p;
    }

    /**
     * 刻度方向
     */
    public enum DirectionType {
        /**
         * LINE, QUAD and CENTRE say whether a tick sits on a straight run, a curve or the joint;
         * TOP and BOTTOM say which arc. Each constant has a numeric code returned by getType.
         */
        TOP_TYPE(1), LINE_TYPE(2), BOTTOM_TYPE(3), QUAD_TYPE(4), CENTRE_TYPE(5), LEFT_TYPE(6), RIGHT_TYPE(7);

        DirectionType(int type) {
            this.type = type;
        }

        int type;

        public int getType() {
            return type;
        }

    }

    /**
     * A PointF with two tags, type for the segment kind and otherType for the arc, which onDraw
     * reads to place labels. Setters return this for chaining; the no-argument constructor leaves
     * both tags null and the three-argument one leaves otherType null.
     */
    public static class DirectionPointF extends PointF implements Serializable {

        private DirectionType type;
        private DirectionType otherType;

        public DirectionPointF() {

        }

        public DirectionPointF(DirectionType type, float x, float y) {
            super(x, y);
            this.type = type;
        }

        public DirectionPointF(DirectionType type, DirectionType otherType, float x, float y) {
            this(type, x, y);
            this.otherType = otherType;
        }

        /**
         * Static readers equivalent to getType and getOtherType.
         */
        public static DirectionType typeOf(DirectionPointF pointF) {
            return pointF.type;
        }

        public static DirectionType otherTypeOf(DirectionPointF pointF) {
            return pointF.otherType;
        }

        public DirectionType getType() {
            return type;
        }

        public DirectionPointF setType(DirectionType type) {
            this.type = type;
            return this;
        }

        public DirectionType getOtherType() {
            return otherType;
        }

        public DirectionPointF setOtherType(DirectionType otherType) {
            this.otherType = otherType;
            return this;
        }

    }

}

/*
 * Draws a gauge shaped as an open hexagon, with its open side centred at the bottom: a plain outer
 * track, a blurred inner progress track that fills along its length, and centred value, unit and
 * title text. onSizeChanged builds the two vertex lists and the inner track's length (perimeter).
 * It then turns the current value into progressSweep, which is a path length in pixels rather than
 * an angle. setDashboardValue repeats that conversion for each new value and invalidates. onDraw
 * walks the vertex lists around a centred origin rotated by 60° and stops the inner path once
 * progressSweep is used up.
 */
package com.telmeno.telmeno.widget.hud;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.BaseDashBoardView;

import java.util.ArrayList;

public class HudPolygonProgreView extends BaseDashBoardView {

    public int outerArrayColorRes;
    public int coreArrayColorRes;
    public int realTimeTextColorRes;
    public int unitTitleColorRes;
    /**
     * Resolved colour lists for the outer track and the progress track; they stay null when no
     * array resource is set, and createSweepGradient then returns no shader.
     */
    public int[] outerColors;
    public int[] coreColors;
    public int realTimeTextColor;
    public int unitTitleColor;
    /**
     * Number of hexagon vertices; onDraw's outer loop treats index 5 as the last vertex, so the
     * two agree only while this is 6.
     */
    public final int sideCount;
    public final float strokeWidth;
    public final Rect textBounds;
    public final Paint arcPaint;
    public final Paint textPaint;
    /**
     * Shared by both tracks each frame and reset before each one is built.
     */
    public final Path path = new Path();
    /**
     * Filled in onSizeChanged in the same angular order as innerPoints, so index i of both lists
     * lies on the same ray from the centre.
     */
    public final ArrayList<PointF> outerPoints = new ArrayList<>();
    public final ArrayList<PointF> innerPoints= new ArrayList<>();
    /**
     * Length of the inner track in pixels: the three whole inner edges plus half of the first and
     * last edges; 0 until the first onSizeChanged.
     */
    public float perimeter = 0;
    public SweepGradient outerShader;
    public SweepGradient innerShader;
    /**
     * Rounds the joints at each vertex with a 35px radius, so the hexagon corners render as
     * curves.
     */
    public final CornerPathEffect cornerEffect = new CornerPathEffect(35);
    /**
     * SOLID blur keeps the stroke itself opaque and adds a 30px glow outside it; it is set only
     * for the progress track.
     */
    public final BlurMaskFilter blurFilter = new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID);

    public HudPolygonProgreView(Context context) {
        this(context, null);
    }

    public HudPolygonProgreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HudPolygonProgreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads with defStyleAttr, so a theme style can also supply these ids; when nothing is set
        // the id fields keep 0 and the colour lookups below are skipped.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HudPolygonProgreView, defStyleAttr, 0);
        if (typedArray.getIndexCount() > 0) {
            outerArrayColorRes = typedArray.getResourceId(R.styleable.HudPolygonProgreView_hud_outer_array_color, 0);
            coreArrayColorRes = typedArray.getResourceId(R.styleable.HudPolygonProgreView_hud_core_array_color, 0);
            realTimeTextColorRes = typedArray.getResourceId(R.styleable.HudPolygonProgreView_hud_text_color_real_time, 0);
            unitTitleColorRes = typedArray.getResourceId(R.styleable.HudPolygonProgreView_hud_text_color_unit_title, 0);
        }
        typedArray.recycle();

        // 初始化setUp
        this.startAngle = 120;
        this.endAngle = 300;
        this.sideCount = 6;
        this.unitText = getContext().getString(R.string.unit_setting_metric_Speed);
        // Also sets the radii in onSizeChanged: the outer track sits one stroke width inside
        // halfSize and the inner track three stroke widths inside it.
        this.strokeWidth = dpToPx(9);
        this.textBounds = new Rect();
        this.arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        //文字繪製
        this.textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(dpToPx(2));

        // 處理顏色陣列
        if (outerArrayColorRes != 0) {
            // Each entry of the array resource is itself a colour resource id, resolved one by one
            // into an ARGB value.
            TypedArray ta = getResources().obtainTypedArray(outerArrayColorRes);
            this.outerColors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                outerColors[i] = ContextCompat.getColor(this.context, ta.getResourceId(i, 0));
            }
            ta.recycle();
        }

        if (coreArrayColorRes != 0) {
            TypedArray ta = getResources().obtainTypedArray(coreArrayColorRes);
            this.coreColors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                coreColors[i] = ContextCompat.getColor(this.context, ta.getResourceId(i, 0));
            }
            ta.recycle();
        }

        if (realTimeTextColorRes != 0) {
            this.realTimeTextColor = ContextCompat.getColor(this.context,realTimeTextColorRes);
        }
        if (unitTitleColorRes != 0) {
            this.unitTitleColor = ContextCompat.getColor(this.context, unitTitleColorRes);
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        int[] outerColors = this.outerColors;
        Rect textBounds = this.textBounds;
        Paint arcPaint = this.arcPaint;
        Paint textPaint = this.textPaint;
        super.onDraw(canvas);
        // 移動座標
        // 向下移動給數字空間
        canvas.translate(0, dpToPx(38));

        // 畫底色 圓弧
        canvas.save();
        // The vertices are stored relative to the centre, so the origin moves there. The 60° turn
        // moves the missing edge from vertex 5 (0°) to vertex 0 (60°) so that it is centred on
        // 90°, which points straight down on the y-down canvas.
        canvas.translate(centerX, centerY);
        canvas.rotate(60);
        path.reset();
        // The path starts partway along edge 0→1, with mapValue/mapScaled given the edge length
        // and half of it. It runs through vertices 1 to 4, and at i == 5 it ends partway along
        // edge 4→5 instead of at vertex 5, which leaves the gap around the bottom.
        for (int i = 1; i < outerPoints.size(); i++) {
            PointF dest = outerPoints.get(i);
            if (i == 1) {
                PointF source = outerPoints.get(0);
                float tempDistance = distanceF(source.x, source.y, dest.x, dest.y);
                path.moveTo(mapValue(source.x, dest.x, tempDistance, tempDistance / 2),
                        mapScaled(source.y, dest.y, tempDistance, tempDistance / 2));
            }
            if (i == 5) {
                PointF source = outerPoints.get(i - 1);
                float tempDistance = distanceF(source.x, source.y, dest.x, dest.y);
                path.lineTo(mapValue(source.x, dest.x, tempDistance, tempDistance / 2),
                        mapScaled(source.y, dest.y, tempDistance, tempDistance / 2));
            } else {
                path.lineTo(dest.x, dest.y);
            }
        }
        // Shaders are built lazily and cleared in onSizeChanged, since createSweepGradient centres
        // them on the origin the tracks are drawn around. The three positions are used only with
        // three colours.
        if (outerShader == null) {
            outerShader = createSweepGradient(outerColors, new float[]{0, 0.12f, 0.24f});
        }
        arcPaint.setShader(outerShader);
        arcPaint.setPathEffect(cornerEffect);
        // The paint is shared with the progress pass, which sets blurFilter; clearing it here
        // keeps that blur off the base track on later frames.
        arcPaint.setMaskFilter(null);
        canvas.drawPath(path, arcPaint);
        canvas.restore();

        // progressSweep is a length in pixels along the inner track; 0 means there is nothing to
        // fill, so the whole pass is skipped.
        if (this.progressSweep != 0) {
            // 畫動態色 圓弧
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(60);
            float distance = 0;
            path.reset();
            // Sums edge lengths, halving the first and last as onSizeChanged does, until the
            // running total reaches progressSweep. The path then ends inside that edge. With an
            // inner radius of 69 every edge is 69, so the totals run 34.5, 103.5, 172.5, 241.5 and
            // 276. A sweep of 69 reaches vertex 1, then at i == 2 gives offset 34.5 and factor
            // 34.5 of that 69px edge.
            for (int i = 0; i < innerPoints.size(); i++) {
                PointF dest = innerPoints.get(i);
                if (i == 0) {
                    PointF source = innerPoints.get(1);
                    float tempDistance = distanceF(dest.x, dest.y, source.x, source.y);
                    path.moveTo(mapValue(dest.x, source.x, tempDistance, tempDistance / 2),
                            mapScaled(dest.y, source.y, tempDistance, tempDistance / 2));
                } else {
                    PointF source = innerPoints.get(i - 1);
                    float segment = distanceF(source.x, source.y, dest.x, dest.y);
                    if (i == 1 || i == (innerPoints.size() - 1)) segment /= 2;
                    distance += segment;
                    // Strictly greater: when the sweep equals the running total, the else branch
                    // runs with factor equal to the whole segment and the walk stops there.
                    if (this.progressSweep > distance) {
                        path.lineTo(dest.x, dest.y);
                    } else {
                        // offset is how far the running total overshoots the sweep, so factor is
                        // the part of this segment that is still to be drawn.
                        float offset = distance - progressSweep;
                        float factor = segment - offset;
                        // The first and last segments count only half an edge, so the partial end
                        // is measured from the track's end point. That point is rebuilt with
                        // mapValue/mapScaled from the full edge (segment * 2) and the half edge
                        // (segment). For i == 1 it runs toward vertex 1; for the last edge it runs
                        // from vertex 4 toward that point.
                        if (i == 1) {
                            float tempMidX = mapValue(source.x, dest.x, segment * 2, segment);
                            float tempMidY = mapScaled(source.y, dest.y, segment * 2, segment);
                            path.lineTo(mapValue(tempMidX, dest.x, segment, factor),
                                    mapScaled(tempMidY, dest.y, segment, factor));
                        } else if (i == (innerPoints.size() - 1)) {
                            float tempMidX = mapValue(source.x, dest.x, segment * 2, segment);
                            float tempMidY = mapScaled(source.y, dest.y, segment * 2, segment);
                            path.lineTo(mapValue(source.x, tempMidX, segment, factor),
                                    mapScaled(source.y, tempMidY, segment, factor));
                        } else {
                            path.lineTo(mapValue(source.x, dest.x, segment, factor),
                                    mapScaled(source.y, dest.y, segment, factor));
                        }
                        // Vertices beyond the sweep are never added to the path.
                        break;
                    }
                }
            }
            if (innerShader == null) {
                outerShader = createSweepGradient(outerColors, new float[]{0, 0.12f, 0.24f});
                // Five positions here, used only with five colours.
                innerShader = createSweepGradient(coreColors, new float[]{0, 0.04f, 0.10f, 0.22f, 0.34f});
            }
            arcPaint.setShader(innerShader);
            arcPaint.setPathEffect(cornerEffect);
            arcPaint.setMaskFilter(blurFilter);
            canvas.drawPath(path, arcPaint);
            canvas.restore();
        }

        // （繪製文字）
        canvas.save();
        // The unit and title share unitTitleColor. perHeight is the height of a digit at the 69sp
        // value size and serves as the spacing unit for the text around the value.
        textPaint.setColor(unitTitleColor);
        textPaint.setTextSize(spToPx(69));
        textPaint.getTextBounds("0", 0, 1, textBounds);
        int perHeight = textBounds.height();

        textPaint.setTextSize(spToPx(25));
        // Baseline one digit height below the centre, under the value.
        canvas.drawText(unitText, centerX, centerY + perHeight, textPaint);
        textPaint.setTextSize(spToPx(30));
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        // Baseline half a digit height above the centre, raised by a further two thirds of the
        // title's own height.
        canvas.drawText(title, centerX, centerY - perHeight / 2f - (textBounds.height() - textBounds.height() / 3f), textPaint);
        canvas.restore();

        // 畫出實時速度 (繪製文字)
        canvas.save();
        textPaint.setColor(realTimeTextColor);
        textPaint.setTextSize(spToPx(69));
        // The value is truncated to an int before formatting; its baseline is half its height
        // below the centre, lifted by 10dp.
        String realText = formatValue((int) dashboardValue);
        textPaint.getTextBounds(realText, 0, realText.length(), textBounds);
        canvas.drawText(realText, centerX, centerY + textBounds.height() / 2f - dpToPx(10), textPaint);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Everything derived from halfSize is rebuilt here: both vertex lists, the inner length,
        // progressSweep, and the shaders, which onDraw recreates while they are null.
        super.onSizeChanged(w, h, oldw, oldh);
        outerPoints.clear();
        innerPoints.clear();
        perimeter = 0;
        outerShader = null;
        innerShader = null;
        // 60° per step; i runs from 1 to 6, so the vertices sit at 60°, 120° … 360°, and index 5
        // (360°) coincides with 0°.
        float angle = (float) (Math.PI * 2 / sideCount);
        float tempRadius = halfSize - (strokeWidth);
        // Two stroke widths inside the outer radius, which leaves one stroke width of space
        // between the two strokes.
        float tempRadius2 = halfSize - (strokeWidth * 3);
        for (int i = 1; i <= sideCount; i++) {
            float x = (float) (tempRadius * Math.cos(i * angle));
            float y = (float) (tempRadius * Math.sin(i * angle));
            float x2 = (float) (tempRadius2 * Math.cos(i * angle));
            float y2 = (float) (tempRadius2 * Math.sin(i * angle));
            outerPoints.add(new PointF(x, y));
            innerPoints.add(new PointF(x2, y2));
        }
        // Uses the same halved first and last edges as the drawing walk, so a full sweep covers
        // the whole drawn track. A regular hexagon's edge equals its radius, so the sum is 4 ×
        // tempRadius2. With halfSize 150 and strokeWidth 27, tempRadius2 is 69 and perimeter is
        // 276.
        for (int i = 1; i <= innerPoints.size() - 1; i++) {
            PointF source = innerPoints.get(i - 1);
            PointF dest = innerPoints.get(i);
            float segment = distanceF(source.x, source.y, dest.x, dest.y);
            if (i == 1 || i == (innerPoints.size() - 1)) segment /= 2f;
            perimeter += segment;
        }
        // Recomputed here because setDashboardValue may run before layout, while perimeter is
        // still 0 and the sweep comes out as 0.
        int perimeterValue = minValue;
        int convertValue = maxValue - minValue;
        float derivation = perimeter;
        // Pixels of track per value unit: a perimeter of 276 with minValue 0 and maxValue 200
        // gives 1.38, so a value of 50 sweeps 69px.
        derivation /= (float)convertValue;
        // Held between minValue and maxValue and measured from minValue, so the sweep runs from
        // zero to its full-scale length.
        float tempValue = Math.max(Math.min(dashboardValue, maxValue), perimeterValue) - perimeterValue;
        this.progressSweep = derivation * tempValue;
    }

    @Override
    public final void setDashboardValue(float dashboardValue) {
        //用圓弧的百分比來做為儀表板的百分比
        if (dashboardValue < 0 || this.dashboardValue == dashboardValue) return;
        this.dashboardValue = dashboardValue;
        int perimeterValue = minValue;
        int convertValue = maxValue - minValue;
        float derivation = perimeter;
        derivation /= (float)convertValue;
        float tempValue = Math.max(Math.min(dashboardValue, maxValue), perimeterValue) - perimeterValue;
        this.progressSweep = derivation * tempValue;
        this.invalidate();
    }

    public final SweepGradient createSweepGradient(int[] colors, float[] positions) {
        // Rotating 180 degrees about the centre moves the gradient's starting direction from the
        // right side to the left. Without a colour array of at least two colours there is no
        // gradient; with a count other than the positions' the colours are spread evenly.
        if (colors == null || colors.length < 2) return null;
        SweepGradient sweepGradient = new SweepGradient(0, 0, colors, colors.length == positions.length ? positions : null);
        Matrix matrix = new Matrix();
        matrix.setRotate(180, 0, 0);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }
}

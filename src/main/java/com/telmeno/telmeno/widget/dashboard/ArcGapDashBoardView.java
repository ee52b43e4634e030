/*
 * Draws a gauge whose background is an arc along the bottom of a square view, split into four
 * equal dashes, with a second dashed arc on top showing the current value and an optional title
 * and icon centered below. setDashboardValue turns a value into progressSweep degrees.
 * onSizeChanged and refresh call updateArc, which rebuilds the arc path and its dash pattern from
 * the view size. onDraw rebuilds the progress path and its dash intervals on every draw. onDraw
 * reads arcBounds, arcLength and arcDashEffect, so updateArc must have run, through a size change
 * or refresh, before the first draw.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

import java.util.ArrayList;

public class ArcGapDashBoardView extends BaseDashBoardView {

    /**
     * Arc thickness in pixels (4dp). It is also the inset of arcBounds from the view edges and the
     * length of every gap between dashes.
     */
    public final int strokeWidth;

    /**
     * Scratch list of dash and gap lengths that each onDraw rebuilds; entries are added in
     * dash-gap pairs, so its size stays even.
     */
    public final ArrayList<Float> dashIntervals = new ArrayList<>();
    public final Paint arcPaint;
    public final Paint bitmapPaint;
    public final Paint textPaint;
    public final Path arcPath;
    public final Path progressPath;

    public final Rect textBounds;
    /**
     * Icon scaled to 17dp on its longer side. It is null when no icon is set or loading produced
     * nothing, and loadIcon recycles it before replacing it.
     */
    public Bitmap iconBitmap;
    public RectF arcBounds;
    public PathMeasure pathMeasure;

    /**
     * Full background arc length in pixels, measured in updateArc and reused by onDraw to derive
     * the same dash length.
     */
    public float arcLength;

    public DashPathEffect arcDashEffect;
    public DashPathEffect gapDashEffect;

    public int iconResId;
    public int textColorResId;
    /**
     * Resource ids of the two arc colors from XML. When one is absent its id is 0 and the matching
     * resolved color field stays 0, which as an ARGB int is fully transparent.
     */
    public int progressBarColorResId;
    public int selectProgressBarColorResId;
    /**
     * Color of the background dashes; selectProgressColor colors the progress dashes drawn over
     * them.
     */
    public int progressColor;
    public int selectProgressColor;

    public ArcGapDashBoardView(Context context) {
        this(context, null);
    }

    public ArcGapDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcGapDashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read only when the view is inflated from XML. A view created in code
        // keeps the base defaults for title and colors. A missing title attribute leaves title
        // null, which the draw code treats as empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcGapDashBoardView);
            iconResId = a.getResourceId(R.styleable.ArcGapDashBoardView_agdbv_icon, 0);
            textColorResId = a.getResourceId(R.styleable.ArcGapDashBoardView_agdbv_text_color, 0);
            progressBarColorResId = a.getResourceId(R.styleable.ArcGapDashBoardView_agdbv_progress_bar_color, 0);
            selectProgressBarColorResId = a.getResourceId(R.styleable.ArcGapDashBoardView_agdbv_select_progress_bar_color, 0);
            title = a.getString(R.styleable.ArcGapDashBoardView_agdbv_title);
            a.recycle();
        }

        // These replace the base defaults: the arc runs from 60 to 120 degrees in Android arc
        // angles (0 at three o'clock, increasing clockwise), a 60 degree span at the bottom, and
        // values map onto 0..100.
        startAngle = 60;
        endAngle = 120;
        maxValue = 100;
        minValue = 0;
        strokeWidth = dpToPx(4);
        textSize = spToPx(12);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPath = new Path();

        progressPath = new Path();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(dpToPx(2));
        textBounds = new Rect();

        // Colors and the icon are resolved only after the paints exist and the attributes were
        // read; loadIcon uses the context the base constructor stored.
        if (iconResId != 0) {
            loadIcon(iconResId);
        }

        if (textColorResId != 0) {
            textColor = resolveColor(textColorResId);
        }
        if (progressBarColorResId != 0) {
            progressColor = resolveColor(progressBarColorResId);
        }
        if (selectProgressBarColorResId != 0) {
            selectProgressColor = resolveColor(selectProgressBarColorResId);
        }
    }

    /**
     * Rebuilds the arc geometry from the current size and schedules a redraw; returns this so
     * calls can be chained.
     */
    public final BaseDashBoardView refresh() {
        updateArc();
        invalidate();
        return this;
    }

    public final void updateArc() {
        // Inset by the full stroke width on every side so the stroke, which straddles the path,
        // stays inside the view. For example, a 300px view with a 10px stroke gives a 10..290
        // oval.
        arcBounds = new RectF(
                strokeWidth + 0.0F,
                strokeWidth + 0.0F,
                viewWidth - strokeWidth,
                viewHeight - strokeWidth);

        arcPath.reset();
        arcPath.addArc(arcBounds, startAngle, endAngle - startAngle);

        // the background arc is split into four dashes separated by three gaps of stroke width
        arcLength = new PathMeasure(arcPath, false).getLength();
        // Example: arcLength 400 and strokeWidth 10 give (400 - 30) / 4 = 92.5, so four 92.5
        // dashes and three 10 gaps fill exactly 400. The pattern would repeat after the fourth
        // dash, but the path ends there.
        float dashLength = (arcLength - strokeWidth * 3) / 4;
        arcDashEffect = new DashPathEffect(new float[]{dashLength, strokeWidth}, 0);
    }

    /**
     * A 0 id clears the icon without recycling it. The same id with a live bitmap is a no-op. Any
     * other id recycles the previous bitmap before loading, so that bitmap must not be drawn
     * elsewhere afterwards. drawableToBitmap casts, so the resource must be a bitmap drawable.
     */
    public final void loadIcon(int iconRes) {
        if (iconRes == 0) {
            iconResId = 0;
            iconBitmap = null;
            return;
        }

        if (iconResId == iconRes && iconBitmap != null && !iconBitmap.isRecycled()) {
            return;
        }

        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        iconResId = iconRes;
        if (iconResId != 0) {
            Bitmap bitmap = drawableToBitmap(ContextCompat.getDrawable(context, iconResId));
            // If the drawable is missing, scaleBitmap returns null and iconBitmap stays null.
            Bitmap scaledBitmap = scaleBitmap(bitmap, dpToPx(17));
            if (scaledBitmap != null) {
                iconBitmap = scaledBitmap;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base onSizeChanged must run first because updateArc reads the viewWidth and
        // viewHeight it sets.
        updateArc();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // arcPaint is shared by both arcs, so color and path effect are set again before each
        // drawPath.
        arcPaint.setColor(progressColor);
        arcPaint.setPathEffect(arcDashEffect);
        canvas.drawPath(arcPath, arcPaint);
        canvas.restore();

        // The progress arc starts at startAngle and spans progressSweep degrees, rebuilt each draw
        // because the value can change between frames.
        progressPath.reset();
        progressPath.addArc(arcBounds, startAngle, progressSweep);

        // One PathMeasure is created on first draw and reused afterwards through setPath.
        if (pathMeasure == null) {
            pathMeasure = new PathMeasure(progressPath, false);
        } else {
            pathMeasure.setPath(progressPath, false);
        }
        float progressLength = pathMeasure.getLength();
        // Same formula as updateArc, so the progress dashes line up with the background dashes.
        float dashLength = (arcLength - strokeWidth * 3) / 4;

        dashIntervals.clear();
        // An empty sweep still yields two entries, because DashPathEffect needs an even count of
        // at least two intervals.
        if (progressLength == 0) {
            dashIntervals.add(0f);
            dashIntervals.add(0f);
        } else {
            // full dashes for every segment the progress covers, the last one cut to the remaining length
            for (int i = 0; i < 4; i++) {
                // Example: with dashLength 92.5, strokeWidth 10 and progressLength 150, i = 0
                // needs 102.5, passes and adds 92.5, 10. i = 1 needs 205 and fails, so the last
                // dash is 150 - (92.5 + 10) = 47.5 and the loop stops, giving [92.5, 10, 47.5,
                // 10].
                if (progressLength >= (i + 1) * dashLength + strokeWidth * (i + 1)) {
                    dashIntervals.add(dashLength);
                    dashIntervals.add((float) strokeWidth);
                } else {
                    float lastDashLength;
                    // The first segment has no earlier dashes or gaps to subtract.
                    if (i + 1 == 1) {
                        lastDashLength = Math.min(progressLength, dashLength);
                    } else {
                        lastDashLength = progressLength - (dashLength * i + strokeWidth * i);
                        // The cap applies when the progress ends inside the gap after this
                        // segment. For example, progress 200 with the numbers above gives 97.5,
                        // which becomes 92.5.
                        lastDashLength = lastDashLength > dashLength ? dashLength : lastDashLength;
                    }
                    dashIntervals.add(lastDashLength);
                    dashIntervals.add((float) strokeWidth);
                    break;
                }
            }
        }

        // Copied to a primitive array because DashPathEffect takes float[]; a new effect is built
        // each draw since the intervals change.
        float[] reverseIntervals = new float[dashIntervals.size()];
        for (int i = 0; i < dashIntervals.size(); i++) {
            reverseIntervals[i] = dashIntervals.get(i);
        }
        gapDashEffect = new DashPathEffect(reverseIntervals, 0);

        canvas.save();
        // mirror horizontally so the progress grows from the other end of the arc
        canvas.scale(-1, 1, centerX, centerY);
        arcPaint.setColor(selectProgressColor);
        arcPaint.setPathEffect(gapDashEffect);
        canvas.drawPath(progressPath, arcPaint);
        canvas.restore();

        // Title baseline sits textHeight + strokeWidth above the bottom edge, centered
        // horizontally at halfSize.
        if (!TextUtils.isEmpty(title)) {
            canvas.save();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            int textHeight = textBounds.height();
            canvas.drawText(title, (float) halfSize, (float) (viewHeight - textHeight - strokeWidth), textPaint);
            canvas.restore();
        }

        // The icon is drawn only with a non-empty title. Its top sits two icon heights plus the
        // stroke and text height above the bottom; a 17px icon, 10px stroke and 12px text put it
        // at viewHeight - 56.
        if (iconBitmap != null && !TextUtils.isEmpty(title)) {
            canvas.save();
            int iconHeight = iconBitmap.getHeight();
            int iconWidth = iconBitmap.getWidth();
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            int textHeight = textBounds.height();
            float bitmapY = viewHeight - (iconHeight * 2.0F + strokeWidth + textHeight);
            canvas.drawBitmap(iconBitmap, halfSize - iconWidth / 2.f, bitmapY, bitmapPaint);
            canvas.restore();
        }
    }

    @Override
    public final void setDashboardValue(float value) {
        // Negative values are dropped. The value is then truncated to int and capped at maxValue
        // before mapping.
        if (value < 0) {
            return;
        }

        if (dashboardValue != value) {
            dashboardValue = (int) value;
            float v = Math.min(dashboardValue, maxValue);
            // ratio of the raw int bit patterns; equals sweep / max for small positive values
            float ratio = Float.intBitsToFloat(endAngle - startAngle) / Float.intBitsToFloat(maxValue);
            // Example: span 120 - 60 = 60 and maxValue 100 give a ratio of 0.6. A value of 50
            // yields a 30 degree sweep, and anything above 100 stays at 60.
            progressSweep = ratio * v;
            invalidate();
        }
    }
}

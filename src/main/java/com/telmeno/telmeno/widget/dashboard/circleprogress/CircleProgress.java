/*
 * Draws a dial: a full background arc, a progress arc over the share of it given by percent, and
 * the value text with an optional unit, hint and icon around the center. The constructor turns
 * defaults and XML attributes into the paints. onSizeChanged fits a square arc rectangle inside
 * the padding and sets any multi-color gradient, and onDraw paints from those. setValue animates
 * percent from where it is now to the new target, and each frame rewrites percent and value and
 * redraws; detaching cancels the animation.
 */
package com.telmeno.telmeno.widget.dashboard.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.telmeno.telmeno.R;

import java.util.Locale;

/**
 * 圆弧进度：背景弧上画出当前值对应的进度弧，中间显示数值、单位和提示文字。
 */
public class CircleProgress extends View {

    private final Paint bgArcPaint = new Paint();
    private final Paint arcPaint = new Paint();
    private final Paint valuePaint = new Paint();
    private final Paint unitPaint = new Paint();
    private final Paint hintPaint = new Paint();
    private final RectF arcRect = new RectF();

    private int[] arcColors;
    private float startAngle;
    private float sweepAngle;
    private float maxValue;
    private float value;
    private float percent;
    private int precision;
    private long animTime;
    private String unit;
    private String hint;
    private float textOffsetPercentInRadius;
    private Drawable topIcon;
    private float topIconSize;
    private float topIconOffsetPercentInRadius;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp and sp turn the built-in defaults into pixels; sizes read from XML come back in
        // pixels already.
        float dp = getResources().getDisplayMetrics().density;
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        boolean antiAlias = true;
        float arcWidth = 10 * dp;
        float bgArcWidth = 10 * dp;
        int bgArcColor = Color.LTGRAY;
        int valueColor = Color.BLACK;
        int unitColor = Color.GRAY;
        int hintColor = Color.GRAY;
        float valueSize = 28 * sp;
        float unitSize = 14 * sp;
        float hintSize = 14 * sp;
        // Angles follow the canvas: 0 is three o'clock and angles grow clockwise, so 135 with a
        // 270 sweep runs from lower left over the top to lower right.
        startAngle = 135;
        sweepAngle = 270;
        maxValue = 100;
        animTime = 1000;
        textOffsetPercentInRadius = 0.33f;
        topIconOffsetPercentInRadius = 0.5f;
        topIconSize = 24 * dp;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
            antiAlias = a.getBoolean(R.styleable.CircleProgressBar_antiAlias, true);
            hint = a.getString(R.styleable.CircleProgressBar_hint);
            hintColor = a.getColor(R.styleable.CircleProgressBar_hintColor, hintColor);
            hintSize = a.getDimension(R.styleable.CircleProgressBar_hintSize, hintSize);
            value = a.getFloat(R.styleable.CircleProgressBar_value, 0);
            maxValue = a.getFloat(R.styleable.CircleProgressBar_maxValue, maxValue);
            precision = a.getInt(R.styleable.CircleProgressBar_precision, 0);
            valueColor = a.getColor(R.styleable.CircleProgressBar_valueColor, valueColor);
            valueSize = a.getDimension(R.styleable.CircleProgressBar_valueSize, valueSize);
            unit = a.getString(R.styleable.CircleProgressBar_unit);
            unitColor = a.getColor(R.styleable.CircleProgressBar_unitColor, unitColor);
            unitSize = a.getDimension(R.styleable.CircleProgressBar_unitSize, unitSize);
            arcWidth = a.getDimension(R.styleable.CircleProgressBar_arcWidth, arcWidth);
            startAngle = a.getFloat(R.styleable.CircleProgressBar_startAngle, startAngle);
            sweepAngle = a.getFloat(R.styleable.CircleProgressBar_sweepAngle, sweepAngle);
            bgArcColor = a.getColor(R.styleable.CircleProgressBar_bgArcColor, bgArcColor);
            bgArcWidth = a.getDimension(R.styleable.CircleProgressBar_bgArcWidth, bgArcWidth);
            textOffsetPercentInRadius = a.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, textOffsetPercentInRadius);
            animTime = a.getInt(R.styleable.CircleProgressBar_animTime, (int) animTime);
            topIcon = a.getDrawable(R.styleable.CircleProgressBar_topIcon);
            topIconSize = a.getDimension(R.styleable.CircleProgressBar_topIconSize, topIconSize);
            topIconOffsetPercentInRadius = a.getFloat(R.styleable.CircleProgressBar_topIconOffsetPercentInRadius, topIconOffsetPercentInRadius);
            // arcColors may name an int array for a gradient or a single color; when getIntArray
            // fails, the same attribute is read as one color instead.
            int colorsId = a.getResourceId(R.styleable.CircleProgressBar_arcColors, 0);
            if (colorsId != 0) {
                try {
                    arcColors = getResources().getIntArray(colorsId);
                } catch (Exception e) {
                    arcColors = new int[]{a.getColor(R.styleable.CircleProgressBar_arcColors, Color.GREEN)};
                }
            } else if (a.hasValue(R.styleable.CircleProgressBar_arcColors)) {
                arcColors = new int[]{a.getColor(R.styleable.CircleProgressBar_arcColors, Color.GREEN)};
            }
            a.recycle();
        }
        // Without any color the arc is plain green; later code reads arcColors[0] and
        // arcColors.length, so the array must not be empty.
        if (arcColors == null || arcColors.length == 0) {
            arcColors = new int[]{Color.GREEN};
        }
        setupPaint(bgArcPaint, antiAlias, bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        setupPaint(arcPaint, antiAlias, arcColors[0]);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        setupPaint(valuePaint, antiAlias, valueColor);
        valuePaint.setTextSize(valueSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        setupPaint(unitPaint, antiAlias, unitColor);
        unitPaint.setTextSize(unitSize);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        setupPaint(hintPaint, antiAlias, hintColor);
        hintPaint.setTextSize(hintSize);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        // percent is the filled share clamped to 0..1, while value keeps the number as given: with
        // maxValue 100 and value 150 the arc is full but the text reads 150, and a maxValue of 0
        // or less leaves the arc empty.
        percent = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
    }

    private static void setupPaint(Paint paint, boolean antiAlias, int color) {
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = Math.max(arcPaint.getStrokeWidth(), bgArcPaint.getStrokeWidth());
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // A stroke is centered on the circle, so half of it lies outside the radius: a 200-pixel
        // square with a 30-pixel stroke gives radius 85 and a rectangle from 15 to 185.
        float radius = Math.max(0f, (size - stroke) / 2f);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The constructor already set one color; only two or more colors get a sweep gradient,
        // built here because it needs the center.
        if (arcColors.length > 1) {
            SweepGradient gradient = new SweepGradient(cx, cy, arcColors, null);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // A sweep gradient starts at three o'clock; rotating it by startAngle minus one degree
            // puts the first color at the arc's start, and the seam where the last color meets the
            // first falls just before it.
            matrix.setRotate(startAngle - 1, cx, cy);
            gradient.setLocalMatrix(matrix);
            arcPaint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgArcPaint);
        // The progress arc covers sweepAngle times percent; for example, 270 times 0.5 is 135
        // degrees from the start.
        canvas.drawArc(arcRect, startAngle, sweepAngle * percent, false, arcPaint);
        float cx = arcRect.centerX();
        float cy = arcRect.centerY();
        float radius = arcRect.width() / 2f;
        // precision sets the decimal places, so 2 formats 12.5 as 12.50 with the device locale's
        // decimal mark. The baseline is shifted by half of descent plus ascent, where ascent is
        // negative, which centers the digits vertically on cy.
        canvas.drawText(String.format(Locale.getDefault(), "%." + precision + "f", value), cx,
                cy - (valuePaint.descent() + valuePaint.ascent()) / 2f, valuePaint);
        if (unit != null) {
            // The unit sits below the center and the hint the same distance above it, at
            // textOffsetPercentInRadius of the radius; 0.33 on radius 85 is about 28 pixels.
            canvas.drawText(unit, cx, cy + radius * textOffsetPercentInRadius, unitPaint);
        }
        if (hint != null) {
            canvas.drawText(hint, cx, cy - radius * textOffsetPercentInRadius, hintPaint);
        }
        if (topIcon != null) {
            // The icon is centered topIconOffsetPercentInRadius of the radius above the center, in
            // a square topIconSize wide, and is drawn after the hint, so it covers the hint where
            // they overlap.
            float iconCy = cy - radius * topIconOffsetPercentInRadius;
            int half = (int) (topIconSize / 2);
            topIcon.setBounds((int) cx - half, (int) iconCy - half, (int) cx + half, (int) iconCy + half);
            topIcon.draw(canvas);
        }
    }

    /**
     * Moves the arc from its current value to the new one over animTime.
     */
    public void setValue(float newValue) {
        // The target is clamped to 0..maxValue, so with maxValue 100 a call with 150 animates to a
        // full arc and a call with -5 to an empty one.
        float target = Math.max(0f, Math.min(maxValue, newValue));
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current percent lets an interrupted animation continue from what is on
        // screen instead of jumping.
        float start = percent;
        float end = maxValue > 0 ? target / maxValue : 0f;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(animTime);
        animator.addUpdateListener(animation -> onProgressAnimationUpdate(this, animation));
        animator.start();
    }

    public static void onProgressAnimationUpdate(CircleProgress view, ValueAnimator animation) {
        // value is derived from percent on each frame, so the text counts up or down with the arc
        // and ends at the clamped target rather than at the number passed in.
        view.percent = (float) animation.getAnimatedValue();
        view.value = view.percent * view.maxValue;
        view.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Canceling on detach stops frames from updating and invalidating a view that is no longer
        // attached.
        if (animator != null) {
            animator.cancel();
        }
    }
}

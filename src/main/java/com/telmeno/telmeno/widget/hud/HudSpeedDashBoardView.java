/*
 * Draws an upper half-circle gauge: a full-length background arc in bgColor, a progress arc over
 * it filled with a sweep gradient, a bitmap scaled to fit inside the ring, and title, value and
 * unit text stacked above the centre. The constructor turns colour resource ids from XML
 * attributes into colour ints. onMeasure fits the arc rectangle inside the padding, and
 * onSizeChanged drops the cached gradient and bitmap so that the next onDraw rebuilds them for the
 * new size. setDashboardValue turns a value into progressSweep and requests a redraw, and onDraw
 * reads that sweep.
 */
package com.telmeno.telmeno.widget.hud;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.BaseDashBoardView;

/**
 * 仪表盘view
 *
 */
public class HudSpeedDashBoardView extends BaseDashBoardView {
    /**
     * Spacing in px between the ring's inner edge and the background bitmap; onDraw takes it off
     * both sides of the bitmap width and once off its height.
     */
    public final int gapPx = dpToPx(10);
    /**
     * Shared by both arc paints, and used to inset arcBounds by half its value so the stroke stays
     * within the padding.
     */
    public final int strokeWidth; // 描边宽度
    public final Paint progressPaint; // 画笔
    public final Paint textPaint; // 画笔
    public final Paint backgroundPaint; // 画笔
    /**
     * Oval that both arcs are drawn on; onMeasure fills it in.
     */
    public final RectF arcBounds = new RectF(); // 矩形
    /**
     * Scratch rectangle reused for every text measurement in onDraw, so each value read from it
     * must be taken before the next getTextBounds call.
     */
    public final Rect textBounds = new Rect(); // 矩形

    /**
     * Built lazily in onDraw around the current centre and cleared by onSizeChanged; it stays null
     * when fewer than two gradient colours are configured, which leaves the progress arc in the
     * paint's plain colour.
     */
    public SweepGradient sweepGradient;
    /**
     * Null unless the array colour attribute was given.
     */
    public @ColorInt
    int[] gradientColors;
    /**
     * These colour ints stay 0, which is fully transparent, when their attribute is absent.
     */
    public @ColorInt
    int realTimeTextColor;
    public @ColorInt
    int unitTextColor;
    public @ColorInt
    int titleTextColor;
    public @ColorInt
    int bgColor;
    /**
     * Title baseline; the baseline of the value and unit text is placed relative to it.
     */
    public final PointF titlePosition = new PointF();
    /**
     * Resource ids read from XML; 0 means the attribute was not set, and the matching colour is
     * then left alone.
     */
    public @ArrayRes
    int arrayColorResId;
    public @ColorRes
    int realTimeTextColorResId;
    public @ColorRes
    int unitTextColorResId;
    public @ColorRes
    int titleTextColorResId;
    public @ColorRes
    int bgColorResId;
    /**
     * Cached, scaled copy of the background image; onSizeChanged recycles and clears it.
     */
    public Bitmap scaledBackground;

    public HudSpeedDashBoardView(Context context) {
        this(context, null);
    }

    public HudSpeedDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HudSpeedDashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HudSpeedDashBoardView, defStyleAttr, 0);

        // With no attributes set, every resource id keeps 0, so none of the colour lookups below
        // run.
        if (ta.getIndexCount() > 0) {
            this.arrayColorResId = ta.getResourceId(R.styleable.HudSpeedDashBoardView_hud_sdbv_array_color, 0);
            this.realTimeTextColorResId = ta.getResourceId(R.styleable.HudSpeedDashBoardView_hud_sdbv_text_color_real_time, 0);
            this.unitTextColorResId = ta.getResourceId(R.styleable.HudSpeedDashBoardView_hud_sdbv_text_color_unit, 0);
            this.titleTextColorResId = ta.getResourceId(R.styleable.HudSpeedDashBoardView_hud_sdbv_text_color_title, 0);
            this.bgColorResId = ta.getResourceId(R.styleable.HudSpeedDashBoardView_hud_sdbv_bg_color, 0);
        }
        ta.recycle();

        // Fixed range of 0 to 240. Android measures angles clockwise from 3 o'clock, so going from
        // 180 (9 o'clock) to 360 traces the upper half of the oval.
        maxValue = 240;
        minValue = 0;
        startAngle = 180;
        endAngle = 360;

        unitText = "x1000r/min";

        // 初始化描边宽度
        strokeWidth = dpToPx(20);

        // 实例化画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (arrayColorResId != 0) {
            TypedArray array = getResources().obtainTypedArray(arrayColorResId);
            gradientColors = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Each array entry is itself a colour resource reference, resolved through its id.
                gradientColors[i] = ContextCompat.getColor(this.context, array.getResourceId(i, 0));
            }
            array.recycle();
        }

        if (realTimeTextColorResId != 0) {
            this.realTimeTextColor = ContextCompat.getColor(this.context, realTimeTextColorResId);
        }
        if (unitTextColorResId != 0) {
            this.unitTextColor = ContextCompat.getColor(this.context, unitTextColorResId);
        }
        if (titleTextColorResId != 0) {
            this.titleTextColor = ContextCompat.getColor(this.context, titleTextColorResId);
        }

        if (bgColorResId != 0) {
            this.bgColor = ContextCompat.getColor(this.context, bgColorResId);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shifts all later drawing down by halfSize / 2, so centerX and centerY below refer to the
        // shifted space.
        canvas.translate(0, halfSize / 2f);
        /// 空处理仪表盘
        backgroundPaint.setColor(bgColor);
        // The track always sweeps the full 180 degrees, whatever the value.
        canvas.drawArc(arcBounds, startAngle, 180f, false, backgroundPaint);

        canvas.save();
        // 实例化扫描渐变
        if (sweepGradient == null && gradientColors != null && gradientColors.length >= 2) {
            // With exactly two colours, the stops 0 and 0.5 put the first colour at the arc's
            // start and the second half a turn later at its end, and past 0.5 the last colour
            // holds. With more colours the stops spread over the whole turn, so with three colours
            // only the first two bound the visible half (at 0 and 0.5).
            sweepGradient = new SweepGradient(centerX, centerY, gradientColors,
                    gradientColors.length == 2 ? new float[]{0f, 0.5f} : null);
            Matrix gradientMatrix = new Matrix();
            // A sweep gradient starts at 3 o'clock; rotating it by startAngle about the centre
            // lines its first stop up with the arc's start.
            gradientMatrix.setRotate(startAngle, centerX, centerY);
            sweepGradient.setLocalMatrix(gradientMatrix);
        }
        progressPaint.setShader(sweepGradient);
        // The sweep angle comes from setDashboardValue.
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, progressPaint);
        canvas.restore();

        /// 空处理仪表盘
        if (scaledBackground == null) {
            // Decoded and scaled only when no cached copy exists, that is on the first draw and
            // after each size change.
            Bitmap background = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hud_speed_bg);
            if (background != null) {
                // The bitmap width leaves out the whole stroke (half on each side) and one gap on
                // each side; its height is the radius less half the stroke and one gap. For
                // example, a 600 px square arcBounds with a 60 px stroke and a 30 px gap gives 600
                // - (60 + 60) = 480 by 300 - 30 - 30 = 240.
                int dashBoardWidth = (int) (arcBounds.right - arcBounds.left);
                int dashBoardHeight = (int) ((arcBounds.bottom - arcBounds.top) / 2) - strokeWidth / 2 - gapPx;
                this.scaledBackground = Bitmap.createScaledBitmap(background, dashBoardWidth - (strokeWidth + gapPx * 2), dashBoardHeight, true);
            }
        }
        if (scaledBackground != null) {
            int scaledBackgroundWidth = scaledBackground.getWidth();
            int scaledBackgroundHeight = scaledBackground.getHeight();
            // Centred horizontally with its bottom edge on centerY, so it sits inside the upper
            // half-ring.
            canvas.drawBitmap(scaledBackground, centerX - scaledBackgroundWidth / 2f, centerY - scaledBackgroundHeight, null);
        }

        /// 标题
        canvas.save();
        // 设置文字宽度
        textPaint.setStrokeWidth(dpToPx(2));
        // 设置文字大小
        textPaint.setTextSize(spToPx(20));
        // 设置文字对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(titleTextColor);
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        titlePosition.x = centerX;
        // Title baseline sits half its own text height above centerY, just above the bitmap's
        // bottom edge.
        titlePosition.y = centerY - textBounds.height() / 2f;
        canvas.drawText(title, titlePosition.x, titlePosition.y, textPaint);
        canvas.restore();

        canvas.save();
        /// 实时数率
        int titleTextHeight = textBounds.height();
        // The unit is measured while the paint still has the title's 20sp size, which is the same
        // size it is drawn at later.
        textPaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
        int unitTextWidth = textBounds.width();

        textPaint.setColor(realTimeTextColor);
        // 设置文字宽度
        textPaint.setStrokeWidth(dpToPx(2));
        // 设置文字大小
        textPaint.setTextSize(spToPx(40));
        // 设置文字对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The cast drops any fraction before formatting.
        String realTimeText = formatValue((int) dashboardValue);
        // 计算文字所占矩形宽度
        textPaint.getTextBounds(realTimeText, 0, realTimeText.length(), textBounds);
        int realTimeTextWidth = textBounds.width();

        // Both texts are centre-aligned and the unit follows the value, so the value's centre sits
        // half the unit's width left of centre, which centres the pair.
        float startX = centerX - unitTextWidth / 2f;
        // The value baseline sits one title height plus 12dp above the title baseline.
        float startY = titlePosition.y - titleTextHeight - dpToPx(12);
        // 绘制文字
        canvas.drawText(realTimeText, startX, startY, textPaint);

        /// 单位数率
        textPaint.setColor(unitTextColor);
        // 设置文字宽度
        textPaint.setStrokeWidth(dpToPx(2));
        // 设置文字大小
        textPaint.setTextSize(spToPx(20));
        // 设置文字对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The unit's centre lies half the value width plus half the unit width to the right of the
        // value's centre, so the two texts touch. Example: centerX 300, unit 100 wide and value 60
        // wide give startX 250, the value from 220 to 280, and the unit centred at 330 from 280 to
        // 380; the pair spans 220 to 380 around 300.
        canvas.drawText(unitText, startX + realTimeTextWidth / 2f + unitTextWidth / 2f, startY, textPaint);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The oval is inset by the padding plus half the stroke so the stroked arc stays within
        // the content area.
        arcBounds.left = 0 + getPaddingLeft() + strokeWidth / 2f;
        arcBounds.right = viewWidth - getPaddingRight() - strokeWidth / 2f;
        arcBounds.top = 0 + getPaddingTop() + strokeWidth / 2f;
        arcBounds.bottom = viewHeight - getPaddingBottom() - strokeWidth / 2f;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Gradient and bitmap depend on the centre and size, so both are dropped here and the next
        // onDraw rebuilds them.
        sweepGradient = null;
        // The old bitmap is freed before the reference is cleared; the check avoids recycling it
        // twice.
        if (scaledBackground != null && !scaledBackground.isRecycled()) {
            scaledBackground.recycle();
        }
        scaledBackground = null;
    }

    @Override
    public final void setDashboardValue(float dashboardValue) {
        // Negative values are ignored and the previous value stays.
        if (dashboardValue < 0) {
            return;
        }

        // The value is stored truncated to an int, while the compare uses the float, so 120.5
        // after 120 still stores 120 and redraws.
        if (this.dashboardValue != dashboardValue) {
            this.dashboardValue = (int) dashboardValue;
            // Clamped to maxValue so the sweep never passes the arc's end.
            float realDashboardValue = Math.min(this.dashboardValue, maxValue);
            this.progressSweep = 360f - startAngle;
            float oldAngle = realDashboardValue;
            float allAngle = maxValue;
            // Sweep = (360 - startAngle) / maxValue * value. For example, 120 gives 180 / 240 *
            // 120 = 90 degrees, and anything from 240 up gives the full 180.
            this.progressSweep = this.progressSweep / allAngle * oldAngle;
            invalidate();
        }
    }
}

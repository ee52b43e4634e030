/*
 * Draws a semicircular gauge. It shows a background arc and a gradient progress arc over the top
 * half, a pointer bitmap that turns with the progress, a centre bitmap, a ring of 51 dots lit up
 * to the progress point, and value, title and unit text. setDashboardValue turns the value into
 * progressSweep in degrees and invalidates. onDraw uses that one number for the arc length, the
 * pointer rotation and the dot colours. onMeasure sets arcBounds, and onSizeChanged drops the
 * shader and bitmaps so that onDraw rebuilds them at the new size.
 */
package com.telmeno.telmeno.widget.hud;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.BaseDashBoardView;

public class HudShineDashBoardView extends BaseDashBoardView {

    public int arrayColorRes;
    public int progressBarBgColorRes;
    public int realTimeTextColorRes;
    public int titleColorRes;
    public int unitColorRes;
    public int progressBarBgColor;
    public int realTimeTextColor;
    public int titleColor;
    public int unitColor;
    /**
     * Only read while progressPaint is built in the constructor, where it decides whether the glow
     * filter is attached.
     */
    public boolean progressBarShadow;
    public final RectF arcBounds;
    public final Rect textBounds;
    public final int strokeWidth;
    public final Paint backgroundArcPaint;
    public final Paint progressPaint;
    public final Paint dotPaint;
    public final Paint valueTextPaint;
    /**
     * Decoded and scaled on the first draw after each size change, and recycled in onSizeChanged.
     */
    public Bitmap pointerBitmap, centerBitmap;
    /**
     * Built lazily in onDraw around the view centre and cleared in onSizeChanged, because the
     * centre moves with the size.
     */
    public SweepGradient sweepShader;
    public int dotColorRes;
    public int dotColor;
    public int[] gradientColors;

    public HudShineDashBoardView(Context context) {
        this(context, null);
    }

    public HudShineDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HudShineDashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化屬性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HudShineDashBoardView, defStyleAttr, 0);
        if (typedArray.getIndexCount() > 0) {
            arrayColorRes = typedArray.getResourceId(R.styleable.HudShineDashBoardView_hud_array_color, 0);
            progressBarBgColorRes = typedArray.getResourceId(R.styleable.HudShineDashBoardView_hud_progress_bar_bg_color, 0);
            realTimeTextColorRes = typedArray.getResourceId(R.styleable.HudShineDashBoardView_hsdbv_text_color_real_time, 0);
            titleColorRes = typedArray.getResourceId(R.styleable.HudShineDashBoardView_hud_text_color_title, 0);
            unitColorRes = typedArray.getResourceId(R.styleable.HudShineDashBoardView_hud_text_color_unit, 0);
            progressBarShadow = typedArray.getBoolean(R.styleable.HudShineDashBoardView_hud_is_progress_bar_shadow, false);
            dotColorRes = typedArray.getResourceId(R.styleable.HudShineDashBoardView_hud_progress_bar_dot_color, 0);
        }
        typedArray.recycle();

        // 基礎配置
        this.maxValue = 240;
        this.minValue = 0;
        this.startAngle = 180;
        this.endAngle = 180;
        this.unitText = "x100/rmin";
        this.title = "\u8f6c\u901f";

        this.arcBounds = new RectF();
        this.textBounds = new Rect();
        // 進度條畫筆
        this.strokeWidth = dpToPx(16);
        this.progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        // Adds a SOLID glow of radius 30 around the progress arc when the attribute is set.
        if (progressBarShadow) progressPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        // 進度條背景畫筆
        this.backgroundArcPaint = new Paint();
        backgroundArcPaint.setStyle(Paint.Style.STROKE);
        // 圓角化進度條
        backgroundArcPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundArcPaint.setStrokeWidth(strokeWidth);
        backgroundArcPaint.setAntiAlias(true);
        // 分隔點畫筆
        this.dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        // 文字畫筆
        this.valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);

        // 處理顏色陣列
        if (arrayColorRes != 0) {
            TypedArray ta = getResources().obtainTypedArray(arrayColorRes);
            this.gradientColors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                gradientColors[i] = ContextCompat.getColor(this.context, ta.getResourceId(i, 0));
            }
            ta.recycle();
        }
        // 單色設置
        if (progressBarBgColorRes != 0) {
            this.progressBarBgColor = ContextCompat.getColor(this.context, progressBarBgColorRes);
        }
        if (realTimeTextColorRes != 0) {
            this.realTimeTextColor = ContextCompat.getColor(this.context, realTimeTextColorRes);
        }
        if (titleColorRes != 0) {
            this.titleColor = ContextCompat.getColor(this.context, titleColorRes);
        }
        if (unitColorRes != 0) {
            this.unitColor = ContextCompat.getColor(this.context, unitColorRes);
        }
        if (dotColorRes != 0) {
            this.dotColor = ContextCompat.getColor(this.context, dotColorRes);
        }

    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        int progressBarBgColor = this.progressBarBgColor;
        Paint dotPaint = this.dotPaint;
        int strokeWidth = this.strokeWidth;
        Rect textBounds = this.textBounds;
        Paint valueTextPaint = this.valueTextPaint;
        super.onDraw(canvas);

        // 繪製进度条
        backgroundArcPaint.setColor(progressBarBgColor);
        // Draws the full 180° track from 9 o'clock clockwise to 3 o'clock; the progress arc is
        // drawn over it from the same start.
        canvas.drawArc(arcBounds, startAngle, endAngle, false, backgroundArcPaint);
        // 繪製動態漸變
        canvas.save();
        // Needs at least two colours; otherwise the shader stays null and the progress arc uses
        // the paint's own colour.
        if (sweepShader == null && gradientColors != null && gradientColors.length >= 2) {
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY, this.gradientColors,
                    gradientColors.length == 5 ? new float[]{0, 0.104f, 0.512f, 0.729f, 0.833f} : null);
            Matrix matrix = new Matrix();
            // Rotated by startAngle so that gradient position 0 lines up with the start of the
            // arc. The five positions are used only with five colours; other counts spread evenly.
            matrix.setRotate(startAngle, centerX, centerY);
            sweepGradient.setLocalMatrix(matrix);
            sweepShader = sweepGradient;
        }
        progressPaint.setShader(sweepShader);
        // progressSweep is in degrees, so this arc ends at the value's angle.
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, progressPaint);
        canvas.restore();

        // 繪製指針
        float pointerSize = ((halfSize - strokeWidth - strokeWidth / 2f - dpToPx(12)) * 0.84f);
        if (pointerBitmap == null) {
            Bitmap pointer = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hud_pointer);
            if (pointer != null) pointerBitmap = scaleBitmap(pointer, (int) pointerSize);
        }
        if (pointerBitmap != null) {
            canvas.save();
            // 指針角度計算 (原始角度270度加上當前進度)
            float pointerAngle = 270 + progressSweep;
            // 設置旋轉角度 (繞中心點旋轉)
            canvas.rotate(pointerAngle, centerX, centerY);
            // The bitmap's bottom-right corner sits on the centre, so the canvas rotation swings
            // the image about that corner by one degree for each degree of progress.
            canvas.drawBitmap(pointerBitmap, centerX - pointerBitmap.getWidth(), centerY - pointerBitmap.getHeight(), null);
            canvas.restore();
        }
        if (centerBitmap == null) {
            Bitmap central = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hud_central_circle);
            if (central != null) {
                // Diameter of the circle just inside the arc's inner edge, with strokeWidth / 2 in
                // integer division: halfSize 200 and strokeWidth 48 give (200 - 48 - 24) × 2 =
                // 256.
                int size =(halfSize - strokeWidth - strokeWidth / 2) * 2;
                centerBitmap = Bitmap.createScaledBitmap(central, size, size, true);
            }
        }
        if (centerBitmap != null) {
            int bitmapWidth = centerBitmap.getWidth();
            int bitmapHeight = centerBitmap.getHeight();

            // 計算繪製位置，參考圖標中心
            float dx = centerX - (bitmapWidth / 2f);
            float dy = centerY - (bitmapHeight / 2f);
            canvas.drawBitmap(centerBitmap, dx, dy, null);
        }
        // 繪製分隔點
        canvas.save();
        // The dots sit 10dp inside the arc's inner edge.
        float dotsRadius = halfSize - strokeWidth - strokeWidth / 2f - dpToPx(10);
        // 分隔點之間的角度
        float angle = (endAngle / (50 + 0f));
        float dotSize = dpToPx(1);
        float currentAngle;
        for (int i = 0; i <= 50; i++) {
            currentAngle = startAngle + angle * i;
            // 根據進度設置分隔點顏色
            if (progressSweep != 0 && ((int)currentAngle == (int)(startAngle + progressSweep) || Math.round(currentAngle) <= (startAngle + progressSweep))) {
                dotPaint.setColor(dotColor);
            } else {
                dotPaint.setColor(progressBarBgColor);
            }
            double radian = Math.toRadians(currentAngle);
            // Angles follow the canvas convention of clockwise from 3 o'clock with y pointing
            // down, the same as drawArc, so the dots line up with the arc.
            float x = centerX + (float) (dotsRadius * Math.cos(radian));
            float y = centerY + (float) (dotsRadius * Math.sin(radian));
            // 繪製分隔點 (小圓點)
            canvas.drawCircle(x, y, dotSize, dotPaint);
        }
        canvas.restore();
        // 繪製實時數值
        canvas.save();
        valueTextPaint.setColor(realTimeTextColor);
        valueTextPaint.setStrokeWidth(dpToPx(2));
        valueTextPaint.setTextSize(spToPx(40));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        // Truncated to an int; the baseline is half its height below the centre, which centres the
        // digits vertically.
        String value = formatValue((int) dashboardValue);
        valueTextPaint.getTextBounds(value, 0, value.length(), textBounds);
        canvas.drawText(value, centerX, centerY + (textBounds.height() / 2f), valueTextPaint);
        canvas.restore();
        // 繪製標題
        canvas.save();
        // The value's height is kept before textBounds is reused for the unit; the title sits 15dp
        // above the value and the unit 15dp below it.
        int valueHeight = textBounds.height();
        valueTextPaint.setStrokeWidth(dpToPx(2));
        valueTextPaint.setTextSize(spToPx(24));
        valueTextPaint.setColor(titleColor);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        int verticalPadding = dpToPx(15);
        canvas.drawText(title, centerX, centerY - (valueHeight / 2f) - verticalPadding, valueTextPaint);
        // 繪製單位
        valueTextPaint.setTextSize(spToPx(20));
        valueTextPaint.setColor(unitColor);
        valueTextPaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
        // The unit's own height is added because drawText places text by its baseline, so the
        // unit's top lands 15dp under the value.
        canvas.drawText(unitText, centerX, centerY + (valueHeight / 2f) + verticalPadding + textBounds.height(), valueTextPaint);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 計算圓弧的矩形區域
        arcBounds.left = getPaddingLeft() + 0f + strokeWidth;
        arcBounds.right = viewWidth - (getPaddingRight() + strokeWidth);
        arcBounds.top = getPaddingTop() + 0f + strokeWidth;
        arcBounds.bottom = viewHeight - getPaddingBottom() - strokeWidth;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 因為尺寸改變，需要重置漸變着色器
        sweepShader = null;
        // The old bitmaps are recycled to free their pixel memory before the references are
        // dropped; onDraw decodes and scales new ones.
        if (centerBitmap != null && !centerBitmap.isRecycled()) centerBitmap.recycle();
        if (pointerBitmap != null && !pointerBitmap.isRecycled()) pointerBitmap.recycle();
        centerBitmap = null;
        pointerBitmap = null;
    }

    @Override
    public final void setDashboardValue(float value) {
        // Rounded to an int before the comparison, so only a change of at least one whole step
        // triggers a redraw; negative values are ignored.
        int valueInt = Math.round(value);
        if (valueInt < 0 || valueInt == dashboardValue) {
            return;
        }

        this.dashboardValue = valueInt;
        float tempValue = Math.min(dashboardValue, maxValue);
        // Degrees per unit: 180 / 240 = 0.75, so 240 fills the half circle and 100 sweeps 75°.
        // Values above maxValue are clamped, and since the range starts at 0 no offset is
        // subtracted.
        float derivation = endAngle / (float)maxValue;
        this.progressSweep = derivation * tempValue;
        this.invalidate();
    }


}

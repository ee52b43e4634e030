/*
 * Draws a horizontal progress bar: a full-width line in bgColor, then a line from the left edge in
 * slideColor whose length follows dashboardValue. onSizeChanged sets the stroke width to the view
 * height, so both lines fill the bar's height. The two colors come from XML attributes, and
 * setDashboardValue stores whole numbers only.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

/**
 * describe: 长条进度
 */
@SuppressWarnings("unused")
public class LongProgressDashBoardView extends BaseDashBoardView {

    public final Paint paint;
    public int bgColor, slideColor, bgColorRes, slideColorRes;

    public LongProgressDashBoardView(Context context) {
        this(context, null);
    }

    public LongProgressDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongProgressDashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only when attrs is given. Otherwise both *Res fields stay ID_NULL
        // and both colors stay 0, which is transparent.
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LongProgressDashBoardView);
            bgColorRes = array.getResourceId(R.styleable.LongProgressDashBoardView_lpdbv_bg_Color, Resources.ID_NULL);
            slideColorRes = array.getResourceId(R.styleable.LongProgressDashBoardView_lpdbv_slide_Color, Resources.ID_NULL);
            array.recycle();
        }
        maxValue = 100;
        minValue = 0;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (bgColorRes != Resources.ID_NULL) {
            bgColor = ContextCompat.getColor(context, bgColorRes);
        }
        if (slideColorRes != Resources.ID_NULL) {
            slideColor = ContextCompat.getColor(context, slideColorRes);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 背景线条
        super.onDraw(canvas);
        paint.setColor(bgColor);
        canvas.drawLine(0, viewHeight / 2f, viewWidth, viewHeight / 2f, paint);
        // 当前进度
        paint.setColor(slideColor);
        float max = Float.intBitsToFloat(viewWidth);
        float pro = max / Float.intBitsToFloat(maxValue);
        canvas.drawLine(0, viewHeight / 2f, dashboardValue * pro, viewHeight / 2f, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // halfSize is half the smaller side, using integer division, so a 201 by 50 view gives 25.
        viewWidth = measureSize(widthMeasureSpec, getViewSize());
        viewHeight = measureSize(heightMeasureSpec, getViewSize());
        this.halfSize = Math.min(viewWidth, viewHeight) / 2;
        setMeasuredDimension(viewWidth, viewHeight);
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        this.halfSize = Math.min(w, h) / 2;
        centerY = centerX = viewWidth / 2f;
        // Both lines are centered at viewHeight / 2, so a stroke as wide as the view height covers
        // the bar from top to bottom.
        paint.setStrokeWidth(viewHeight);
    }

    /**
     * 设置Dashboard当前值
     * 非int 自动取小数点
     */
    @Override
    public final void setDashboardValue(float dashboardValue) {
        // Negative values and the unchanged value are ignored. The cast truncates after clamping,
        // so 42.7 stores 42 and 130 with max 100 stores 100.
        if (dashboardValue < 0 || this.dashboardValue == dashboardValue) {
            return;
        }
        this.dashboardValue = (int) Math.min(dashboardValue, this.maxValue);
        invalidate();
    }
}

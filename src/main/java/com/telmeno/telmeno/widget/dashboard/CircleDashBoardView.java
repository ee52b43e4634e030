/*
 * Draws a circular gauge: a thick arc that grows clockwise from the bottom in proportion to the
 * value and is tinted by a sweep gradient, with the number in the centre, the unit above it and
 * the title below it. The constructor reads three resource ids from XML and sets defaults.
 * onMeasure fits arcBounds inside the padding and drops the gradient. onDraw rebuilds the gradient
 * when needed and paints the arc, the inner disc, an icon shown only at zero, and the texts.
 * setDashboardValue turns a value into progressSweep and the centre number dValue, then
 * invalidates so that onDraw uses them.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

/**
 * 圆形表盘控件，用渐变圆弧显示数值所占比例，中间显示数值、单位和标题
 */


public class CircleDashBoardView extends BaseDashBoardView {

    /**
     * Arc thickness in pixels; it is also the scaled icon height, the inset of arcBounds and the
     * amount by which the inner disc's radius is reduced.
     */
    public final int arcStrokeWidth;
    public final RectF arcBounds;  //用于存放圆弧的矩形
    public final Rect textBounds;  //用来存放文本绘制时的矩形
    public final Paint arcPaint;   //圆弧的画笔
    public final Paint circlePaint;   // 中心圆画笔
    public final Paint textPaint;  //绘制文本的画笔
    public final Paint bitmapPaint;  //绘制Bitmap的画笔
    public Bitmap iconBitmap;
    public SweepGradient sweepGradient;
    /**
     * onDraw pairs these with four fixed gradient stop positions, and SweepGradient needs both
     * arrays to be the same length, so the resource must list exactly four colors.
     */
    public int[] gradientColors; // 梯度渐变颜色数组

    /////////////////////////////////////仪表盘属性值//////////////////////////////////////////////////

    public int textColorResId;
    public int startIconResId;
    public int arrayColorResId;
    public boolean exactValue = false;  //是否设置精确值，默认为false，保留整数
    public float dValue;  // the value shown in the centre, not capped at maxValue

    public CircleDashBoardView(Context context) {
        this(context, null);
    }

    public CircleDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDashBoardView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 估值器对象
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // 获取自定义属性的值
        if (attrs != null) {
            // A missing attribute yields resource id 0, and each later check treats 0 as "keep the
            // default".
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleDashBoardView);
            textColorResId = array.getResourceId(R.styleable.CircleDashBoardView_cdbv_text_color, 0);
            startIconResId = array.getResourceId(R.styleable.CircleDashBoardView_cdbv_start_icon, 0);
            arrayColorResId = array.getResourceId(R.styleable.CircleDashBoardView_cdbv_array_color, 0);
            array.recycle();
        }
        /////////////////////////////////////////////////////////////////////////////////////

        maxValue = 240;                             // 最大值
        minValue = 0;                               // 最小值
        startAngle = 90;                            // 起始角度
        endAngle = 360;                             // 结束角度
        unitText = "km/h";                          // 单位
        arcStrokeWidth = dpToPx(36);                // 圆弧的宽度
        textSize = spToPx(46);                      //中间值文字的大小

        // 构建弧形底部的矩形
        arcBounds = new RectF();
        textBounds = new Rect();
        // 构建
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        // 中心圆画笔
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(dpToPx(5));
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(resolveColor(android.R.color.transparent));
        // 初始化文本画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 初始化Bitmap画笔
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        /////////////////////////////////////处理自定义属性//////////////////////////////////////////
        if (textColorResId != 0) {
            //DashBoard的实时数值颜色，以及最大值与最小值数值颜色
            textColor = ContextCompat.getColor(context, textColorResId);
        }
        if (startIconResId != 0) {//开始的图标
            iconBitmap = BaseDashBoardView.drawableToBitmap(ContextCompat.getDrawable(context, startIconResId));
        }
        // 从颜色数组资源中读取渐变颜色
        if (arrayColorResId != 0) {
            TypedArray typedArray = getResources().obtainTypedArray(arrayColorResId);
            gradientColors = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // Each item is read as a resource id and resolved through ContextCompat, so the
                // array must hold color references rather than literal color values.
                int color = typedArray.getResourceId(i, 0);
                gradientColors[i] = ContextCompat.getColor(context, color);
            }
            typedArray.recycle();
        }
        if (iconBitmap != null) {
            int iconWidth = dpToPx(5);
            // Scales the icon to 5dp wide and exactly arcStrokeWidth tall so it fits the arc's
            // band; the original bitmap is replaced only when scaling returns non-null.
            Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap, iconWidth, arcStrokeWidth, true);
            if (bitmap != null) {
                iconBitmap = bitmap;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 重写绘制
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onDraw(Canvas canvas) {
        // 外圆弧的宽度
        int strokeWidth = arcStrokeWidth;
        // 圆弧画笔
        Paint mArcPaint = arcPaint;
        // 圆图标图片
        Bitmap iconBitmap = this.iconBitmap;
        Rect textBounds = this.textBounds;
        Paint textPaint = this.textPaint;
        // The base class draws first, so anything it paints lies under the arc and the texts.
        super.onDraw(canvas);
        ///////////////////////////////////绘制弧度/////////////////////////////////////////////////
        canvas.save();
        // Built on the first draw with the center at that time, and again after the next measure.
        if (sweepGradient == null && gradientColors != null) {
            sweepGradient = new SweepGradient(centerX, centerY, gradientColors, new float[]{0f, 0.5f, 0.75f, 1f});
            // 根据起始角度以圆心旋转
            Matrix gradientMatrix = new Matrix();
            // SweepGradient begins its colors at 0 degrees (3 o'clock); rotating by startAngle
            // (90) about the centre moves the first stop to 6 o'clock, where drawArc starts, so
            // the colors run along with the arc.
            gradientMatrix.setRotate(startAngle, centerX, centerY);
            sweepGradient.setLocalMatrix(gradientMatrix);
        }
        // When no color array was given, sweepGradient stays null and the arc uses the paint's
        // default color.
        mArcPaint.setShader(sweepGradient);
        // 绘制圆弧的宽
        mArcPaint.setStrokeWidth(strokeWidth);
        // 绘制圆弧
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, mArcPaint);
        canvas.restore();
        // Fills the inner disc, whose radius is halfSize minus the arc width, with circlePaint,
        // which the constructor sets to transparent.
        canvas.drawCircle(centerX, centerY, halfSize - strokeWidth, circlePaint);
        //////////////////////////////////////绘制图标//////////////////////////////////////////////
        // 在圆圈的下面绘制图标
        if (dashboardValue == 0 && iconBitmap != null) {
            canvas.save();
            int iconHeight = iconBitmap.getHeight();
            // 以半径圈圈开始往上加上图标的高度值
            canvas.drawBitmap(iconBitmap, halfSize, (2 * halfSize) - iconHeight, bitmapPaint);
            canvas.restore();
        }
        //////////////////////////////////////绘制中间数值//////////////////////////////////////////////
        canvas.save();
        //设置画笔宽高
        textPaint.setColor(this.textColor);
        textPaint.setStrokeWidth(dpToPx(2));
        float dValue = this.dValue;
        int textSize = this.textSize;
        int offsetValueSize;
        // Shrinks the number text for wider values: 1dp for 100 to 999, 3dp for 1000 to 9999, and
        // 6dp for every other value.
        if (dValue >= 100 && dValue < 1000) {
            offsetValueSize = dpToPx(1);
        } else if (dValue >= 1000 && dValue < 10000) {
            offsetValueSize = dpToPx(3);
        } else {
            offsetValueSize = dpToPx(6);
        }
        //中间数值
        textSize -= offsetValueSize;
        // Example: a value of 250 uses the base size minus 1dp, while a value of 50 falls into the
        // last case and loses 6dp.
        textPaint.setTextSize(textSize);
        // The value is cast to int before formatting, so 12.7 is shown as 12.
        String number = formatValue((int) this.dValue);
        textPaint.getTextBounds(number, 0, number.length(), textBounds);
        int textHeight = textBounds.height();
        if (valid) {
            // Placing the baseline half the measured text height below centerY centres the number
            // vertically; the number is skipped while valid is false.
            canvas.drawText(number, centerX, centerY + textHeight / 2f, textPaint);
        }
        canvas.restore();

        //////////////////////////////////////绘制底部信息//////////////////////////////////////////////
        canvas.save();
        //文本颜色
        textPaint.setColor(textColor);
        //绘制宽度
        textPaint.setStrokeWidth(dpToPx(2));
        //文本大小
        textPaint.setTextSize(spToPx(12));
        // 获取文本矩形框
        textPaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
        // 绘制单位文字
        int offsetUnitSize = dpToPx(15);
        // The unit's baseline sits its own height plus 15dp above the centre, which keeps it clear
        // of the number.
        canvas.drawText(unitText, centerX, centerY - (textBounds.height() + offsetUnitSize), textPaint);
        // 绘制标题文字
        textPaint.setTextSize(spToPx(13));
        // The title baseline uses the unit's bounds measured at 12sp rather than its own 13sp
        // bounds: it lies two unit heights plus 15dp below the centre, mirroring the unit above.
        canvas.drawText(title, centerX, centerY + textBounds.height() * 2f + offsetUnitSize, textPaint);
        canvas.restore();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 测量
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算矩形坐标的时候，是以圆弧的圆心点为中心， 圆弧的宽度为边线
        // 故矩形的左坐标为x轴加上圆弧的一半宽度， 其他同理
        arcBounds.left = (float) (0 + getPaddingLeft() + arcStrokeWidth / 2f);         //左点
        // A stroke is centred on its path, so insetting each side by half the stroke width keeps
        // the whole band inside the padded area.
        arcBounds.right = (float) (viewWidth - getPaddingRight() - arcStrokeWidth / 2f);   //右点
        arcBounds.top = (float) (0 + getPaddingTop() + arcStrokeWidth / 2f);            //顶点
        arcBounds.bottom = (float) (viewHeight - getPaddingBottom() - arcStrokeWidth / 2f);   //底点
        // Clearing the gradient makes the next onDraw rebuild it around the current centerX and
        // centerY.
        sweepGradient = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置数值相关
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 用户设置的值
     *
     * @param dashboardValue 值
     */
    @Override
    public final void setDashboardValue(float dashboardValue) {
        // 检查数值
        if (dashboardValue < 0 || this.dashboardValue == dashboardValue) {
            // Negative values and repeats of the stored value return early, which leaves the sweep
            // and the centre text unchanged and skips invalidate.
            return;
        }
        //动画进度
        float animatedFraction;
        if (minMultiple > 0) {
            // With minMultiple set, the input is divided by it first. When exactValue is false,
            // the centre shows that quotient rounded: for example, 125 with minMultiple 10 gives
            // 12.5, which is shown as 13.
            animatedFraction = dashboardValue / minMultiple;
            //外面的数值
            if (exactValue) {
                //精确值
                dValue = dashboardValue;
            } else {
                //保留整数
                dValue = Math.round(animatedFraction);
            }
            // The quotient is capped at maxValue, scaled by multiple, and then divided by
            // multiple*scaleCount to give the fraction of a full turn.
            float zoom = Math.min(animatedFraction, maxValue) * multiple;
            animatedFraction = (zoom - minValue) / (multiple * scaleCount);
            this.dashboardValue = dashboardValue;
        } else {
            //处理那些比我们最大值要大的值，使其不超过动画最大值
            float temp = Math.min(dashboardValue, maxValue);
            // With the defaults of 0 and 240, a value of 120 gives 0.5, a 180° sweep. A value of
            // 300 is capped to 240 and gives a full 360° circle, while dValue still shows 300.
            animatedFraction = (temp - minValue) / (maxValue - minValue);
            this.dashboardValue = dashboardValue;
            //外面的数值
            dValue = dashboardValue;
        }
        // The fraction is of a whole circle, so the arc sweeps clockwise from startAngle;
        // invalidate makes onDraw pick up the new sweep.
        progressSweep = animatedFraction * 360.0F;
        invalidate();
    }
}

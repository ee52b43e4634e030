/*
 * Draws a gauge whose track is a chamfered lead-in line, an arc and a short lead-out. Three
 * slanted ticks sit on the track, and a gradient progress path runs just inside it, with start and
 * end labels, a title and an icon beside it. The constructor resolves colors, icon and title from
 * XML attributes. onSizeChanged fills the two arc rectangles, drops the cached gradient and
 * rebuilds the 18dp icon bitmap. onDraw then paints five layers in a fixed order, each inside its
 * own save/restore: track, progress, labels, title, icon. setDashboardValue clamps the value and
 * requests a redraw.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

/**
 * describe: 不规则形状仪表盘
 *           文本标题位置会根据圆点角度变化调整
 */
@SuppressWarnings("unused")
public class IrregularityBoardView extends BaseDashBoardView {

    /**
     * The *Res fields keep the attribute resource ids. The matching color fields hold the resolved
     * colors and stay 0, a fully transparent color, when no id was given.
     */
    public int numberTextColor, bgProgressBarColor, startProgressBarColor,
            endProgressBarColor, textColorRes, numberTextColorRes,
            bgProgressBarColorRes, startProgressBarColorRes, endProgressBarColorRes, iconRes;
    /**
     * Created on the first draw with a nonzero value, using the center at that moment. Later draws
     * reuse it until the size changes.
     */
    public SweepGradient sweepGradient;
    /**
     * Shared by the track pass and the progress pass; each pass resets it before building its own
     * outline.
     */
    public final Path arcPath;
    /**
     * Both are filled only in onSizeChanged. outerRect guides the track arc and innerRect the
     * progress arc, so neither arc has bounds before the first size change.
     */
    public final RectF outerRect, innerRect;
    public final Rect textBounds;
    /**
     * strokeWidth (2dp) is the line thickness of every path and tick. tickSpacing (5dp) is the
     * tick length and also the gap between the track and the progress path.
     */
    public final int strokeWidth, tickSpacing;
    public final Paint bgArcPaint, progressArcPaint, textPaint, bitmapPaint;
    /**
     * 绘制圆弧路径拐角样式
     */
    public final CornerPathEffect cornerEffect;
    // 绘制渐变色集合
    public final int[] gradientColors;
    // icon
    public Drawable icon;
    /**
     * When true, every layer is moved to the other side of the vertical line through centerX. The
     * track and progress use a -1 scale, while the title, end label and icon use translations.
     */
    public boolean mirrored;
    // 绘制icon的图片
    public Bitmap iconBitmap;
    /**
     * Used only to build a plain x-translation matrix for the end label in mirrored mode.
     */
    public final Camera camera;
    public final Matrix matrix;

    //开始文字内容
    public String startText;
    //结束文字内容
    public String endText;

    public IrregularityBoardView(Context context) {
        this(context, null);
    }

    public IrregularityBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IrregularityBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        arcPath = new Path();
        outerRect = new RectF();
        innerRect = new RectF();
        textBounds = new Rect();
        // Rounds every corner of a path drawn with it using a 35 px radius, which softens the
        // joins between the straight segments and the arcs.
        cornerEffect = new CornerPathEffect(35);
        mirrored = false;
        camera = new Camera();
        matrix = new Matrix();

        // Attributes are read when any is set. An absent attribute leaves its *Res field at 0,
        // which equals Resources.ID_NULL, so that color, icon or title is not loaded.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IrregularityBoardView, defStyleAttr, 0);
        // 检查是否设置了任一属性
        if (array.getIndexCount() > 0) {
            // title与数字的文本颜色
            textColorRes = array.getResourceId(R.styleable.IrregularityBoardView_slbv_text_color, Resources.ID_NULL);
            numberTextColorRes = array.getResourceId(R.styleable.IrregularityBoardView_slbv_number_text_color, Resources.ID_NULL);
            // 背景进度条颜色
            bgProgressBarColorRes = array.getResourceId(R.styleable.IrregularityBoardView_slbv_bg_progress_bar_color, Resources.ID_NULL);
            // 开始进度条颜色
            startProgressBarColorRes = array.getResourceId(R.styleable.IrregularityBoardView_slbv_start_progress_bar_color, Resources.ID_NULL);
            endProgressBarColorRes = array.getResourceId(R.styleable.IrregularityBoardView_slbv_end_progress_bar_color, Resources.ID_NULL);
            // 图标
            iconRes = array.getResourceId(R.styleable.IrregularityBoardView_slbv_icon, Resources.ID_NULL);
            // 标题
            title = array.getString(R.styleable.IrregularityBoardView_slbv_title);
        }
        array.recycle();

        // endAngle acts as a sweep, not an end angle: arcTo starts at 90 degrees (bottom, since
        // Android angles run clockwise from 3 o'clock) and sweeps 120 degrees to 210.
        maxValue = 100;
        minValue = 0;
        startAngle = 90;
        endAngle = 120;
        strokeWidth = dpToPx(2);
        tickSpacing = dpToPx(5);
        textSize = spToPx(12);

        //背景圆弧画笔
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setDither(true);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(strokeWidth);

        //进度圆弧画笔
        progressArcPaint = new Paint();
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setDither(true);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeWidth(strokeWidth);

        //文本画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(strokeWidth);

        // icon图片画笔
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        camera.save();
        // 颜色
        if (textColorRes != Resources.ID_NULL) {
            textColor = ContextCompat.getColor(context, textColorRes);
        }
        if (numberTextColorRes != Resources.ID_NULL) {
            numberTextColor = ContextCompat.getColor(context, numberTextColorRes);
        }
        if (bgProgressBarColorRes != Resources.ID_NULL) {
            bgProgressBarColor = ContextCompat.getColor(context, bgProgressBarColorRes);
        }
        if (startProgressBarColorRes != Resources.ID_NULL) {
            startProgressBarColor = ContextCompat.getColor(context, startProgressBarColorRes);
        }
        if (endProgressBarColorRes != Resources.ID_NULL) {
            endProgressBarColor = ContextCompat.getColor(context, endProgressBarColorRes);
        }
        // The array stores the two color values as they are now, so later changes to
        // startProgressBarColor or endProgressBarColor do not reach the gradient.
        gradientColors = new int[]{startProgressBarColor, endProgressBarColor};
        // drawable
        if (iconRes != Resources.ID_NULL) {
            icon = ContextCompat.getDrawable(context, iconRes);
        }
    }

    public String getEndText() {
        return endText;
    }

    public String getStartText() {
        return startText;
    }

    @Override
    public int getViewPadding() {
        return dpToPx(5);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景圆弧
        {
            //开始角度 [单位：度数]
            float startAngle = this.startAngle;
            //结束角度 [单位：度数]
            float endAngle = this.endAngle;
            //半径
            float radius = halfSize - this.viewPadding + strokeWidth / 2f;
            // 开始角度cos值
            float startDx = pointX(radius, startAngle);
            // 开始角度sin值
            float startDs = pointY(radius, startAngle);
            // 结束角度cos值
            float endDx = pointX(radius, startAngle + endAngle);
            // 结束角度sin值
            float endDs = pointY(radius, startAngle + endAngle);
            // 切角
            float angle = 15;
            // chamfered is the arc length of 15 degrees at this radius, reused as the horizontal
            // length of the straight lead-in. For radius 100 px it is 0.2618 × 100 ≈ 26.2 px.
            float chamfered = (float) Math.toRadians(angle) * radius;
            // 绘制路径
            arcPath.reset();
            // Outline in order: start chamfered px to the right of the arc's start point, run left
            // to that point, follow outerRect for the full sweep, then run to chamfered px right
            // of the end point, 2dp higher.
            arcPath.moveTo(startDx + chamfered, startDs);
            arcPath.lineTo(startDx, startDs);
            // arcTo without forceMoveTo joins the current point to the arc's first point with a
            // straight segment, so the lead-in and the arc form one connected stroke.
            arcPath.arcTo(outerRect, startAngle, endAngle);
            arcPath.lineTo(endDx + chamfered, endDs - dpToPx(2));

            // The save here and the restore after the ticks keep the mirror flip from leaking into
            // the progress pass.
            canvas.save();
            // 镜像
            if (mirrored) {
                canvas.scale(-1, 1, centerX, centerY);
            }
            bgArcPaint.setPathEffect(cornerEffect);
            bgArcPaint.setColor(bgProgressBarColor);
            // After the outline, a vertical line of tickSpacing length rises from the lead-in's
            // outer end to close the start corner.
            canvas.drawPath(arcPath, bgArcPaint);
            // 画起始拐角处线条
            canvas.drawLine(startDx + chamfered, startDs, startDx + chamfered, startDs - tickSpacing, bgArcPaint);
            // 设置刻度线
            final int scaleNumber = 3;
            // Spreads the three ticks over the arc plus the chamfer. With radius 100 px,
            // progressArc ≈ 209.4 + 26.2 = 235.6 and averageProgress ≈ 65.4. That puts the ticks
            // at about 112.5, 149.9 and 187.4 degrees, and dividing by 3.6 rather than 4 keeps the
            // last tick short of the end.
            float progressArc = (float) Math.toRadians(endAngle) * radius + chamfered;
            // 线段平均角度[不包含切角圆弧]
            float averageProgress = progressArc / (scaleNumber + 0.6f);
            for (int i = 1; i <= scaleNumber; i++) {
                //  计算当前刻度角度
                double scaleAngle = startAngle + Math.toDegrees((averageProgress * i - chamfered) / radius);
                // 开始角度cos值
                float scaleStartDx = pointX(radius, scaleAngle);
                // 开始角度sin值
                float scaleStartDs = pointY(radius, scaleAngle);
                // 点顺时针旋转-60度||-30度||10度 并设置斜线终点
                float scaleEndDx, scaleEndDs;
                // Each tick ends at a point tickSpacing to the right of its arc point, passed
                // through rotatePointX/Y with -60, -30 or 10 for the first, second and third tick.
                if (i == 1) {
                    scaleEndDx = rotatePointX(-60, scaleStartDx, scaleStartDs, scaleStartDx + tickSpacing, scaleStartDs);
                    scaleEndDs = rotatePointY(-60, scaleStartDx, scaleStartDs, scaleStartDx + tickSpacing, scaleStartDs);
                } else if (i == 2) {
                    scaleEndDx = rotatePointX(-30, scaleStartDx, scaleStartDs, scaleStartDx + tickSpacing, scaleStartDs);
                    scaleEndDs = rotatePointY(-30, scaleStartDx, scaleStartDs, scaleStartDx + tickSpacing, scaleStartDs);
                } else {
                    scaleEndDx = rotatePointX(10, scaleStartDx, scaleStartDs, scaleStartDx + tickSpacing, scaleStartDs);
                    scaleEndDs = rotatePointY(10, scaleStartDx, scaleStartDs, scaleStartDx + tickSpacing, scaleStartDs);
                }
                canvas.drawLine(scaleStartDx, scaleStartDs, scaleEndDx, scaleEndDs, bgArcPaint);
            }
            canvas.restore();
        }
        // 绘制进度
        {
            //开始角度 [单位：度数]
            float startAngle = this.startAngle;
            //结束角度 [单位：度数]
            float endAngle = this.endAngle;
            // At value 0 no progress path is built, and the gradient is not created yet.
            if (this.dashboardValue != 0) {
                //外半径
                float outRadius = halfSize - this.viewPadding + strokeWidth / 2f;
                //内半径
                float inRadius = halfSize - this.viewPadding + strokeWidth / 2f - tickSpacing;
                // 开始角度cos值
                float startDx = pointX(outRadius, startAngle);
                // 开始角度sin值
                float startDs = pointY(outRadius, startAngle);
                // 结束角度cos值
                float endDx = pointX(inRadius, startAngle + endAngle);
                // 结束角度sin值
                float endDs = pointY(inRadius, startAngle + endAngle);
                // 切角
                float angle = 15;
                // The chamfer length comes from the outer radius, while the arc and its end point
                // use inRadius, tickSpacing closer to the center.
                float chamfered = (float) Math.toRadians(angle) * outRadius;
                // 绘制路径
                arcPath.reset();
                // The progress path starts at the lead-in's far end, raised by tickSpacing, and
                // grows leftward, then along the inner arc, then out along the lead-out.
                arcPath.moveTo(startDx + chamfered, startDs - tickSpacing);
                // 根据比例绘制进度
                // 左竖线/右竖线 距离开始角度竖线距离
                float lineDistance = chamfered - tickSpacing + strokeWidth,
                        // 切角加下方圆弧距离
                        beneathTopLeft = (float) (Math.toRadians(endAngle) * inRadius) + chamfered,
                        // 进度路径总长度
                        beneathEndDownEndArc = lineDistance + beneathTopLeft,
                        // 当前进度路径长度
                        progressArc = beneathEndDownEndArc / maxValue * dashboardValue;
                // The total length is lineDistance plus beneathTopLeft, scaled by value /
                // maxValue. With outRadius 100, tickSpacing 10 and stroke 4, the lengths are
                // chamfered 26.2, beneathTopLeft 214.7 and total 234.9. A value of 10 gives 23.5,
                // which is not beyond 26.2, so only part of the lead-in is drawn.
                if (progressArc <= chamfered) {
                    // 和画布横向坐标方向相反 减法
                    arcPath.lineTo(startDx + chamfered - progressArc, startDs - tickSpacing - strokeWidth / 2f);
                } else {
                    // Beyond the chamfer, the whole lead-in is drawn to the arc's start point
                    // before the arc begins.
                    arcPath.lineTo(startDx, startDs - tickSpacing - strokeWidth / 2f);
                    if (progressArc <= beneathTopLeft) {
                        // The sweep is the length left after the lead-in, divided by inRadius and
                        // converted to degrees. A value of 50 gives 117.5 − 26.2 = 91.3, so the
                        // sweep is 91.3 / 90 rad ≈ 58.1°.
                        arcPath.arcTo(innerRect, startAngle, (float) (Math.toDegrees(progressArc - chamfered) / inRadius));
                    } else {
                        // Past the arc length, the full sweep is drawn and the remainder continues
                        // onto the lead-out.
                        arcPath.arcTo(innerRect, startAngle, endAngle);
                        if (progressArc < beneathEndDownEndArc) {
                            // With the figures above, a value of 95 gives 223.2 − 214.7 = 8.5 px
                            // on the lead-out. x advances by that amount, and y comes from
                            // mapScaled between endDs and 1dp above it, using the lead-out length
                            // lengthC.
                            float lengthA = progressArc - beneathTopLeft;
                            // c的长度
                            float lengthC = distanceF(endDx, endDs,
                                    endDx + chamfered - tickSpacing + strokeWidth, endDs - dpToPx(1));
                            // b的长度
                            float progress = mapScaled(endDs, endDs - dpToPx(1), lengthC, lengthA);
                            arcPath.lineTo(endDx + lengthA, progress);
                        } else {
                            // At or beyond the full length, the path ends at the lead-out's tip.
                            arcPath.lineTo(endDx + chamfered - tickSpacing + strokeWidth, endDs - dpToPx(1));
                        }
                    }
                }

                // 绘制进度
                canvas.save();
                // 镜像
                if (mirrored) {
                    canvas.scale(-1, 1, centerX, centerY);
                }
                progressArcPaint.setPathEffect(cornerEffect);
                // Built lazily around the current center. A rotation of 0 leaves the local matrix
                // at identity, so the sweep starts at 3 o'clock in startProgressBarColor and
                // blends to endProgressBarColor over a full turn.
                if (sweepGradient == null) {
                    sweepGradient = new SweepGradient(centerX, centerY, gradientColors, new float[]{0, 1});
                    Matrix matrix = new Matrix();
                    matrix.setRotate(0, centerX, centerY);
                    sweepGradient.setLocalMatrix(matrix);
                }
                progressArcPaint.setShader(sweepGradient);
                canvas.drawPath(arcPath, progressArcPaint);
                canvas.restore();
            }
        }
        // 绘制文本
        {
            //开始角度 [单位：度数]
            float startAngle = this.startAngle;
            //结束角度 [单位：度数]
            float endAngle = this.endAngle;
            // Both labels are read while holding this view's monitor.
            synchronized (this) {
                // Neither label is drawn unless both are non-empty.
                if (!TextUtils.isEmpty(startText) && !TextUtils.isEmpty(endText)) {
                    float radius = halfSize - this.viewPadding;
                    // 开始角度cos值
                    float startDx = pointX(radius, startAngle);
                    // 开始角度sin值
                    float startDs = pointY(radius, startAngle);
                    // 结束角度cos值
                    float endDx = pointX(radius, startAngle + endAngle);
                    // 结束角度sin值
                    float endDs = pointY(radius, startAngle + endAngle);
                    // 切角
                    float angle = 15;
                    float chamfered = (float) Math.toRadians(angle) * radius;
                    //绘制数字
                    {
                        textPaint.setColor(numberTextColor);
                        textPaint.setTextSize(textSize);
                        canvas.save();
                        if (mirrored) {
                            canvas.scale(-1, 1, centerX, centerY);
                        }
                        // With CENTER alignment, the start label is centered over the lead-in tip,
                        // three stroke widths above the top of the start tick.
                        canvas.drawText(startText, startDx + chamfered, startDs - tickSpacing - strokeWidth * 3f, textPaint);
                        canvas.restore();

                        // The bounds use the text size set above. They place the end label half
                        // its width plus a stroke to the right of the lead-out, and shift it down
                        // by half its height.
                        textPaint.getTextBounds(endText, 0, endText.length(), textBounds);
                        canvas.save();
                        if (mirrored) {
                            // Instead of flipping, a Camera with only an x translation gives a
                            // matrix that moves the label right by tx. The label is then drawn at
                            // the same coordinates as in the unmirrored case.
                            float tx = centerX - textBounds.width() / 2f - strokeWidth;
                            matrix.reset();
                            camera.save();
                            camera.translate(tx, 0, 0);
                            camera.getMatrix(matrix);
                            camera.restore();
                            canvas.concat(matrix);
                            canvas.drawText(endText, endDx + chamfered + textBounds.width() / 2f + strokeWidth,
                                    endDs - dpToPx(2) + textBounds.height() / 2f, textPaint);
                        } else {
                            canvas.drawText(endText, endDx + chamfered + textBounds.width() / 2f + strokeWidth,
                                    endDs - dpToPx(2) + textBounds.height() / 2f, textPaint);
                        }
                        canvas.restore();
                    }
                }
            }
        }
        // 绘制标题
        {
            //开始角度 [单位：度数]
            float startAngle = this.startAngle;
            //结束角度 [单位：度数]
            float endAngle = this.endAngle;

            if (!TextUtils.isEmpty(title)) {
                textPaint.setColor(numberTextColor);
                textPaint.setTextSize(textSize);
                float radius = halfSize - this.viewPadding;
                textPaint.getTextBounds(title, 0, title.length(), textBounds);
                // 结束角度cos值
                float startDx = pointX(radius, startAngle + endAngle);
                // 文本宽度加间距
                float distance = textBounds.width() + dpToPx(2);
                // The title's y comes from the angle one third of the sweep back from the end.
                // With the defaults that is 90 + 120 − 40 = 170°, then pushed down by the text
                // height. Its x sits at the end-angle point plus the text width and 2dp.
                float offset = endAngle / 3;
                float startDs = pointY(radius, endAngle - offset + startAngle) + textBounds.height();

                float ty = startDs + textBounds.height() / 2f;
                float tx = startDx + distance;
                canvas.save();
                if (mirrored) {
                    // When mirrored, the translate supplies the shift and the alignment switches
                    // to RIGHT. The alignment is set back to CENTER after this draw.
                    tx = viewWidth - startDx - distance - textBounds.width() - textBounds.width() / 1.5f - dpToPx(2);
                    canvas.translate(tx, 0);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                }
                textPaint.setColor(textColor);
                canvas.drawText(title, startDx + distance, ty, textPaint);
                canvas.restore();
                // textPaint is shared with the label pass, which depends on CENTER alignment on
                // the next frame.
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        // 绘制图片
        {
            //开始角度 [单位：度数]
            float startAngle = this.startAngle;
            //结束角度 [单位：度数]
            float endAngle = this.endAngle;
            // Non-null only after onSizeChanged has run with an icon set.
            if (iconBitmap != null) {
                float radius = halfSize - this.viewPadding;
                // x is the end-angle point plus tickSpacing and half the bitmap width. y is at 90
                // + 120 − 120 / 3.6 ≈ 176.7°, raised by half the bitmap height.
                int btmHeight = iconBitmap.getHeight();
                // 结束角度cos值
                float startDx = pointX(radius, startAngle + endAngle) + tickSpacing + iconBitmap.getWidth() / 2f;
                // 图片纵坐标
                float startDs = pointY(radius, endAngle - endAngle / 3.6f + startAngle) - btmHeight / 2f;
                canvas.save();
                if (mirrored) {
                    // The shift puts the bitmap at viewWidth − startDx − width, which mirrors its
                    // span across the view's middle without reversing the image.
                    canvas.translate(viewWidth - startDx * 2 - iconBitmap.getWidth(), 0);
                }
                canvas.drawBitmap(iconBitmap, startDx, startDs, bitmapPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The outer bounds are the view rectangle minus padding.
        outerRect.left = this.getPaddingLeft() + 0;
        outerRect.right = this.viewWidth - this.getPaddingRight();
        outerRect.top = this.getPaddingTop() + 0;
        outerRect.bottom = this.viewHeight - this.getPaddingBottom();

        // The inner bounds sit tickSpacing + strokeWidth / 2 inside the outer ones on every side.
        // For a 200 px view with no padding, tickSpacing 10 and stroke 4, they run from 12 to 188.
        innerRect.left = this.getPaddingLeft() + 0 + tickSpacing + strokeWidth / 2f;
        innerRect.right = this.viewWidth - this.getPaddingRight() - tickSpacing - strokeWidth / 2f;
        innerRect.top = this.getPaddingTop() + 0 + tickSpacing + strokeWidth / 2f;
        innerRect.bottom = this.viewHeight - this.getPaddingBottom() - tickSpacing - strokeWidth / 2f;
        // Cleared so the next draw rebuilds the gradient around the new center.
        sweepGradient = null;

        // The previous icon bitmap is recycled before a new one replaces it.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        // On each size change, the icon is converted to a bitmap and scaled to an 18dp square with
        // filtering.
        if (icon != null) {
            iconBitmap = drawableToBitmap(icon);
            int scale = dpToPx(18);
            Bitmap temp = Bitmap.createScaledBitmap(iconBitmap, scale, scale, true);
            if (temp != null) {
                iconBitmap = temp;
            }
        }
    }

    /**
     * 设置Dashboard当前值
     */
    @Override
    public final void setDashboardValue(float dashboardValue) {
        // Negative values and a value equal to the stored one are ignored. Values above maxValue
        // are clamped, so 150 with max 100 stores 100.
        if (dashboardValue < 0 || this.dashboardValue == dashboardValue) {
            return;
        }
        this.dashboardValue = Math.min(dashboardValue, this.maxValue);
        invalidate();
    }
}

/*
 * Draws a speedometer-style dial with highlighted ticks, numeric labels, a rotating pointer
 * bitmap, a centre icon, a unit string and the current value. onMeasure derives a scale factor by
 * comparing the smaller requested side with 260dp, then recomputes every scaled length and the
 * dial radius. onSizeChanged sizes the pointer bitmap from that radius, so measurement has to run
 * first. setDashboardValue turns a value into the pointer angle held in progressSweep and requests
 * a redraw, and onDraw paints each frame from these cached sizes, colours and labels.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.camera.core.impl.compat.DialHelpers;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;
import com.telmeno.baselibrary.utils.ResUtilsKt;

public class SpeedDashBoardView extends BaseDashBoardView {

    /**
     * Resource ids are read once from XML attributes, and 0 means the attribute was absent. Each
     * later use checks for 0 before resolving the resource.
     */
    public final int backgroundResId;
    public final int dialColorResId;
    public final int dialFontColorResId;
    public final int selectDialFontColorResId;
    public final int scaledBitmapResId;
    public final int pointerBitmapResId;

    /**
     * Both colours stay 0 (transparent) when their resource id is 0. dialColor only seeds the
     * starting paint colours, which onDraw overwrites on every frame.
     */
    public int dialColor;
    public int selectDialFontColor;

    /**
     * Computed in onMeasure and 0 until then. The other three lengths come from updateDimensions.
     */
    public int radius;
    public int strokeWidth;
    public int majorTickLength;
    public int textInset;
    /**
     * Both are built in onSizeChanged. Either stays null when its resource id is 0, and onDraw
     * then skips it.
     */
    public Bitmap scaledBitmap;
    public Bitmap pointerBitmap;

    public final Paint tickPaint;
    public final Paint labelPaint;
    public final Paint valuePaint;
    public final Paint pointerPaint;
    /**
     * Reused destination rectangle for the centre icon, so onDraw allocates none.
     */
    public final RectF bitmapRect = new RectF();

    public final String[] scaleLabels;
    /**
     * Scratch bounds shared by onMeasure and by the label, unit and value measurements in onDraw.
     * Each use overwrites it, so read it right after the matching getTextBounds call.
     */
    public final Rect textBounds;
    /**
     * Multiplier used by scaledDp and scaledSp. It stays 1 until onMeasure sets it, and onMeasure
     * never sets it above 1.
     */
    public float scaleFactor = 1f;

    public final float baseTextSizeDp = 18f; // базовый размер для расчётов

    public SpeedDashBoardView(Context context) {
        this(context, null);
    }

    public SpeedDashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpeedDashBoardView, defStyleAttr, 0);
        // The final ids must be assigned on both branches. When the styled array holds no values,
        // all of them fall back to 0.
        if (array.getIndexCount() > 0) {
            this.backgroundResId = array.getResourceId(R.styleable.SpeedDashBoardView_dbv_bg_resource_id, 0);
            this.dialColorResId = array.getResourceId(R.styleable.SpeedDashBoardView_dbv_dial_Color, 0);
            this.dialFontColorResId = array.getResourceId(R.styleable.SpeedDashBoardView_dbv_dial_font_color, 0);
            this.selectDialFontColorResId = array.getResourceId(R.styleable.SpeedDashBoardView_dbv_select_dial_font_Color, 0);
            this.scaledBitmapResId = array.getResourceId(R.styleable.SpeedDashBoardView_dbv_scaled_bitmap, 0);
            this.pointerBitmapResId = array.getResourceId(R.styleable.SpeedDashBoardView_dbv_speed_pointer_bitmap, 0);
        } else {
            this.backgroundResId = 0;
            this.dialColorResId = 0;
            this.dialFontColorResId = 0;
            this.selectDialFontColorResId = 0;
            this.scaledBitmapResId = 0;
            this.pointerBitmapResId = 0;
        }
        // Recycled only after every id has been read; the array must not be touched afterwards.
        array.recycle();

        textBounds = new Rect();

        // общие вычисления с кэшированными scaled значениями
        unitText = ResUtilsKt.getStringFromResource(R.string.home_km_h);
        // Until setDashboardValue runs, the pointer angle is whatever initStartAngle returns.
        progressSweep = initStartAngle();
        textSize = scaledSp(baseTextSizeDp);

        // This runs while scaleFactor is still 1, so these sizes are provisional until onMeasure
        // rescales them.
        updateDimensions();

        // scaleCount + 1 entries cover both ends of the scale. Example: minValue 0, maxValue 200
        // and scaleCount 10 give a step of 20 and labels 0, 20, …, 200. onDraw parses them back
        // with Integer.parseInt, so each must be an integer string.
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0; i < scaleLabels.length; i++) {
            scaleLabels[i] = String.valueOf(((maxValue - minValue) / scaleCount) * i + minValue);
        }

        if (backgroundResId != 0) {
            setBackground(ContextCompat.getDrawable(this.context, backgroundResId));
        }
        if (dialFontColorResId != 0) {
            textColor = ContextCompat.getColor(this.context, dialFontColorResId);
        }
        if (dialColorResId != 0) {
            dialColor = ContextCompat.getColor(this.context, dialColorResId);
        }
        if (selectDialFontColorResId != 0) {
            selectDialFontColor = ContextCompat.getColor(this.context, selectDialFontColorResId);
        }

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(dialColor);
        // Starting stroke only; onDraw resets the stroke width before drawing.
        tickPaint.setStrokeWidth(strokeWidth / 2f);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint.setColor(dialColor);
        labelPaint.setTextSize(scaledSp(13));
        labelPaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Shared by the unit and value text. onDraw resets size, colour, boldness and alignment
        // before each of them.
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
    }

    // --- утилиты для масштабирования dp/sp с учётом scaleFactor ---
    public final int scaledDp(float dp) {
        // A non-positive factor falls back to 1, and the result is at least 1 px. Example: 2dp at
        // density 2 with factor 0.1 gives 0.4, which rounds to 0 and is then clamped to 1.
        float sf = scaleFactor > 0f ? scaleFactor : 1f;
        return Math.max(1, Math.round(dpToPx(dp) * sf));
    }

    public final int scaledSp(float sp) {
        float sf = scaleFactor > 0f ? scaleFactor : 1f;
        return Math.max(1, Math.round(spToPx(sp) * sf));
    }

    // обновление размеров, вызывается после изменения scaleFactor
    public final void updateDimensions() {
        // Each length builds on the one before it, so the order matters. Example at density 2 and
        // factor 1: padding 88, stroke 4, majorTickLength 20 + 4 = 24, textInset 12 + 24 = 36.
        // Labels therefore sit 36px inside the radius, 12px inside the tick tips.
        viewPadding = scaledDp(44f);
        strokeWidth = scaledDp(2f);
        majorTickLength = scaledDp(10) + strokeWidth;
        textInset = scaledDp(6) + majorTickLength;
        // размер текста значения
        textSize = scaledSp(baseTextSizeDp);
    }

    @Override
    public int getViewPadding() {
        // Recomputed from the current scaleFactor, giving the same value that updateDimensions
        // stores in viewPadding.
        return scaledDp(44f);
    }

    @Override
    public int getViewSize() {
        return super.getViewSize();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified or zero dimension falls back to getViewSize, so the scale factor is based
        // on a real size.
        int desiredWidth = widthMode == MeasureSpec.UNSPECIFIED || widthSize <= 0 ? getViewSize() : widthSize;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int desiredHeight = heightMode == MeasureSpec.UNSPECIFIED || heightSize <= 0 ? getViewSize() : heightSize;

        // Определяем "размер", по которому считать масштаб — берем минимальное измерение
        int desired = Math.min(desiredWidth, desiredHeight);
        float baseDesired = 260f;
        // The factor is the smaller side divided by 260dp, capped at 1, so the dial can shrink but
        // never grows. Example at density 2: a 390px side gives 390 / 520 = 0.75, while a 600px
        // side gives 1.
        scaleFactor = desired > 0 ? Math.min(1f, (float) desired / dpToPx(baseDesired)) : 1f;

        // Must run before super.onMeasure and the radius line, both of which read viewPadding and
        // strokeWidth.
        updateDimensions();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Leaves padding and stroke on both sides of viewWidth, halves the rest as an integer and
        // clamps at 0. Example: viewWidth 520, padding 88 and stroke 4 give (520 - 176 - 8) / 2 =
        // 168.
        radius = Math.max(0, (viewWidth - (viewPadding * 2) - (strokeWidth * 2)) / 2);

        // обновляем paint sizes, основанные на scaleFactor
        tickPaint.setTextSize(scaledSp(16));
        // Reapplied because scaleFactor may have changed since the constructor set these sizes.
        labelPaint.setTextSize(scaledSp(13));

        // измеряем границы символа "0"
        tickPaint.getTextBounds("0", 0, 1, textBounds);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Подготовка масштабированных размеров битмапов/итемов
        int scaledBitmapSize = scaledDp(48f);
        // The icon becomes a 48dp square (scaled), and the previous bitmap is recycled first. The
        // cast needs a bitmap drawable resource; any other drawable type throws
        // ClassCastException.
        if (scaledBitmapResId != 0) {
            if (scaledBitmap != null) scaledBitmap.recycle();
            BitmapDrawable d = (BitmapDrawable) ContextCompat.getDrawable(context, scaledBitmapResId);
            Bitmap tmp = Bitmap.createScaledBitmap(d.getBitmap(), scaledBitmapSize, scaledBitmapSize, true);
            if (tmp != null) scaledBitmap = tmp;
        }
        if (pointerBitmapResId != 0) {
            if (pointerBitmap != null) pointerBitmap.recycle();
            BitmapDrawable d = (BitmapDrawable) ContextCompat.getDrawable(context, pointerBitmapResId);
            pointerBitmap = d.getBitmap();

            // Подгоняем ширину изображения указателя под радиус с сохранением пропорций
            float widthRatio = pointerBitmap.getWidth();
            // The pointer length is radius - textInset, so its tip stops at the label ring; its
            // height keeps the source aspect ratio. Example: radius 168 and textInset 36 give 132
            // wide, and a 100×20 source becomes 26.4, then 26, high. This depends on radius from
            // onMeasure.
            float desiredWidth = Math.max(1, radius - textInset);
            float scaledHeight = desiredWidth / widthRatio * pointerBitmap.getHeight();
            Bitmap scaled = Bitmap.createScaledBitmap(d.getBitmap(), (int) desiredWidth, Math.max(1, (int) scaledHeight), true);
            if (scaled != null) pointerBitmap = scaled;
        }
    }

    @Override
    public final void setDashboardValue(float value) {
        // Negative values leave the pointer where it was. Other values are truncated to int before
        // being stored.
        if (value < 0) return;
        if (this.dashboardValue != value) {
            this.dashboardValue = (int) value;
            // Only the upper bound is clamped, and endAngle serves as the sweep span added to
            // startAngle. Example: min 0, max 200, startAngle 135, endAngle 270 and value 100 give
            // ratio 0.5 and progressSweep 270. A value of 250 clamps to 200, giving 405.
            float clampedValue = Math.min(dashboardValue, maxValue);
            float ratio = (clampedValue - minValue) / (float) (maxValue - minValue);
            progressSweep = startAngle + endAngle * ratio;
            // postInvalidate lets callers update the value from a non-UI thread.
            postInvalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Основные большие деления
        double startX = Math.cos(Math.toRadians(startAngle - 180));
        // (startX, startY) is the unit vector at startAngle - 180. Since cos(a - 180) = -cos(a),
        // subtracting it moves toward startAngle, placing majorEnd radius - majorTickLength from
        // the offset along startAngle.
        double startY = Math.sin(Math.toRadians(startAngle - 180));

        // Рисуем большие деления - используем кэшированные scaled поля
        float majorStartX = (float) DialHelpers.edgeCoordinate(1.0, startX, radius, viewPadding + strokeWidth);
        float majorStartY = (float) DialHelpers.edgeCoordinate(1.0, startY, radius, viewPadding + strokeWidth);
        float majorEndX = (float) (viewPadding + strokeWidth + radius - (radius - majorTickLength) * startX);
        float majorEndY = (float) (viewPadding + strokeWidth + radius - (radius - majorTickLength) * startY);

        // One tick position is drawn, and the canvas is rotated about the centre between draws.
        // save/restore discards the accumulated rotation.
        canvas.save();

        tickPaint.setStrokeWidth(this.strokeWidth);
        // The start tick lights up for any positive value.
        if (dashboardValue > 0f) {
            tickPaint.setColor(selectDialFontColor);
        } else {
            tickPaint.setColor(textColor);
        }

        canvas.drawLine(majorStartX, majorStartY, majorEndX, majorEndY, tickPaint);

        // Major tick i + 1 lights up once the value reaches (maxValue / scaleCount) * (i + 1),
        // using integer division. Example: max 200 and count 10 give a step of 20; value 45 lights
        // the ticks at 20 and 40 but not 60.
        float everyTickAngle = (float) (1f * endAngle / scaleCount);
        for (int i = 0; i < scaleCount; i++) {
            int averageValue = maxValue / scaleCount;
            if (dashboardValue == 0 || dashboardValue < (averageValue * (i + 1))) {
                tickPaint.setColor(textColor);
            } else {
                tickPaint.setColor(selectDialFontColor);
            }
            canvas.rotate(everyTickAngle, centerX, centerY);
            canvas.drawLine(majorStartX, majorStartY, majorEndX, majorEndY, tickPaint);
        }


        canvas.restore();

        canvas.save();

        // The restore means the minor pass rotates again from the start angle. It first draws a
        // short tick, two thirds of the major length, in the selected colour.
        tickPaint.setColor(selectDialFontColor);
        tickPaint.setStrokeWidth(this.strokeWidth / 2f);

        // Рисуем маленькие деления посередине основных
        float middleEndX = (float) (viewPadding + strokeWidth + radius - (radius - majorTickLength * 2 / 3f) * startX);
        float middleEndY = (float) (viewPadding + strokeWidth + radius - (radius - majorTickLength * 2 / 3f) * startY);
        canvas.drawLine(majorStartX, majorStartY, middleEndX, middleEndY, tickPaint);

        // Each step is endAngle / (scaleCount * multiple). Steps where i % multiple == 0 fall on
        // major ticks and are skipped. Example with multiple 4: i = 1 and 3 draw short half-stroke
        // ticks, i = 2 draws a full-length full-stroke tick, and i = 4 is skipped. multiple must
        // be at least 2, since multiple / 2 is used as a modulus.
        float everyMinorTickAngle = (float) (1f * endAngle / (scaleCount * multiple));

        for (int i = 1, len = scaleCount * multiple; i < len; i++) {
            // The tick lights up once the value reaches its share of maxValue, maxValue * i / len.
            float value = ((float) maxValue / (float) len * i);
            if (dashboardValue >= value) {
                tickPaint.setColor(selectDialFontColor);
            } else {
                tickPaint.setColor(textColor);
            }
            if (i % (multiple / 2) == 0) {
                tickPaint.setStrokeWidth(strokeWidth);
            } else {
                tickPaint.setStrokeWidth(strokeWidth / 2f);
            }
            canvas.rotate(everyMinorTickAngle, centerX, centerY);
            if (i % multiple != 0) {
                if (i % (multiple / 2) == 0) {
                    canvas.drawLine(majorStartX, majorStartY, majorEndX, majorEndY, tickPaint);
                } else {
                    canvas.drawLine(majorStartX, majorStartY, middleEndX, middleEndY, tickPaint);
                }
            }
        }
        canvas.restore();

        // 绘制刻度线旁边的数值
        float everyText = (float) (1f * endAngle / scaleCount);

        // Labels use the major-tick angle step, one per entry including both ends, placed on a
        // circle of radius - textInset.
        for (int i = 0; i <= scaleCount; i++) {
            // A label lights up when the value is non-zero and at least the label's number.
            if (dashboardValue == 0 || Integer.parseInt(scaleLabels[i]) > dashboardValue) {
                labelPaint.setColor(textColor);
            } else {
                labelPaint.setColor(selectDialFontColor);
            }
            float textAngle = startAngle + everyText * i;
            float[] textPoint = pointOnCircle(radius - textInset, textAngle, centerX, centerY);

            // Alignment pushes text toward the dial: labels at 135–225° are left-aligned so they
            // run inward, labels near 0° are right-aligned, and the rest are centred. The % 360
            // brings angles past 360 back into range.
            float normalizedAngle = textAngle % 360;
            if (normalizedAngle > 135 && normalizedAngle < 225) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            } else if ((normalizedAngle >= 0 && normalizedAngle < 45) || (normalizedAngle > 315 && normalizedAngle <= 360)) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                labelPaint.setTextAlign(Paint.Align.CENTER);
            }

            // измеряем текст подписи для смещения
            labelPaint.getTextBounds(scaleLabels[i], 0, scaleLabels[i].length(), textBounds);
            int h = textBounds.height();
            int w = textBounds.width();

            // Half the label height and half its width, used as nudges below.
            int xOffset = (int) ((h) / 2);
            int yOffset = (int) ((w) / 2);
            // Branches are tested in order and the first match wins. With scaleCount 4, index 3
            // hits the i >= scaleCount - 2 branch and is drawn unshifted. Otherwise index 0 moves
            // right by half its width, the last index moves up by half its height, index 3 and
            // index scaleCount - 3 move sideways and down, and middle labels drop one text height.
            if (i == 0) {
                canvas.drawText(scaleLabels[i], textPoint[0] + yOffset, textPoint[1], labelPaint);
            } else if (i == scaleCount) {
                canvas.drawText(scaleLabels[i], textPoint[0], textPoint[1] - xOffset, labelPaint);
            } else if (i <= 2 || (i >= scaleCount - 2 && i < scaleCount)) {
                canvas.drawText(scaleLabels[i], textPoint[0], textPoint[1], labelPaint);
            } else if (i == 3) {
                canvas.drawText(scaleLabels[i], textPoint[0] + xOffset, textPoint[1] + h, labelPaint);
            } else if (i == scaleCount - 3) {
                canvas.drawText(scaleLabels[i], textPoint[0] - xOffset, textPoint[1] + h, labelPaint);
            } else {
                canvas.drawText(scaleLabels[i], textPoint[0], textPoint[1] + h, labelPaint);
            }
        }

        // 绘制指针
        canvas.save();
        // The expression reduces to progressSweep - 180. The bitmap is drawn with its right edge
        // on the centre, so it points toward 180°; rotating by progressSweep - 180 turns it to
        // progressSweep. Example: progressSweep 270 gives a rotation of 90.
        float rotate = progressSweep - (180 - startAngle + startAngle);

        canvas.rotate(rotate, centerX, centerY);

        // The pointer is drawn only once onSizeChanged has loaded a bitmap from a non-zero
        // pointer resource.
        if (pointerBitmap != null) {
            canvas.drawBitmap(pointerBitmap, centerX - pointerBitmap.getWidth(), centerY - pointerBitmap.getHeight() / 2f, pointerPaint);
        }
        canvas.restore();

        // 绘制中间刻度的小图
        if (scaledBitmap != null) {
            canvas.save();
            float bitmapX = scaledBitmap.getWidth() / 2f;
            float bitmapY = scaledBitmap.getHeight() / 2f;
            int rectInsert = scaledDp(4);
            // The destination grows by 4dp on each side, so the icon is drawn 8dp larger than its
            // bitmap. The null source rect stretches the whole bitmap.
            bitmapRect.set(centerX - bitmapX - rectInsert, centerY - bitmapY - rectInsert, centerX + bitmapX + rectInsert, centerY + bitmapY + rectInsert);
            canvas.drawBitmap(scaledBitmap, null, bitmapRect, pointerPaint);
            canvas.restore();
        }

        //绘制单位
        if (!TextUtils.isEmpty(unitText)) {
            canvas.save();
            valuePaint.setTextSize(scaledSp(10));
            valuePaint.setColor(textColor);
            valuePaint.setFakeBoldText(false);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            // The unit baseline sits 3.5 unit-text heights below the centre. Bold is turned off
            // here and back on for the value.
            float y = centerY + textBounds.height() * 3.5f;
            canvas.drawText(unitText, centerX, y, valuePaint);
            canvas.restore();
        }


        // 绘制中间的文字
        canvas.save();
        valuePaint.setColor(textColor);
        valuePaint.setStrokeWidth(scaledDp(2));
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        String text = formatValue((int) dashboardValue);
        // Measuring "00" instead of the real text keeps the vertical position fixed as the digits
        // change. A baseline at centerY plus half that height (integer-halved) centres the digits
        // on the dial.
        valuePaint.getTextBounds("00", 0, 2, textBounds);
        canvas.drawText(text, centerX, centerY + textBounds.height() / 2, valuePaint);
        canvas.restore();
    }
}

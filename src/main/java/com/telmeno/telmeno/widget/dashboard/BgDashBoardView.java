/*
 * Draws a round dial over a background drawable: numbered labels spaced around a circle, a rotated
 * pointer bitmap with a center cap, and unit text and title around the center. The constructor
 * reads XML attributes, sets a 0..200 range over ten steps starting at 120 degrees, builds the
 * label strings and loads the bitmaps. onSizeChanged scales the bitmaps to the view size.
 * setDashboardValue turns a value into progressSweep, which onDraw uses to rotate the pointer.
 * Here endAngle serves as the sweep span, so the dial runs from 120 to 420 degrees.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

public class BgDashBoardView extends BaseDashBoardView {

    /**
     * Subtracted from progressSweep when rotating the pointer. The unrotated pointer points toward
     * 180 degrees, so 180 - 60 puts it on the 120 degree start label.
     */
    public float pointerOffset = 60;
    public final Paint scalePaint;
    public final Paint pointerPaint;
    public final Paint titlePaint;
    public final Rect textBounds;
    public int iconResId;
    public int pointerIconResId;
    public int centerCircleIconResId;
    public int scaleTextColorResId;
    public int textColorResId;
    public Bitmap pointerBitmap;
    public Bitmap centerCircleBitmap;
    /**
     * Holds scaleCount + 1 strings. onDraw indexes them up to scaleCount, so they must be rebuilt
     * whenever scaleCount changes.
     */
    public String[] scaleLabels;
    public int scaleTextColor;

    public BgDashBoardView(Context context) {
        this(context, null);
    }

    public BgDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgDashBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A missing title or unit_text attribute makes that field null, replacing the base
        // default, and onDraw then skips that text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BgDashBoardView);
            iconResId = a.getResourceId(R.styleable.BgDashBoardView_bdbv_icon, 0);
            pointerIconResId = a.getResourceId(R.styleable.BgDashBoardView_bdbv_pointer_icon, 0);
            centerCircleIconResId = a.getResourceId(R.styleable.BgDashBoardView_bdbv_center_circle_icon, 0);
            scaleTextColorResId = a.getResourceId(R.styleable.BgDashBoardView_bdbv_scale_text_color, 0);
            textColorResId = a.getResourceId(R.styleable.BgDashBoardView_bdbv_text_color, 0);
            title = a.getString(R.styleable.BgDashBoardView_bdbv_title);
            unitText = a.getString(R.styleable.BgDashBoardView_bdbv_unit_text);
            a.recycle();
        }

        // endAngle 300 is used below as the total sweep, not as an end angle.
        maxValue = 200;
        minValue = 0;
        scaleCount = 10;
        multiple = 4;
        startAngle = 120;
        endAngle = 300;
        textSize = spToPx(11);

        textBounds = new Rect();
        scalePaint = new Paint();
        scalePaint.setTextSize(spToPx(13));
        scalePaint.clearShadowLayer();
        scalePaint.setTextAlign(Paint.Align.RIGHT);
        scalePaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);

        // Must follow the range assignments above, since the labels are computed from maxValue,
        // minValue and scaleCount.
        initScaleLabels();

        if (iconResId != 0) {
            setBackground(ContextCompat.getDrawable(this.context, iconResId));
        }

        if (pointerBitmap != null) {
            pointerBitmap.recycle();
            pointerBitmap = null;
        }
        if (centerCircleBitmap != null) {
            centerCircleBitmap.recycle();
            centerCircleBitmap = null;
        }

        if (pointerIconResId != 0) {
            // Loaded at resource size here and scaled later in onSizeChanged; both drawables must
            // be bitmap drawables for drawableToBitmap.
            pointerBitmap = drawableToBitmap(ContextCompat.getDrawable(this.context, pointerIconResId));
        }
        if (centerCircleIconResId != 0) {
            centerCircleBitmap = drawableToBitmap(ContextCompat.getDrawable(this.context, centerCircleIconResId));
        }

        if (textColorResId != 0) {
            textColor = resolveColor(textColorResId);
        }
        if (scaleTextColorResId != 0) {
            scaleTextColor = resolveColor(scaleTextColorResId);
        }
    }

    @Override
    public int getViewSize() {
        return dpToPx(142);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The center cap is scaled to 19dp on its longer side. The result replaces the field, so a
        // later size change scales from this bitmap, not from the resource.
        int newWidth = dpToPx(19);
        Bitmap scaledCircle = scaleBitmap(centerCircleBitmap, newWidth);
        if (scaledCircle != null) {
            centerCircleBitmap = scaledCircle;
        }

        // The pointer is stretched to 85% of the radius and 8dp tall, without keeping its aspect
        // ratio; halfSize 200 gives a 170px length.
        double radius = 0.85;
        int v = (int) (halfSize * radius);
        if (pointerBitmap != null) {
            Bitmap scaledPointer = Bitmap.createScaledBitmap(pointerBitmap, v, dpToPx(8), true);
            if (scaledPointer != null) {
                pointerBitmap = scaledPointer;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Labels sit on a circle at 85% of the radius, the same length as the pointer.
        double radius = 0.85;
        int rv = (int) (halfSize * radius);
        // With endAngle 300 and scaleCount 10 each step is 30 degrees, so labels land at 120, 150,
        // ... 420.
        float stepAngle = (endAngle * 1f / scaleCount);
        for (int i = 0; i <= scaleCount; i++) {
            scalePaint.setColor(scaleTextColor);
            float lastDegree2 = startAngle + i * stepAngle;
            float[] temp = pointOnCircle(rv, lastDegree2, centerX, centerY);

            // Wrapped into 0..360 to pick the alignment. With the defaults, i = 1..3 (150, 180,
            // 210) align LEFT, i = 7..9 (330, 0, 30) align RIGHT, and i = 0, 4, 5, 6, 10 (120,
            // 240, 270, 300, 60) align CENTER.
            float cmDegree = lastDegree2 % 360.0F;
            // align labels away from the dial edge depending on which side of the circle they sit
            if (cmDegree > 135.0F && cmDegree < 225.0F) {
                scalePaint.setTextAlign(Paint.Align.LEFT);
            } else if ((cmDegree >= 0.0F && cmDegree < 45.0F) || (cmDegree > 315.0F && cmDegree <= 360.0F)) {
                scalePaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                scalePaint.setTextAlign(Paint.Align.CENTER);
            }

            scalePaint.getTextBounds(scaleLabels[i], 0, scaleLabels[i].length(), textBounds);
            int h = textBounds.height();
            int w = textBounds.width();
            int h2 = h / 2;
            int w2 = w / 2;
            // Each label is nudged by part of its text size. The first shifts right by half its
            // width and the last moves up by half its height. With scaleCount 10, labels 3..7 drop
            // one text height, with 3 also shifted right and 7 left by half a height. Labels 1, 2,
            // 8 and 9 are drawn at the point itself.
            if (i == 0) {
                canvas.drawText(String.valueOf(scaleLabels[i]), temp[0] + w2, temp[1], scalePaint);
            } else if (i == scaleCount) {
                canvas.drawText(String.valueOf(scaleLabels[i]), temp[0], temp[1] - h2, scalePaint);
            } else if (i > 2 && (i < scaleCount - 2 || i >= scaleCount)) {
                if (i == 3) {
                    canvas.drawText(String.valueOf(scaleLabels[i]), temp[0] + h2, temp[1] + h, scalePaint);
                } else if (i == (scaleCount - 3)) {
                    canvas.drawText(String.valueOf(scaleLabels[i]), temp[0] - h2, temp[1] + h, scalePaint);
                } else {
                    canvas.drawText(String.valueOf(scaleLabels[i]), temp[0], temp[1] + h, scalePaint);
                }
            } else {
                canvas.drawText(String.valueOf(scaleLabels[i]), temp[0], temp[1], scalePaint);
            }
        }

        canvas.restore();

        // Pointer and cap are drawn only when a center cap bitmap exists, even if a pointer bitmap
        // is present.
        if (centerCircleBitmap != null) {
            canvas.save();
            // Rotates clockwise by progressSweep - 60. At 0 the pointer reaches 120 degrees, the
            // first label. At the full 300 sweep it rotates 240 and points at 420, that is 60
            // degrees, the last label.
            canvas.rotate(progressSweep - pointerOffset, centerX, centerY);
            if (pointerBitmap != null) {
                // The pointer's right edge is at the center and it is centered vertically, so
                // before rotation it extends left toward 180 degrees.
                canvas.drawBitmap(pointerBitmap, centerX - pointerBitmap.getWidth(), centerY - pointerBitmap.getHeight() / 2.0f, pointerPaint);
            }

            canvas.drawBitmap(centerCircleBitmap, centerX - centerCircleBitmap.getWidth() / 2.0f, centerY - centerCircleBitmap.getWidth() / 2.0f, pointerPaint);
            canvas.restore();
        }

        // The unit text baseline sits one cap height above the center, or on the center line when
        // there is no cap.
        if (!TextUtils.isEmpty(unitText)) {
            titlePaint.setColor(textColor);
            titlePaint.setTextSize(textSize);
            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.getTextBounds(unitText, 0, unitText.length(), textBounds);
            int textHeight = centerCircleBitmap != null ? centerCircleBitmap.getHeight() : 0;
            canvas.drawText(unitText, centerX, centerY - textHeight, titlePaint);
        }

        if (!TextUtils.isEmpty(title)) {
            titlePaint.setColor(textColor);
            titlePaint.setTextSize(textSize);
            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.getTextBounds(title, 0, title.length(), textBounds);
            // The title baseline sits 1.5 cap heights below the center; a 19px cap puts it at
            // centerY + 28.5.
            int circleHeight = centerCircleBitmap != null ? centerCircleBitmap.getHeight() : 0;
            float textY = centerY + circleHeight + circleHeight / 2.f;
            canvas.drawText(title, centerX, textY, titlePaint);
        }
    }

    @Override
    public final void setDashboardValue(float value) {
        // Negative and unchanged values are ignored. The value is mapped to a fraction of the
        // scale, and the sweep is that fraction times endAngle, the 300 degree span.
        if (value < 0) {
            return;
        }

        if (dashboardValue != value) {
            float v;
            // with a multiple the value is first reduced to scale units
            if (minMultiple > 0) {
                v = value / minMultiple;
                unitValue = Math.round(v);
                v = Math.min(v, maxValue);
                v = (v * multiple - minValue) * 1F / (multiple * scaleCount);
                dashboardValue = value;
            } else {
                // Example: value 100 over 0..200 gives 0.5, a 150 degree sweep; values above
                // maxValue stay at the full sweep.
                v = Math.min(value, maxValue);
                v = (v - minValue) * 1F / (maxValue - minValue);
                dashboardValue = value;
                unitValue = value;
            }
            progressSweep = v * endAngle;
            invalidate();
        }
    }

    /**
     * Integer division fixes the step before multiplying: a range of 200 over 10 steps gives
     * labels 0, 20, ... 200, while 100 over 8 would give a step of 12 and a last label of 96.
     */
    public final void initScaleLabels() {
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0; i < scaleLabels.length; i++) {
            scaleLabels[i] = (String.valueOf((maxValue - minValue) / scaleCount * i + minValue));
        }
    }
}

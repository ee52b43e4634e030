/*
 * Shared base for the square dashboard gauges. It holds the angle, range, size and value fields
 * that subclasses read, measures itself as a square of the smaller available side, and offers unit
 * conversion, color lookup and geometry helpers. Readings come in through updateValue, which sets
 * the valid flag and, unless the disabled flag is set, hands non-negative values to the subclass's
 * setDashboardValue, which turns them into progressSweep. onMeasure and onSizeChanged keep
 * viewWidth, viewHeight, halfSize and the center point in step for the subclasses' drawing.
 */
package com.telmeno.telmeno.widget.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogTextFormatter;

public abstract class BaseDashBoardView extends View {
    public float centerX;
    public float centerY;
    public int endAngle = 320;
    /**
     * Field initializers run in declaration order, so endAngle already holds 320 when
     * initStartAngle reads it; declaring startAngle above it would pass 0.
     */
    public int startAngle = initStartAngle();
    public int minValue = 0;
    public int maxValue = 240;
    public int scaleCount = 8;
    public int multiple = 4;
    public int viewWidth;
    public int viewHeight;
    /**
     * Half the square side; subclasses use it as the radius basis and as the horizontal center.
     */
    public int halfSize;
    public int viewPadding;
    public int textSize;
    public int textColor;
    public String title = "车速";

    /**
     * Value in scale units as last set by a subclass; BgDashBoardView stores the value divided by
     * minMultiple and rounded here when minMultiple is positive.
     */
    public float unitValue;
    /**
     * Degrees the current value spans from startAngle, written by setDashboardValue and read by
     * onDraw.
     */
    public float progressSweep = 0;

    public String unitText = "x1000r/min";
    /**
     * 0 means no multiple; a positive value makes BgDashBoardView divide incoming values by it.
     */
    public int minMultiple = 0;
    public float dashboardValue = 0;
    public boolean showNa = false;

    /**
     * False after updateValue receives a negative reading, true after any non-negative one.
     */
    public boolean valid = true;

    /**
     * When set, updateValue stops forwarding values and setTextColorRes stops changing the color.
     * The AtomicBoolean keeps reads and writes atomic across threads.
     */
    public final AtomicBoolean disabled = new AtomicBoolean(false);

    public final Context context;

    public BaseDashBoardView(Context context) {
        this(context, null);
    }

    public BaseDashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Software layer: this view and its subclasses render on the CPU into an offscreen bitmap.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // getViewPadding can be overridden and is called from the constructor, so an override runs
        // before the subclass's own field initializers.
        viewPadding = getViewPadding();
    }

    /**
     * Also assigns startAngle directly before returning it; the field initializer then stores the
     * same value again.
     */
    public final int initStartAngle() {
        startAngle = LogTextFormatter.computeStart(360, endAngle, 2, 90);
        return startAngle;
    }

    public int getViewPadding() {
        return 0;
    }

    public int getViewSize() {
        return dpToPx(292);
    }

    /**
     * The result is truncated toward zero: 17dp at density 2.75 is 46.75, which becomes 46. System
     * resources are used when there is no context.
     */
    public final int dpToPx(float dp) {
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public final int spToPx(float sp) {
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is applied only when nonzero, so a zero viewPadding leaves any padding set from
        // XML untouched.
        if (viewPadding != 0) {
            setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
        }

        int wSize = measureSize(widthMeasureSpec, getViewSize());
        int hSize = measureSize(heightMeasureSpec, getViewSize());

        // Example: a preferred 400px, width EXACTLY 300 and height AT_MOST 500 give sizes 300 and
        // 400. The view becomes 300 x 300 with halfSize 150 and center (150, 150).
        viewWidth = Math.min(wSize, hSize);
        viewHeight = Math.min(wSize, hSize);
        halfSize = viewHeight / 2;

        setMeasuredDimension(viewWidth, viewHeight);

        centerX = viewWidth / 2.0f;
        centerY = centerX;
    }

    /**
     * Returns the preferred size when unconstrained, the preferred size capped by the spec under
     * AT_MOST, and the spec size under EXACTLY. The default branch is only reached for a mode
     * outside these three.
     */
    public final int measureSize(int measureSpec, int preferred) {
        int measureSize;
        int defaultSize = getViewSize();
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                measureSize = preferred;
                break;
            case MeasureSpec.AT_MOST:
                measureSize = Math.min(specSize, preferred);
                break;
            case MeasureSpec.EXACTLY:
                measureSize = specSize;
                break;
            default:
                measureSize = defaultSize;
                break;
        }
        return measureSize;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed from the actual size, which can differ from the measured one. When the view
        // is not square, the center lies at (side/2, side/2) of the top-left square.
        viewWidth = Math.min(w, h);
        viewHeight = Math.min(w, h);
        halfSize = viewHeight / 2;
        centerX = viewWidth / 2.0f;
        centerY = centerX;
    }

    /**
     * Angle in degrees from the positive x axis. Since screen y grows downward, positive angles
     * turn clockwise; 90 gives a point straight below the center.
     */
    public final float pointX(float length, double angle) {
        return (float) (centerX + length * Math.cos(Math.toRadians(angle)));
    }

    public final float pointY(float length, double angle) {
        return (float) (centerY + length * Math.sin(Math.toRadians(angle)));
    }

    /**
     * While showNa is set, N/A replaces any value.
     */
    public final String formatValue(final int value) {
        if (showNa) {
            return "N/A";
        }
        return String.valueOf(value);
    }

    /**
     * Applies the color, and redraws if asked, only when the resolved color differs and the view
     * is not disabled; the resource lookup happens even when nothing changes.
     */
    public final void setTextColorRes(@ColorRes int color, boolean invalidate) {
        int textColor = resolveColor(color);
        if (this.textColor != textColor && !disabled.get()) {
            this.textColor = textColor;
            if (invalidate) {
                this.invalidate();
            }
        }
    }

    public final int resolveColor(@ColorRes int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    public float getDashboardValue() {
        return dashboardValue;
    }

    public int getMinMultiple() {
        return minMultiple;
    }

    // a negative value marks the reading as invalid
    public final void updateValue(float value) {
        // A negative reading leaves dashboardValue and the sweep unchanged; it only clears valid
        // and redraws.
        if (value < 0) {
            valid = false;
            invalidate();
        } else {
            valid = true;
            // The disabled flag blocks only the value; valid is still updated.
            if (!disabled.get()) {
                setDashboardValue(value);
            }
        }
    }

    public abstract void setDashboardValue(float value);

    public final void setDisableDashboardValue(boolean disable) {
        disabled.set(disable);
    }

    public boolean getDisableDashboardValue() {
        return disabled.get();
    }

    public float getUnitValue() {
        return unitValue;
    }

    public void setShowNa(boolean showNa) {
        this.showNa = showNa;
        // In the subclasses shown, this resets the sweep only when the stored value differs from
        // 0.
        setDashboardValue(0);
        invalidate();
    }

    /**
     * Maps dashboardValue linearly from a 0..sweep span into min..max; mapValue(0, 240, 320, 160)
     * = 240 * 160 / 320 = 120. A zero sweep yields infinity or NaN, since this is float division.
     */
    public static float mapValue(float minValue, float maxValue, float sweep, float dashboardValue) {
        return (maxValue - minValue) * dashboardValue / sweep + minValue;
    }

    /**
     * Same formula as mapValue with the parameters renamed.
     */
    public static float mapScaled(float rawMin, float rawMax, float normalizedMax, float normalizedValue) {
        return (rawMax - rawMin) * normalizedValue / normalizedMax + rawMin;
    }

    /**
     * Converts an angle in degrees (0 on the positive x axis, growing clockwise on screen) to a
     * point on a circle, with each quadrant and each axis angle in its own branch. Angles of 360
     * and above take the last branch, where the negative radian still lands correctly: 390 gives
     * -30 degrees, so x = originX + radius·cos 30° and y = originY + radius·sin 30°, below and
     * right of the origin.
     */
    public static float[] pointOnCircle(int radius, float degree, float originX, float originY) {
        float[] radiusF = new float[2];
        double radian = Math.toRadians(degree);
        if (degree < 90) {
            radiusF[0] = (float) (originX + radius * Math.cos(radian));
            radiusF[1] = (float) LogTextFormatter.arcY(radian, radius, originY);
        } else if (degree == 90) {
            radiusF[0] = originX;
            radiusF[1] = originY + radius;
        } else if (degree > 90 && degree < 180) {
            radian = (180 - degree) * Math.PI / 180;
            radiusF[0] = (float) (originX - radius * Math.cos(radian));
            radiusF[1] = (float) LogTextFormatter.arcY(radian, radius, originY);
        } else if (degree == 180) {
            radiusF[0] = originX - radius;
            radiusF[1] = originY;
        } else if (degree > 180 && degree < 270) {
            radian = (degree - 180) * Math.PI / 180;
            radiusF[0] = (float) (originX - radius * Math.cos(radian));
            radiusF[1] = (float) (originY - radius * Math.sin(radian));
        } else if (degree == 270) {
            radiusF[0] = originX;
            radiusF[1] = originY - radius;
        } else {
            radian = (360 - degree) * Math.PI / 180;
            radiusF[0] = (float) (originX + radius * Math.cos(radian));
            radiusF[1] = (float) (originY - radius * Math.sin(radian));
        }
        return radiusF;
    }

    public static double distance(double offsetX, double offsetY, double targetOffsetX, double targetOffsetY) {
        return Math.sqrt(Math.pow(targetOffsetX - offsetX, 2) + Math.pow(targetOffsetY - offsetY, 2.0));

    }

    public static float distanceF(float offsetX, float offsetY, float targetOffsetX, float targetOffsetY) {
        return (float) Math.sqrt(Math.pow(targetOffsetX - offsetX, 2.0) + Math.pow(targetOffsetY - offsetY, 2.0));

    }

    /**
     * A null drawable gives null; any drawable that is not a BitmapDrawable raises
     * ClassCastException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (null != drawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        return bitmap;
    }

    // rotates (x, y) by degree around (centerX, centerY)
    public static float rotatePointX(int degree, float centerX, float centerY, float x, float y) {
        // Example: degree 90 around (0, 0) moves (1, 0) to (0, 1), which is clockwise on a screen
        // whose y grows downward.
        double mValue = Math.toRadians(degree);
        double mX = Math.cos(mValue) * (x - centerX) - Math.sin(mValue) * (y - centerY) + centerX;
        return (float) mX;
    }

    public static float rotatePointY(int degree, float centerX, float centerY, float x, float y) {
        double mValue = Math.toRadians(degree);
        double mX = Math.sin(mValue) * (x - centerX) + Math.cos(mValue) * (y - centerY) + centerY;
        return (float) mX;
    }

    // scales so that the longer side equals size, keeping the aspect ratio
    public static Bitmap scaleBitmap(Bitmap origin, int size) {
        if (origin == null || origin.isRecycled()) {
            return null;
        }

        // Example: a 40 x 20 bitmap with size 17 has ratio 2 and becomes 17 x 8; a square bitmap
        // takes the else branch and becomes 17 x 17. A null or recycled input returns null.
        float resize = (float) origin.getWidth() / origin.getHeight();
        int newWidth, newHeight;
        if (resize > 1) {
            newWidth = size;
            newHeight = (int) (size / resize);
        } else {
            newHeight = size;
            newWidth = (int) (size * resize);
        }

        return Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
    }
}

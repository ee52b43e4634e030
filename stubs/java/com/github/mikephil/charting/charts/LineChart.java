// Stand-in for MPAndroidChart (com.github.mikephil.charting): a View that draws its data sets as lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private boolean drawBorders;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** The stand-in does not zoom or drag, so these only record the wish. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 8 * density;
        float top = getPaddingTop() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float bottom = getHeight() - getPaddingBottom() - 8 * density;
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        if (drawBorders) {
            paint.setStrokeWidth(density);
            paint.setColor(0xFFBFBFBF);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // Only the x-axis line is drawn; MPAndroidChart also draws grid lines, axis labels, the
        // legend and the description, which this stub skips.
        if (xAxis.isEnabled() && xAxis.getAxisLineWidth() > 0) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, y, right, y, paint);
        }
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, left, top, right, bottom, density);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float left, float top, float right, float bottom, float density) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        // Each data set is scaled by its own x and y range. In MPAndroidChart, data sets share the
        // chart's axis ranges, and an unset y range gets 10% space above and below the data.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        if (!Float.isNaN(axis.getAxisMinimum())) minY = axis.getAxisMinimum();
        if (!Float.isNaN(axis.getAxisMaximum())) maxY = axis.getAxisMaximum();
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = left + (e.getX() - minX) / spanX * (right - left);
            float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        List<Integer> colors = set.getColors();
        paint.setColor(colors == null || colors.isEmpty() ? 0xFF8CEAFF : colors.get(0));
        paint.setStrokeWidth(set.getLineWidth() * density);
        // No circles or values are drawn at the points, though MPAndroidChart's LineDataSet draws
        // both by default.
        canvas.drawPath(path, paint);
    }
}

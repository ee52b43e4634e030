// Stand-in for ViewfinderView (com.king.view.viewfinderview): a scan frame, or tappable result points.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> resultPoints = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean showingResults;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach View. The library's view reads its styleable attributes, such as
     * frame and laser settings, from them.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows a dot at each point; a tap on a dot reports that point's index. */
    public void showResultPoints(List<Point> points) {
        resultPoints.clear();
        if (points != null) {
            resultPoints.addAll(points);
        }
        showingResults = true;
        invalidate();
    }

    /** Back to the scan frame. */
    public void showScanner() {
        showingResults = false;
        resultPoints.clear();
        invalidate();
    }

    private float radius() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showingResults) {
            canvas.drawColor(0x60000000);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);
            for (Point p : resultPoints) {
                canvas.drawCircle(p.x, p.y, radius(), paint);
            }
            return;
        }
        // The frame is a fixed green square at 70% of the shorter side, with no moving scan line.
        // The library draws a configurable frame with an animated laser.
        int size = (int) (Math.min(getWidth(), getHeight()) * 0.7f);
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + size, top + size, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showingResults || resultPoints.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float reach = radius() * 2;
            for (int i = 0; i < resultPoints.size(); i++) {
                Point p = resultPoints.get(i);
                if (Math.hypot(event.getX() - p.x, event.getY() - p.y) <= reach) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(i);
                    }
                    break;
                }
            }
        }
        return true;
    }
}

/*
 * Draws a vertical column of letters and maps a touch or drag on it to one letter. Rows sit at a
 * fixed step of item height plus spacing, centred vertically but never above the top padding.
 * onMeasure, onDraw and select all take positions from the same contentHeight and top helpers, so
 * they agree on where each row is. selectedIndex is shared by two paths: touch selection, which
 * reports to the listener, and updateSideBarItem, which only highlights. A touch sequence reports
 * touch state true on down and false on up or cancel, with selection callbacks in between.
 */
package com.telmeno.telmeno.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import com.telmeno.telmeno.R;

/**
 * 字母索引条：竖排字母，触摸或滑动时回调选中的字母。
 */
public class LetterIndexBar extends View {

    public interface OnSideBarListener {
        void onSideSelected(LetterIndexBar letterIndexBar, int position, float currentY, String selectedValue);

        void onSideTouchState(LetterIndexBar letterIndexBar, boolean isTouch);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] letters = new String[0];
    /**
     * -1 means no letter is highlighted; setLetters resets to it.
     */
    private int selectedIndex = -1;
    private OnSideBarListener listener;

    private float itemHeight;
    private float itemSpacing;
    private int textColor;
    private int pressedTextColor;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are given in dp and sp and converted to pixels here; SideBarView XML attributes
        // override them and are read as pixel dimensions.
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 16 * density;
        itemSpacing = 2 * density;
        textColor = Color.GRAY;
        pressedTextColor = Color.WHITE;
        int pressedBgColor = 0xFF2056ED;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBarView);
            itemHeight = a.getDimension(R.styleable.SideBarView_sideItemHeight, itemHeight);
            itemSpacing = a.getDimension(R.styleable.SideBarView_sideItemSpacing, itemSpacing);
            pressedBgColor = a.getColor(R.styleable.SideBarView_sidePressedTextBgColor, pressedBgColor);
            pressedTextColor = a.getColor(R.styleable.SideBarView_sidePressedTextColor, pressedTextColor);
            textColor = a.getColor(R.styleable.SideBarView_sideTextColor, textColor);
            textSize = a.getDimension(R.styleable.SideBarView_sideTextSize, textSize);
            a.recycle();
        }
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pressedBgPaint.setColor(pressedBgColor);
    }

    public void setLetters(List<String> letters) {
        // Null becomes an empty array, which also sends every touch event to the default View
        // handling.
        this.letters = letters != null ? letters.toArray(new String[0]) : new String[0];
        selectedIndex = -1;
        // The measured height depends on the letter count, so a layout pass is requested as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    public void setSideBarListener(OnSideBarListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the letter of the group now at the top of the list, without calling the listener.
     */
    public void updateSideBarItem(String letter) {
        // An unknown letter leaves the highlight as it is; a known one redraws only when the
        // highlight actually moves.
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equals(letter)) {
                if (selectedIndex != i) {
                    selectedIndex = i;
                    invalidate();
                }
                return;
            }
        }
    }

    private float contentHeight() {
        return letters.length * (itemHeight + itemSpacing);
    }

    private float top() {
        // Example: a 500 px view with 10 letters at a 36 px step has 360 px of content, so top =
        // max(paddingTop, 70) = 70 when padding is 0.
        return Math.max(getPaddingTop(), (getHeight() - contentHeight()) / 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is one item height wide plus horizontal padding, so the highlight circle of
        // diameter itemHeight fits.
        int width = (int) (itemHeight + getPaddingLeft() + getPaddingRight());
        int height = (int) (contentHeight() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float y = top();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            float cy = y + itemHeight / 2f;
            if (i == selectedIndex) {
                canvas.drawCircle(cx, cy, itemHeight / 2f, pressedBgPaint);
                textPaint.setColor(pressedTextColor);
            } else {
                textPaint.setColor(textColor);
            }
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyphs on cy.
            canvas.drawText(letters[i], cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
            y += itemHeight + itemSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to select, so the event gets the default View handling.
        if (letters.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onSideTouchState(this, true);
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSideTouchState(this, false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(float y) {
        // Example: top 70 and step 36, a touch at y = 150 gives (150 - 70) / 36 = 2.2, truncated
        // to row 2; rows past either end are clamped to the first or last letter.
        int index = (int) ((y - top()) / (itemHeight + itemSpacing));
        index = Math.max(0, Math.min(letters.length - 1, index));
        // A drag within one row calls the listener only once, when the row is first entered.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            float itemCenter = top() + index * (itemHeight + itemSpacing) + itemHeight / 2f;
            // currentY is in the parent's coordinates: this view's top plus the centre of the
            // chosen row.
            listener.onSideSelected(this, index, getTop() + itemCenter, letters[index]);
        }
    }
}

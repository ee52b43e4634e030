/*
 * A horizontal bar of equally wide tabs, with a thin line across its top edge and an indicator bar
 * over the selected tab. setItems builds the tabs, either from the caller's list or from the XML
 * file named by rbb_tabs. selectItem marks one tab and moves the indicator, animating only when a
 * tab is already selected and the bar has been laid out. indicatorLeft is the shared position:
 * onLayout snaps it to the selected tab, the animator slides it between tabs, and onDraw paints
 * from it. Only a tap on a different tab reaches the OnItemSelectListener.
 */
package com.telmeno.telmeno.ui.widget.bottombar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：未选中的页签显示图标，选中的显示文字，页签上方的指示条滑到选中项。
 * Tabs come from {@link #setItems} or from the rbb_tabs XML resource, whose &lt;tab&gt; elements
 * carry a text and a drawable attribute.
 */
public class ReadableBottomBar extends LinearLayout {

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    /**
     * Kept in tab order; a click passes item.index to selectItem, which looks the tab up here.
     */
    private final List<BottomBarItemView> itemViews = new ArrayList<>();

    private int iconColor;
    private int textColor;
    private float textSize;
    private float indicatorHeight;
    /**
     * -1 means no tab is selected; setItems resets to it.
     */
    private int selectedIndex = -1;
    /**
     * Left edge, in pixels, at which the indicator is drawn.
     */
    private float indicatorLeft;
    private ValueAnimator indicatorAnimator;
    private OnItemSelectListener listener;

    public ReadableBottomBar(Context context) {
        this(context, null);
    }

    public ReadableBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadableBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, so this is needed for the top line and indicator
        // to be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        int backgroundColor = Color.WHITE;
        int indicatorColor = 0xFF2056ED;
        int shadowColor = 0x1F000000;
        iconColor = Color.DKGRAY;
        // The selected label's colour defaults to the indicator colour.
        textColor = indicatorColor;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = 3 * density;
        int initialIndex = 0;
        int tabsRes = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReadableBottomBar);
            backgroundColor = a.getColor(R.styleable.ReadableBottomBar_rbb_backgroundColor, backgroundColor);
            iconColor = a.getColor(R.styleable.ReadableBottomBar_rbb_iconColor, iconColor);
            indicatorColor = a.getColor(R.styleable.ReadableBottomBar_rbb_indicatorColor, indicatorColor);
            indicatorHeight = a.getDimension(R.styleable.ReadableBottomBar_rbb_indicatorHeight, indicatorHeight);
            initialIndex = a.getInt(R.styleable.ReadableBottomBar_rbb_initialIndex, 0);
            shadowColor = a.getColor(R.styleable.ReadableBottomBar_rbb_shadowColor, shadowColor);
            tabsRes = a.getResourceId(R.styleable.ReadableBottomBar_rbb_tabs, 0);
            textColor = a.getColor(R.styleable.ReadableBottomBar_rbb_textColor, textColor);
            textSize = a.getDimension(R.styleable.ReadableBottomBar_rbb_textSize, textSize);
            a.recycle();
        }
        setBackgroundColor(backgroundColor);
        indicatorPaint.setColor(indicatorColor);
        shadowPaint.setColor(shadowColor);
        if (tabsRes != 0) {
            setItems(readTabs(context, tabsRes));
            // An initialIndex outside the tab range is ignored by selectItem, leaving no tab
            // selected.
            selectItem(initialIndex);
        }
    }

    private static List<BottomBarItem> readTabs(Context context, int xmlRes) {
        List<BottomBarItem> items = new ArrayList<>();
        // try-with-resources closes the parser even when parsing fails.
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    CharSequence text = null;
                    Drawable drawable = null;
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        // 0 means the attribute is a plain value rather than a resource reference.
                        int resId = parser.getAttributeResourceValue(i, 0);
                        if ("text".equals(name)) {
                            // Text may be a string resource or a literal; a drawable is taken only
                            // from a resource reference.
                            text = resId != 0 ? context.getText(resId) : parser.getAttributeValue(i);
                        } else if ("drawable".equals(name) && resId != 0) {
                            drawable = ContextCompat.getDrawable(context, resId);
                        }
                    }
                    // A tab's index is its order among the tab elements; a tab without text gets
                    // an empty label and may have a null drawable.
                    items.add(new BottomBarItem(items.size(), text != null ? text : "", drawable));
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // A malformed tabs file leaves the bar without tabs.
            items.clear();
        }
        return items;
    }

    public void setItems(List<BottomBarItem> items) {
        removeAllViews();
        itemViews.clear();
        // With the selection cleared, the next selectItem snaps instead of animating.
        selectedIndex = -1;
        for (BottomBarItem item : items) {
            BottomBarItemView view = new BottomBarItemView(getContext());
            view.bind(item, iconColor, textColor, textSize);
            view.setOnClickListener(v -> onBottomBarItemClick(this, item, view, v));
            // Width 0 with weight 1 gives each tab an equal share; example: four tabs across 1080
            // px are 270 px each.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            itemViews.add(view);
        }
    }

    public void setOnItemSelectListener(@Nullable OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a tab without calling the listener.
     */
    public void selectItem(int index) {
        // Out-of-range indexes and reselecting the current tab do nothing.
        if (index < 0 || index >= itemViews.size() || index == selectedIndex) {
            return;
        }
        // Only a change from one selected tab to another on a laid-out bar animates; the first
        // selection snaps.
        boolean animate = selectedIndex >= 0 && isLaidOut();
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTabSelected(i == index, animate);
        }
        selectedIndex = index;
        moveIndicator(animate);
    }

    private void moveIndicator(boolean animate) {
        if (indicatorAnimator != null) {
            // Cancelling first lets a quick second selection start from wherever the indicator is
            // now.
            indicatorAnimator.cancel();
        }
        if (!animate) {
            // Without animation the next layout pass sets indicatorLeft in onLayout.
            requestLayout();
            invalidate();
            return;
        }
        // Example: with 270 px tabs, moving from tab 0 to tab 2 slides indicatorLeft from 0 to 540
        // over 250 ms.
        indicatorAnimator = ValueAnimator.ofFloat(indicatorLeft, itemViews.get(selectedIndex).getLeft());
        indicatorAnimator.setDuration(250L);
        indicatorAnimator.addUpdateListener(animation -> onBarAnimationUpdate(this, animation));
        indicatorAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout passes during an animation leave indicatorLeft alone so the slide is not cut
        // short.
        if (selectedIndex >= 0 && (indicatorAnimator == null || !indicatorAnimator.isRunning())) {
            indicatorLeft = itemViews.get(selectedIndex).getLeft();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 1 px line across the top edge, drawn in the shadow colour.
        canvas.drawRect(0, 0, getWidth(), 1, shadowPaint);
        if (selectedIndex >= 0 && !itemViews.isEmpty()) {
            float width = itemViews.get(selectedIndex).getWidth();
            // The indicator takes the selected tab's width and indicatorHeight from the top.
            canvas.drawRect(indicatorLeft, 0, indicatorLeft + width, indicatorHeight, indicatorPaint);
        }
    }

    public static void onBarAnimationUpdate(ReadableBottomBar bar, ValueAnimator animation) {
        // The value is a float because the animator was made with ofFloat.
        bar.indicatorLeft = (float) animation.getAnimatedValue();
        bar.invalidate();
    }

    public static void onBottomBarItemClick(ReadableBottomBar bar, BottomBarItem item, BottomBarItemView itemView, View view) {
        // Tapping the tab that is already selected neither reselects it nor calls the listener.
        if (item.index == bar.selectedIndex) {
            return;
        }
        bar.selectItem(item.index);
        // selectItem itself never notifies, so the click path calls the listener here, after the
        // new selection is set.
        if (bar.listener != null) {
            bar.listener.onItemSelected(item.index);
        }
    }
}

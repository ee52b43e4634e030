/*
 * Shows one tab as an icon and a label stacked in the same centred spot, with alpha and vertical
 * offset deciding which one is visible. bind and setTabSelected do not change the children
 * themselves. They post a BottomBarItemRunnable that carries a numeric code, and the static
 * runPosted methods apply the content, the relayout, the animation or an immediate selected or
 * unselected state. Posting defers that work to the view's message queue, after the current call
 * returns.
 */
package com.telmeno.telmeno.ui.widget.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One tab of {@link ReadableBottomBar}: the icon when not selected, the label when selected.
 * The change is animated: the icon slides down and the label slides in from above.
 */
public class BottomBarItemView extends FrameLayout {

    private static final long ANIM_DURATION = 250L;

    private final ImageView iconView;
    private final TextView textView;
    /**
     * Null until bind; runPostedUpdate skips setting content while it is null.
     */
    private BottomBarItem item;
    /**
     * Starts false, matching the label's initial alpha of 0.
     */
    private boolean selectedTab;

    public BottomBarItemView(Context context) {
        this(context, null);
    }

    public BottomBarItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(iconView, center);
        addView(textView, new LayoutParams(center));
        // The label starts hidden, so a new tab looks unselected until a state is applied.
        textView.setAlpha(0f);
    }

    void bind(BottomBarItem item, int iconColor, int textColor, float textSizePx) {
        this.item = item;
        iconView.setImageTintList(ColorStateList.valueOf(iconColor));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // Content is applied later through the posted runnable, not in this call.
        post(new BottomBarItemRunnable(this, 0));
    }

    public BottomBarItem getItem() {
        return item;
    }

    /**
     * Selected tabs show their label; animate is false for the first layout.
     */
    void setTabSelected(boolean selected, boolean animate) {
        // A repeated animated request for the current state is dropped; requests without animation
        // always apply, so the first layout sets the state even when it equals the default.
        if (selectedTab == selected && animate) {
            return;
        }
        selectedTab = selected;
        // Code 2 is used for animated changes, and 3 or 4 for an immediate selected or unselected
        // state.
        post(new BottomBarItemRunnable(this, animate ? 2 : (selected ? 3 : 4)));
    }

    public static void runPostedUpdate(BottomBarItemView view) {
        if (view.item != null) {
            view.iconView.setImageDrawable(view.item.drawable);
            view.textView.setText(view.item.text);
            view.setContentDescription(view.item.text);
        }
        // Once the content is set, another runnable is posted with code 1.
        view.post(new BottomBarItemRunnable(view, 1));
    }

    public static void runPostedLayout(BottomBarItemView view) {
        view.requestLayout();
    }

    public static void runPostedAnimation(BottomBarItemView view) {
        // Half the height is 0 before layout, so the slide only shows once the view has been
        // measured.
        float distance = view.getHeight() / 2f;
        if (view.selectedTab) {
            // Selected: the icon drops down and fades out while the label, placed above, slides
            // down into place and fades in; unselected runs the same moves the other way.
            view.iconView.animate().translationY(distance).alpha(0f).setDuration(ANIM_DURATION).start();
            view.textView.setTranslationY(-distance);
            view.textView.animate().translationY(0f).alpha(1f).setDuration(ANIM_DURATION).start();
        } else {
            view.textView.animate().translationY(-distance).alpha(0f).setDuration(ANIM_DURATION).start();
            view.iconView.setTranslationY(distance);
            view.iconView.animate().translationY(0f).alpha(1f).setDuration(ANIM_DURATION).start();
        }
    }

    /** Shows the selected state at once. */
    public static void runPostedRefresh(BottomBarItemView view) {
        view.iconView.setTranslationY(0f);
        view.iconView.setAlpha(0f);
        view.textView.setTranslationY(0f);
        view.textView.setAlpha(1f);
    }

    /** Shows the unselected state at once. */
    public static void runPostedReset(BottomBarItemView view) {
        view.iconView.setTranslationY(0f);
        view.iconView.setAlpha(1f);
        view.textView.setTranslationY(0f);
        view.textView.setAlpha(0f);
    }
}

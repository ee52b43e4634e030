/*
 * A title bar built from the layout_title_bar binding, with a back area on the left, a title in
 * the middle and a right area holding an icon and a text. The constructor inflates the layout into
 * this frame and styles the parts from TitleBar XML attributes. It then wires the back area: a tap
 * first asks the optional callback and, unless that returns true, finishes the activity found by
 * unwrapping the view's context. The public setters and getters change or expose the bound views
 * directly after construction.
 */
package com.telmeno.telmeno.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.databinding.LayoutTitleBarBinding;

import kotlin.jvm.functions.Function0;

/**
 * 通用标题栏：左侧返回，中间标题，右侧图标或文字（layout_title_bar）。
 */
public class TitleBar extends FrameLayout {

    private final LayoutTitleBarBinding binding;

    /**
     * Asked before the back area finishes the page; returning true keeps the page open.
     */
    private Function0<Boolean> mOnNoAllowReturnCallback;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this frame as parent and attached, so the bar's views are this view's
        // children.
        binding = LayoutTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        initStyle(context, attrs);
        binding.llBackLayer.setOnClickListener(v -> onBackClick());
    }

    private void initStyle(Context context, @Nullable AttributeSet attrs) {
        // Without XML attributes the right icon and divider are hidden; the other parts keep the
        // layout's own defaults.
        if (attrs == null) {
            binding.rightIvIcon.setVisibility(GONE);
            binding.dividerLine.setVisibility(GONE);
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        Drawable background = a.getDrawable(R.styleable.TitleBar_background);
        if (background != null) {
            setBackground(background);
        }
        Drawable leftIcon = a.getDrawable(R.styleable.TitleBar_leftIcon);
        if (leftIcon != null) {
            binding.ivLeftIcon.setImageDrawable(leftIcon);
        }
        applyText(a, binding.tvLeft, R.styleable.TitleBar_leftText, R.styleable.TitleBar_leftTextColor,
                R.styleable.TitleBar_leftTextSize, R.styleable.TitleBar_leftTextBold);
        // The back area, title and right layer stay visible unless their attribute turns them off.
        binding.llBackLayer.setVisibility(a.getBoolean(R.styleable.TitleBar_leftVisible, true) ? VISIBLE : GONE);

        applyText(a, binding.tvMiddle, R.styleable.TitleBar_middleText, R.styleable.TitleBar_middleTextColor,
                -1, R.styleable.TitleBar_middleTextBold);
        binding.tvMiddle.setVisibility(a.getBoolean(R.styleable.TitleBar_middleTextVisible, true) ? VISIBLE : GONE);

        Drawable rightIcon = a.getDrawable(R.styleable.TitleBar_rightIcon);
        if (rightIcon != null) {
            binding.rightIvIcon.setImageDrawable(rightIcon);
        }
        // An icon given in XML is shown unless the layout hides it.
        boolean rightIconVisible = a.getBoolean(R.styleable.TitleBar_rightIconVisible, rightIcon != null);
        binding.rightIvIcon.setVisibility(rightIconVisible ? VISIBLE : GONE);
        applyText(a, binding.tvRight, R.styleable.TitleBar_rightText, R.styleable.TitleBar_rightTextColor,
                R.styleable.TitleBar_rightTextSize, R.styleable.TitleBar_rightTextBold);
        // Right text is shown only when it ends up non-empty, whether its text came from XML or
        // from the layout.
        binding.tvRight.setVisibility(binding.tvRight.getText().length() > 0 ? VISIBLE : GONE);
        binding.llRightLayer.setVisibility(a.getBoolean(R.styleable.TitleBar_rightVisible, true) ? VISIBLE : GONE);

        // The divider is hidden unless showDividerLine is set to true.
        binding.dividerLine.setVisibility(a.getBoolean(R.styleable.TitleBar_showDividerLine, false) ? VISIBLE : GONE);
        a.recycle();
    }

    /**
     * Each attribute overrides the view only when present, so unset ones keep what the inflated
     * layout set; a negative sizeIndex, used for the middle title, skips the size.
     */
    private static void applyText(TypedArray a, TextView view, int textIndex, int colorIndex, int sizeIndex, int boldIndex) {
        CharSequence text = a.getText(textIndex);
        if (text != null) {
            view.setText(text);
        }
        ColorStateList color = a.getColorStateList(colorIndex);
        if (color != null) {
            view.setTextColor(color);
        }
        if (sizeIndex >= 0 && a.hasValue(sizeIndex)) {
            // getDimension already returns pixels, hence the pixel unit.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(sizeIndex, view.getTextSize()));
        }
        // The hasValue check keeps an absent attribute from forcing a normal typeface over the
        // layout's own.
        if (a.hasValue(boldIndex)) {
            view.setTypeface(Typeface.defaultFromStyle(a.getBoolean(boldIndex, false) ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * The callback may keep the page; otherwise the hosting activity finishes.
     */
    private void onBackClick() {
        // Boolean.TRUE.equals treats a null result like false, so only an explicit true keeps the
        // page open.
        if (mOnNoAllowReturnCallback != null && Boolean.TRUE.equals(mOnNoAllowReturnCallback.invoke())) {
            return;
        }
        Activity activity = findActivity(getContext());
        // When the context chain holds no activity, such as an application context, the tap does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Unwraps wrappers, such as a theme wrapper around the activity, until an Activity turns
        // up or a context that is not a wrapper is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Function0<Boolean> getMOnNoAllowReturnCallback() {
        return mOnNoAllowReturnCallback;
    }

    /**
     * Null removes the check, so the back area always finishes the page.
     */
    public void setMOnNoAllowReturnCallback(@Nullable Function0<Boolean> callback) {
        mOnNoAllowReturnCallback = callback;
    }

    public void setMiddleText(@Nullable CharSequence text) {
        binding.tvMiddle.setText(text);
    }

    public void setMiddleText(int resId) {
        binding.tvMiddle.setText(resId);
    }

    public AppCompatTextView getMiddleTextView() {
        return binding.tvMiddle;
    }

    public AppCompatImageView getRightIvIconView() {
        return binding.rightIvIcon;
    }

    /**
     * Returns the same right icon view as getRightIvIconView.
     */
    public AppCompatImageView getRightIvIcon() {
        return binding.rightIvIcon;
    }

    public void setRightIvIconClick(@Nullable View.OnClickListener listener) {
        // Only the icon gets this listener; the right text has its own setter.
        binding.rightIvIcon.setOnClickListener(listener);
    }

    public void setRightIvIconVisibility(int visibility) {
        binding.rightIvIcon.setVisibility(visibility);
    }

    public void setRightIvIconImageResource(int resId) {
        binding.rightIvIcon.setImageResource(resId);
    }

    public void setRightTextClick(@Nullable View.OnClickListener listener) {
        binding.tvRight.setOnClickListener(listener);
    }

    public void setRightVisible(boolean visible) {
        // Hides the whole right layer, icon and text together.
        binding.llRightLayer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftVisible(boolean visible) {
        // GONE gives up the back area's space, unlike setLeftInVisible.
        binding.llBackLayer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * true hides the back area but keeps its space, so the title stays centred.
     */
    public void setLeftInVisible(boolean invisible) {
        binding.llBackLayer.setVisibility(invisible ? INVISIBLE : VISIBLE);
    }

    public void setTitleBarBg(int colorRes) {
        // Takes a color resource id, not a color value; it is resolved through the view's context.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}

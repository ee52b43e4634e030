// Stand-in for XPopup (com.lxj.xpopup): a popup laid over the activity's window that shows getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    private View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once after the content layout is inflated, before the first show. */
    protected void onCreate() {
    }

    /** Called on every show, before the popup is added to the window. */
    protected void beforeShow() {
    }

    /** 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    public boolean isShow() {
        return showing;
    }

    public Window getHostWindow() {
        Activity activity = findActivity(getContext());
        return activity == null ? null : activity.getWindow();
    }

    /**
     * Adds the popup straight to the activity's decor view with no show animation, unlike XPopup,
     * which animates the popup and its shadow in.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                addView(contentView);
            }
            created = true;
            onCreate();
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
        beforeShow();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            EditText input = findEditText(this);
            if (input != null && input.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    /**
     * Removes the popup at once, with no dismiss animation and no callbacks, unlike XPopup, which
     * animates out first and then reports the dismiss to its listeners.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo != null && Boolean.TRUE.equals(popupInfo.isDestroyOnDismiss)) {
            removeAllViews();
            contentView = null;
            created = false;
        }
    }

    /** Where the content goes inside this popup; centred unless a subclass places it. */
    int[] contentPosition(int contentWidth, int contentHeight) {
        int areaW = getWidth() - getPaddingLeft() - getPaddingRight();
        int areaH = getHeight() - getPaddingTop() - getPaddingBottom();
        return new int[]{getPaddingLeft() + (areaW - contentWidth) / 2, getPaddingTop() + (areaH - contentHeight) / 2};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (contentView == null) {
            return;
        }
        int maxW = width - getPaddingLeft() - getPaddingRight();
        int maxH = height - getPaddingTop() - getPaddingBottom();
        if (getMaxWidth() > 0) maxW = Math.min(maxW, getMaxWidth());
        if (getMaxHeight() > 0) maxH = Math.min(maxH, getMaxHeight());
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int fixedWidth = popupInfo == null ? 0 : popupInfo.popupWidth;
        int widthSpec = childSpec(fixedWidth > 0 ? fixedWidth : lp.width, maxW);
        contentView.measure(widthSpec, childSpec(lp.height, maxH));
    }

    private static int childSpec(int size, int max) {
        max = Math.max(0, max);
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(max, size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            return;
        }
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int[] at = contentPosition(w, h);
        contentView.layout(at[0], at[1], at[0] + w, at[1] + h);
    }

    /** Touches that reach here missed the content's clickable views; outside the content they may dismiss. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean inside = contentView != null
                && event.getX() >= contentView.getLeft() && event.getX() < contentView.getRight()
                && event.getY() >= contentView.getTop() && event.getY() < contentView.getBottom();
        if (inside) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && popupInfo != null && popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
        return popupInfo == null || !popupInfo.isClickThrough;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing && popupInfo != null && popupInfo.dismissOnBackPressed) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

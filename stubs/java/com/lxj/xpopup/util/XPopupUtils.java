// Stand-in for XPopup (com.lxj.xpopup): size helpers.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowInsets;

public class XPopupUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height in px of the window's navigation bar; 0 without a window or insets. */
    public static int getNavBarHeight(Window window) {
        WindowInsets insets = window == null ? null : window.getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    }
}

// Stand-in for XPopup (com.lxj.xpopup): size helpers.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowInsets;

public class XPopupUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Same as dp2px. */
    public static int f(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Screen height in px. */
    public static int h(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height in px of the window's navigation bar; 0 without a window or insets. */
    public static int k(Window window) {
        WindowInsets insets = window == null ? null : window.getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    }
}

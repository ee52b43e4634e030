// Stand-in for XPopup (com.lxj.xpopup): the settings one popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    /** View mode (shown inside the activity's window); this stand-in always shows popups that way. */
    public Boolean isViewMode = false;
    /** The anchor view of an attached popup. */
    public View atView;
    /** Fixed popup width in px; 0 leaves the content's own width. */
    public int popupWidth;
    /** Horizontal offset in px. */
    public int offsetX;
    /** Dims the window behind the popup. */
    public Boolean hasShadowBg = true;
    /** Drops the inflated content on dismiss, so the next show builds it anew. */
    public Boolean isDestroyOnDismiss = false;
    public int offsetY;
    public PopupPosition popupPosition;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isClickThrough;
    public boolean autoOpenSoftInput;

    public View getAtView() {
        return atView;
    }

    public void setAtView(View atView) {
        this.atView = atView;
    }
}

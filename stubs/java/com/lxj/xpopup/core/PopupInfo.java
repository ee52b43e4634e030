// Stand-in for XPopup (com.lxj.xpopup): the settings one popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    /** View mode (shown inside the activity's window); this stand-in always shows popups that way. */
    public Boolean c = false;
    /** The anchor view of an attached popup. */
    public View d;
    /** Fixed popup width in px; 0 leaves the content's own width. */
    public int e;
    /** Horizontal offset in px. */
    public int g;
    /** Dims the window behind the popup. */
    public Boolean h = true;
    /** Drops the inflated content on dismiss, so the next show builds it anew. */
    public Boolean i = false;
    public int offsetY;
    public PopupPosition popupPosition;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isClickThrough;
    public boolean autoOpenSoftInput;

    public View getAtView() {
        return d;
    }

    public void setAtView(View atView) {
        d = atView;
    }
}

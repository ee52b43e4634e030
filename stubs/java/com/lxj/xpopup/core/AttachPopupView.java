// Stand-in for XPopup (com.lxj.xpopup): a popup placed next to its anchor view (PopupInfo.atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * Below the anchor, left edges aligned and moved by offsetX; when that would run past the right
     * side the right edges are aligned instead. Goes above the anchor when asked to, or when it does
     * not fit below but fits above.
     */
    @Override
    int[] contentPosition(int contentWidth, int contentHeight) {
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            return super.contentPosition(contentWidth, contentHeight);
        }
        int[] anchorAt = new int[2];
        int[] selfAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        getLocationInWindow(selfAt);
        int ax = anchorAt[0] - selfAt[0];
        int ay = anchorAt[1] - selfAt[1];
        int x = ax + popupInfo.offsetX;
        if (x + contentWidth > getWidth()) {
            x = ax + anchor.getWidth() - contentWidth + popupInfo.offsetX;
        }
        x = Math.max(0, Math.min(x, getWidth() - contentWidth));
        int below = ay + anchor.getHeight() + popupInfo.offsetY;
        int above = ay - contentHeight - popupInfo.offsetY;
        boolean up = popupInfo.popupPosition == PopupPosition.Top
                || (popupInfo.popupPosition == null && below + contentHeight > getHeight() - getPaddingBottom() && above >= 0);
        return new int[]{x, up ? above : below};
    }
}

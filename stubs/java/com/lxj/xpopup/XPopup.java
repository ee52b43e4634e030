// Stand-in for XPopup (com.lxj.xpopup): the builder that fills a PopupInfo.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        public final PopupInfo a = new PopupInfo();

        public Builder() {
        }

        public Builder(Context context) {
        }

        public PopupInfo getPopupInfo() {
            return a;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            a.h = hasShadowBg;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            a.i = destroy;
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            a.c = viewMode;
            return this;
        }

        public Builder atView(View atView) {
            a.d = atView;
            return this;
        }

        public Builder offsetX(int offsetX) {
            a.g = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            a.offsetY = offsetY;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            a.popupPosition = position;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            a.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder isClickThrough(boolean clickThrough) {
            a.isClickThrough = clickThrough;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            a.autoOpenSoftInput = open;
            return this;
        }

        /** Accepted for the callers; the stand-in draws the plain (or dimmed) background. */
        public Builder hasBlurBg(boolean blur) {
            return this;
        }

        /** Accepted for the callers; the stand-in leaves the navigation bar as it is. */
        public Builder isLightNavigationBar(boolean light) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = a;
            return popupView;
        }
    }
}

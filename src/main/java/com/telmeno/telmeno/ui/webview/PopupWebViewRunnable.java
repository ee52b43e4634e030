/*
 * Deferred task that tears down a popup WebView through one of two static helpers on
 * CommonWebViewHost$createPopupWebViewClient$1, holding the host and WebView until it runs.
 */
package com.telmeno.telmeno.ui.webview;

import android.webkit.WebView;

public final class PopupWebViewRunnable implements Runnable {
    public final CommonWebViewHost host;
    public final int type;
    public final WebView webView;

    public PopupWebViewRunnable(CommonWebViewHost commonWebViewHost, WebView webView, int i) {
        this.type = i;
        this.host = commonWebViewHost;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Type 0 calls destroyPopupFromOverride; any other value calls destroyPopupOnStart.
        switch (this.type) {
            case 0:
                CommonWebViewHost$createPopupWebViewClient$1.destroyPopupFromOverride(this.host, this.webView);
                break;
            default:
                CommonWebViewHost$createPopupWebViewClient$1.destroyPopupOnStart(this.host, this.webView);
                break;
        }
    }
}

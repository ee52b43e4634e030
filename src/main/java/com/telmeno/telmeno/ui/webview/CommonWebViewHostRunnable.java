/*
 * Posted task that calls one of two static CommonWebViewHost actions on the captured host: type 0
 * announces a network error, and any other type hides the loading overlay.
 */
package com.telmeno.telmeno.ui.webview;

public final class CommonWebViewHostRunnable implements Runnable {
    public final CommonWebViewHost host;
    public final int type;

    public CommonWebViewHostRunnable(CommonWebViewHost commonWebViewHost, int i) {
        this.type = i;
        this.host = commonWebViewHost;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonWebViewHost.announceNetworkError(this.host);
                break;
            default:
                CommonWebViewHost.hideLoadingOverlay(this.host);
                break;
        }
    }
}

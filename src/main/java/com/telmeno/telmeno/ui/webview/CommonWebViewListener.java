/*
 * Adapter that serves as both the pull-to-refresh listener and the activity-result callback of one
 * CommonWebViewActivity, forwarding each event to a static handler there.
 */
package com.telmeno.telmeno.ui.webview;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class CommonWebViewListener implements OnRefreshListener, ActivityResultCallback {
    public final CommonWebViewActivity activity;

    public CommonWebViewListener(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        CommonWebViewActivity.handleRefresh(this.activity, refreshLayout);
    }

    @Override
    public void onActivityResult(Object obj) {
        // The cast holds only if this callback is registered with a contract that yields
        // ActivityResult; any other result type throws ClassCastException.
        CommonWebViewActivity.handleActivityResult(this.activity, (ActivityResult) obj);
    }
}

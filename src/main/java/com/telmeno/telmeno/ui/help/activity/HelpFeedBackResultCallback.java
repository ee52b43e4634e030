/*
 * Receives the results of five activity launches made by HelpFeedBackActivity. Each result is
 * routed to its handler by the kind chosen when the callback was registered, and is always cast to
 * ActivityResult.
 */
package com.telmeno.telmeno.ui.help.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * 帮助反馈结果回调
 */
public final class HelpFeedBackResultCallback implements ActivityResultCallback {

    /**
     * Every handler below is a static method that takes this activity as its first argument.
     */
    public final HelpFeedBackActivity activity;
    public final int kind;

    public HelpFeedBackResultCallback(HelpFeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // 0 is the car, 1 the year, 2 the phone code and 3 the country code; every other kind,
        // including out-of-range values, is treated as a picked-media result.
        switch (kind) {
            case 0:
                HelpFeedBackActivity.onSelectCarResult(activity, (ActivityResult) result);
                break;
            case 1:
                HelpFeedBackActivity.onSelectYearResult(activity, (ActivityResult) result);
                break;
            case 2:
                HelpFeedBackActivity.onSelectPhoneCodeResult(activity, (ActivityResult) result);
                break;
            case 3:
                HelpFeedBackActivity.onSelectCountryCodeResult(activity, (ActivityResult) result);
                break;
            default:
                HelpFeedBackActivity.onPickMediaResult(activity, (ActivityResult) result);
                break;
        }
    }
}

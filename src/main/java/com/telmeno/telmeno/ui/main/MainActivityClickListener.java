/*
 * Routes clicks on MainActivity views to one of three static handlers, chosen by kind and given
 * the activity and the clicked view.
 */
package com.telmeno.telmeno.ui.main;

import android.view.View;

/**
 * 主页面点击监听器
 */
public final class MainActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // 0 and 1 are the landscape home and mine entries. Any other value opens the test page, so
        // a new kind must be added above default.
        switch (kind) {
            case 0:
                MainActivity.onLandscapeHomeClick(activity, v);
                break;
            case 1:
                MainActivity.onLandscapeMineClick(activity, v);
                break;
            default:
                MainActivity.openTestPage(activity, v);
                break;
        }
    }
}

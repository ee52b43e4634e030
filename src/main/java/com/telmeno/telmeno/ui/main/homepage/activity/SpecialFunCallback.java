/*
 * Combines an activity-result callback and a list item listener for SpecialFunActivity, forwarding
 * both kinds of event to static methods that take the stored activity.
 */
package com.telmeno.telmeno.ui.main.homepage.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * 特殊功能回调（包含 Launcher 和 Adapter 点击监听器）
 */
public final class SpecialFunCallback implements ActivityResultCallback, BaseQuickAdapter.OnItemClickListener {

    /**
     * Used only by onActivityResult; item clicks ignore it.
     */
    public final int kind;
    public final SpecialFunActivity activity;

    public SpecialFunCallback(SpecialFunActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // 0 is a download result; any other value is taken as a connect result.
        switch (kind) {
            case 0:
                SpecialFunActivity.onDownloadResult(activity, (ActivityResult) result);
                break;
            default:
                SpecialFunActivity.onConnectResult(activity, (ActivityResult) result);
                break;
        }
    }

    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        // The same handler runs whatever the kind, so instances created for either result type
        // dispatch item clicks identically.
        SpecialFunActivity.onFunctionItemClick(activity, adapter, view, position);
    }
}

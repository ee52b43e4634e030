/*
 * Routes LookCarActivity launch results by kind to either the brand-selection or the add-car
 * handler, casting each to ActivityResult.
 */
package com.telmeno.telmeno.ui.mycar.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * 查看车辆结果回调
 */
public final class LookCarResultCallback implements ActivityResultCallback {

    public final LookCarActivity activity;
    public final int kind;

    public LookCarResultCallback(LookCarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // Only 0 means brand selection; every other value is treated as an add-car result.
        switch (kind) {
            case 0:
                LookCarActivity.onSelectBrandResult(activity, (ActivityResult) result);
                break;
            default:
                LookCarActivity.onAddCarResult(activity, (ActivityResult) result);
                break;
        }
    }
}

/*
 * Routes the results of two launches made by AddCarDetailActivity, year selection and brand
 * selection, to the handler matching the kind given at registration.
 */
package com.telmeno.telmeno.ui.mycar.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * 添加车辆详情结果回调
 */
public final class AddCarDetailResultCallback implements ActivityResultCallback {

    public final AddCarDetailActivity activity;
    public final int kind;

    public AddCarDetailResultCallback(AddCarDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // Kind 0 is the year result; 1 or any other value is handled as a brand result.
        switch (kind) {
            case 0:
                AddCarDetailActivity.onSelectYearResult(activity, (ActivityResult) result);
                break;
            default:
                AddCarDetailActivity.onSelectBrandResult(activity, (ActivityResult) result);
                break;
        }
    }
}

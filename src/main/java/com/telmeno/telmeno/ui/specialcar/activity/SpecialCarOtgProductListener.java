/*
 * Lets one SpecialCarOtgProductActivity use a single object as both its adapter item-click
 * listener and its activity-result callback. Each event is relayed to a static method on that
 * activity, with the activity as the first argument. The only state is the activity reference, so
 * the same instance can be registered in both roles.
 */
package com.telmeno.telmeno.ui.specialcar.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarOtgProductListener implements BaseQuickAdapter.OnItemClickListener, ActivityResultCallback {
    public final SpecialCarOtgProductActivity activity;

    public SpecialCarOtgProductListener(SpecialCarOtgProductActivity specialCarOtgProductActivity) {
        this.activity = specialCarOtgProductActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // The raw result is cast to ActivityResult, so this callback must only be registered with
        // a launcher whose contract yields ActivityResult; any other type throws
        // ClassCastException.
        SpecialCarOtgProductActivity.dispatchDownloadResult(this.activity, (ActivityResult) obj);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SpecialCarOtgProductActivity.dispatchItemClick(this.activity, baseQuickAdapter, view, i);
    }
}

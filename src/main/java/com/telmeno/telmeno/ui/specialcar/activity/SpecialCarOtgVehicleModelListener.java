/*
 * Gives SpecialCarOtgVehicleModelActivity one object that serves both as the result callback for a
 * launched activity and as the click listener for its list adapter. Both events go to static
 * handlers on the activity, with the stored activity passed first. No other state is kept between
 * calls.
 */
package com.telmeno.telmeno.ui.specialcar.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarOtgVehicleModelListener implements ActivityResultCallback, BaseQuickAdapter.OnItemClickListener {
    public final SpecialCarOtgVehicleModelActivity activity;

    public SpecialCarOtgVehicleModelListener(SpecialCarOtgVehicleModelActivity specialCarOtgVehicleModelActivity) {
        this.activity = specialCarOtgVehicleModelActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Expects an ActivityResult: the object is cast before forwarding, so registering this
        // callback with any other result contract fails with ClassCastException.
        SpecialCarOtgVehicleModelActivity.handleDownloadResult(this.activity, (ActivityResult) obj);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SpecialCarOtgVehicleModelActivity.handleItemClick(this.activity, baseQuickAdapter, view, i);
    }
}

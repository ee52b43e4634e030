/*
 * Acts for SpecialCarSFDUnlockFragment both as an adapter item-click listener and as an
 * activity-result callback for three kinds of launchers: barcode scan, gallery pick and
 * camera-permission request. The caseId chosen at construction decides how the untyped result
 * object is cast and which static fragment handler receives it. Item clicks ignore caseId and
 * always go to the copy handler.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarSFDUnlockListener implements BaseQuickAdapter.OnItemClickListener, ActivityResultCallback {
    public final int caseId;
    public final SpecialCarSFDUnlockFragment fragment;

    public SpecialCarSFDUnlockListener(SpecialCarSFDUnlockFragment specialCarSFDUnlockFragment, int i) {
        this.caseId = i;
        this.fragment = specialCarSFDUnlockFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Case 1 needs an ActivityResult and case 2 a Uri, so each instance must be paired with a
        // launcher whose contract returns that type.
        switch (this.caseId) {
            case 1:
                SpecialCarSFDUnlockFragment.onBarcodeResult(this.fragment, (ActivityResult) obj);
                return;
            case 2:
                SpecialCarSFDUnlockFragment.onGalleryPicked(this.fragment, (Uri) obj);
                return;
            default:
                // Any other caseId, including 0, treats the result as a permission answer.
                // Auto-unboxing means the object must be a non-null Boolean.
                boolean booleanValue = (Boolean) obj;
                SpecialCarSFDUnlockFragment.onCameraPermissionResult(this.fragment, booleanValue);
                return;
        }
    }

    /**
     * caseId has no effect here, so an instance built for any result role can also serve as the
     * copy-button click listener.
     */
    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SpecialCarSFDUnlockFragment.onCopyItemChildClick(this.fragment, baseQuickAdapter, view, i);
    }
}

/*
 * One object serves two callbacks for one PermissionManager: as an ActivityResultCallback it
 * forwards the result to the manager's location-settings handler, and its onGranted hands the
 * manager to a static return-from-settings routine.
 */
package com.telmeno.telmeno.common.devices.permission;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telmeno.permissions.OnPermissionPageCallback;

public final class PermissionPageCallback implements OnPermissionPageCallback, ActivityResultCallback {

    public final PermissionManager manager;

    public PermissionPageCallback(PermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResult(Object o) {
        // The raw Object is cast, so a contract yielding anything but ActivityResult throws
        // ClassCastException here.
        PermissionManager.handleLocationSettingsResult(this.manager, (ActivityResult) o);
    }

    @Override
    public void onGranted() {
        PermissionManager$showPermissionDeniedPermanentlyDialog$6.returnFromPermissionSettings(this.manager);
    }
}

/*
 * Handles the result of a first permission request for a PermissionFragment. If that request is
 * denied, the whole requested list is reported to the fragment as denied. If everything is
 * granted, it schedules a second request on PermissionUtil's handler for the permissions in
 * deniedPermissions. A GrantedPermissionCallback answers that second request and reports the final
 * result. Nothing is delivered once the fragment is no longer added.
 */
package app.permission;

import android.app.Activity;

import com.telmeno.permissions.OnPermissionCallback;
import com.telmeno.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DelayedPermissionCallback implements OnPermissionCallback {
    public final Activity activity;
    public final int requestCode;
    public final PermissionFragment fragment;
    public final ArrayList deniedPermissions;
    public final ArrayList permissions;

    public DelayedPermissionCallback(PermissionFragment fragment, Activity activity, ArrayList permissions, ArrayList deniedPermissions, int requestCode) {
        this.fragment = fragment;
        this.activity = activity;
        this.permissions = permissions;
        this.deniedPermissions = deniedPermissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onDenied(List denied, boolean never) {
        PermissionFragment permissionFragment = this.fragment;
        if (!permissionFragment.isAdded()) {
            return;
        }
        ArrayList<String> permissions = this.permissions;
        int[] grantResults = new int[permissions.size()];
        // The full requested list is reported, and every entry is -1.
        Arrays.fill(grantResults, -1);
        permissionFragment.onRequestPermissionsResult(this.requestCode, permissions.toArray(new String[0]), grantResults);
    }

    @Override
    public final void onGranted(List granted, boolean all) {
        // A partial grant returns without reporting anything; only a full grant goes on to the
        // second request.
        if (!all) {
            return;
        }
        if (!this.fragment.isAdded()) {
            return;
        }
        ArrayList<String> permissions = this.permissions;
        ArrayList<String> denied = this.deniedPermissions;
        long delayMillis;
        // The second request is posted 150 ms later when PermissionRequestDelay.shouldDelay()
        // returns true, and with no delay otherwise.
        if (PermissionRequestDelay.shouldDelay()) {
            delayMillis = 150;
        } else {
            delayMillis = 0;
        }
        PermissionUtil.handler.postDelayed(() -> PermissionFragment.request(activity, denied.toArray(new String[0]),
                new GrantedPermissionCallback(this, permissions, requestCode, denied)), delayMillis);
    }
}

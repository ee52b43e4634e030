/*
 * Reports the outcome of the second permission request to the first callback's fragment as a
 * grant-results array covering the full permission list. A full grant reports 0 for every entry. A
 * denial reports -1 for entries found in checkedPermissions and 0 for the rest. Results are
 * dropped when the fragment is detached.
 */
package app.permission;

import com.telmeno.permissions.OnPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GrantedPermissionCallback implements OnPermissionCallback {
    public final int requestCode;
    public final DelayedPermissionCallback parent;
    public final ArrayList checkedPermissions;
    public final ArrayList permissions;

    public GrantedPermissionCallback(DelayedPermissionCallback parent, ArrayList permissions, int requestCode, ArrayList checkedPermissions) {
        this.parent = parent;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.checkedPermissions = checkedPermissions;
    }

    @Override
    public final void onDenied(List disabled, boolean denialIndication) {
        if (!this.parent.fragment.isAdded()) {
            return;
        }

        ArrayList<String> permissions = this.permissions;
        int[] grantResults = new int[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            String str = permissions.get(i);
            // For example, permissions [A, B, C] with checkedPermissions [B] gives {0, -1, 0}.
            // Membership is decided by PermissionUtil.containsPermission.
            grantResults[i] = PermissionUtil.containsPermission(checkedPermissions, str) ? -1 : 0;
        }
        this.parent.fragment.onRequestPermissionsResult(this.requestCode, permissions.toArray(new String[0]), grantResults);
    }

    @Override
    public final void onGranted(List permissionsGranted, boolean allGranted) {
        // A partial grant returns without calling the fragment, so only a denial or a full grant
        // reports anything.
        if (!allGranted) {
            return;
        }
        if (!this.parent.fragment.isAdded()) {
            return;
        }

        ArrayList<String> permissions = this.permissions;
        int[] grantResults = new int[permissions.size()];
        Arrays.fill(grantResults, 0);
        this.parent.fragment.onRequestPermissionsResult(this.requestCode, permissions.toArray(new String[0]), grantResults);
    }
}

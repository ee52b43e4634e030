package app.permission;

import android.os.Build;

public final class PermissionRequestDelay {
    private PermissionRequestDelay() {
    }

    /**
     * From Android 11 the second request of a two-step permission request (such as background
     * location) is made a moment after the first one returns.
     */
    public static boolean shouldDelay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}

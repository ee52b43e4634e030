package app.permission;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

public final class PermissionUtil {
    /**
     * Runs the delayed steps of a permission request on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private PermissionUtil() {
    }

    public static boolean containsPermission(Collection<String> permissions, String permission) {
        for (String p : permissions) {
            if (p.equalsIgnoreCase(permission)) {
                return true;
            }
        }
        return false;
    }
}

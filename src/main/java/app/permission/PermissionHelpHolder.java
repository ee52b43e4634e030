/*
 * Holds one shared PermissionHelp instance, created with a null argument when the class
 * initializes.
 */
package app.permission;

import com.telmeno.permissions.PermissionHelp;

public abstract class PermissionHelpHolder {
    public static final PermissionHelp helper = new PermissionHelp(null);
}

package app.permission;

/**
 * Marks the PermissionHelp constructor that the shared instance is built with.
 */
public final class PermissionMarker {
    private PermissionMarker() {
    }
}

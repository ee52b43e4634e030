package app.permission;

/**
 * The entry a DataBucket belongs to.
 */
public final class ParentEntry {
}

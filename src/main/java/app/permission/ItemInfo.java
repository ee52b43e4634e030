/*
 * A mutable holder for two int fields, first and last, and a label.
 */
package app.permission;

public final class ItemInfo {
    public int first;
    public int last;
    public String label;
}

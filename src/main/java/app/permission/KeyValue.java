/*
 * A mutable pair of two strings, key and value, both null initially.
 */
package app.permission;

public final class KeyValue {
    public String key;
    public String value;
}

package androidx.camera.core.impl.compat;

/**
 * Static helpers shared by the dashboards and the device bridge: a dial point and two string
 * builds around an int.
 */
public abstract class DialHelpers {

    /**
     * (scale - cos) * radius + offset: with scale 1 this is the point on the dial edge, measured
     * from the view's start, for the angle whose cosine (or sine) is given.
     */
    public static double edgeCoordinate(double scale, double cos, double radius, double offset) {
        return (scale - cos) * radius + offset;
    }

    /** The int as text followed by suffix. */
    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    /** prefix, the int as text, then suffix. */
    public static String withPrefixAndSuffix(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}

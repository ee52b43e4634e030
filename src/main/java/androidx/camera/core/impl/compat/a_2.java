package androidx.camera.core.impl.compat;

/**
 * Static helpers shared by the dashboards and the device bridge: a dial point and two string
 * builds around an int.
 */
public abstract class a_2 {

    /**
     * (scale - cos) * radius + offset: with scale 1 this is the point on the dial edge, measured
     * from the view's start, for the angle whose cosine (or sine) is given.
     */
    public static double a(double scale, double cos, double radius, double offset) {
        return (scale - cos) * radius + offset;
    }

    /** The int as text followed by suffix. */
    public static String k(int value, String suffix) {
        return value + suffix;
    }

    /** prefix, the int as text, then suffix. */
    public static String l(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}

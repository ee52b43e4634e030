package unnamed;

/**
 * Small text and geometry helpers shared by log lines, labels and dashboard drawing.
 */
public final class LogTextFormatter {

    private LogTextFormatter() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String format(String first, String second) {
        return first + second;
    }

    /**
     * A non-text value goes after its label: format(3, "count:") gives "count:3".
     */
    public static String format(Object value, String label) {
        return label + value;
    }

    public static String formatLog(int value, String label) {
        return label + value;
    }

    public static String withTag(String tag, String message) {
        return tag + message;
    }

    public static String withUnit(String value, String unit) {
        return value + unit;
    }

    public static String appendUnit(Object value, String unit) {
        return value + unit;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixStatus(int status, String prefix) {
        return prefix + status;
    }

    /**
     * Gives first + status + second + newState + third; the caller appends the rest.
     */
    public static StringBuilder formatStatus(String first, int status, int newState, String second, String third) {
        return new StringBuilder(first).append(status).append(second).append(newState).append(third);
    }

    public static String appendAndClose(StringBuilder builder, String close, long value) {
        return builder.append(value).append(close).toString();
    }

    /**
     * Start angle that centres a sweep of endAngle degrees in a full turn of total degrees, offset
     * by base: (360 - 320) / 2 + 90 = 110.
     */
    public static int computeStart(int total, int endAngle, int divisor, int base) {
        return (total - endAngle) / divisor + base;
    }

    /**
     * Y of the point at the given angle on a circle around originY (screen y grows downwards).
     */
    public static double arcY(double radian, float radius, float originY) {
        return originY + radius * Math.sin(radian);
    }
}

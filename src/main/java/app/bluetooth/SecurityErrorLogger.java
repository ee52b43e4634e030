/*
 * Appends the exception message to the given prefix and logs the result as an error.
 */
package app.bluetooth;

import com.telmeno.util.LogUtil;

public abstract class SecurityErrorLogger {
    public static void logSecurityException(SecurityException e, StringBuilder sb) {
        sb.append(e.getMessage());
        LogUtil.e(sb.toString());
    }
}

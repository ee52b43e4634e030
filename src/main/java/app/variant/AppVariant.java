/*
 * Tells apart the app variants that share one SDK by the running app's exact package name; each
 * check returns false for a null context.
 */
package app.variant;

import android.content.Context;

/**
 * 同一个sdk，通过包名区分不同变种app
 */
public abstract class AppVariant {

    /**
     * True only when the package name equals one of the two names listed below; any other name,
     * even one with the same prefix, gives false.
     */
    public static boolean isMotophixApp(Context context) {
        // 当检测到特定包名时，将其视为 Motophix 应用
        boolean variant = false;
        if (context != null) {
            String packageName = context.getPackageName();
            variant = packageName.equals("com.telmeno.motophix") || packageName.equals("com.telmeno.motophixapp");
        }
        return variant;
    }

    public static boolean isObdmateApp(Context context) {
        // 当检测到特定包名时，将其视为 Obdmate 应用
        boolean variant = false;
        if (context != null) {
            String packageName = context.getPackageName();
            variant = packageName.equals("com.telmeno.obdmate") || packageName.equals("com.telmeno.obdmateapp");
        }
        return variant;
    }

    /**
     * Unlike the other two checks, only a single package name is accepted here.
     */
    public static boolean isSuichebaoApp(Context context) {
        // 当检测到特定包名时，检测是否是 随车宝APP。
        boolean variant = false;
        if (context != null) {
            String packageName = context.getPackageName();
            variant = packageName.equals("com.telmeno.suichebao");
        }
        return variant;
    }

}

/*
 * Adjusts status bar icon darkness and detects screen notches across vendor builds.
 * StatusBarLightMode(Activity) probes MIUI first and then Flyme through reflection on vendor-only
 * window fields, and otherwise sets system UI visibility flags. The 1, 2 or 3 it returns names the
 * path that worked and can be passed to StatusBarLightMode(Activity, int) or StatusBarDarkMode to
 * take the same path without probing again. The notch checks use reflection, system features,
 * framework resources or a saved preference, and most of them turn any failure into false.
 */
package com.telmeno.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenTool {

    /**
     * VIVO圆角
     */
    public static final int VIVO_FILLET = 0x00000008;
    /**
     * VIVO刘海屏
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * 设置状态栏亮度模式  无论当前是何模式，设置成为亮模式
     */

    public static int StatusBarLightMode(Activity activity) {
        // Both probes run with dark set to false, so a successful vendor probe also clears that
        // vendor's dark-icon flag. Only the fallback sets 9216, the same value
        // StatusBarLightMode(Activity, int) applies for type 3.
        if (MIUISetStatusBarLightMode(activity, false)) {
            // miui系统
            return 1;
        }
        if (FlymeSetStatusBarLightMode(activity.getWindow(), false)) {
            // 魅族系统
            return 2;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(9216);

        return 3;
    }

    public static void StatusBarLightMode(Activity activity, int type) {

        // Passes dark as true to the vendor helpers, while StatusBarDarkMode passes false and uses
        // 0 for type 3. Any other type value does nothing.
        if (type == 1) {
            // miui系统
            MIUISetStatusBarLightMode(activity, true);

        } else if (type == 2) {
            // 魅族系统
            FlymeSetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(9216);
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // On builds without these fields, getDeclaredField throws and the exception is caught
            // below, so a false result doubles as a Flyme check. The bit is read from a static
            // field and then set or cleared in the instance flags, and setAttributes reapplies the
            // changed LayoutParams.
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class

                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色 可以用来判断是否为MIUI的判断是否为小米用户
     *
     * @param activity 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */

    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        // A null activity throws before any try block, because getWindow is called outside one.
        // setExtraFlags takes a value and a mask: dark passes the flag as both to set it, and
        // light passes 0 with the flag as the mask to clear it. Missing MIUI classes return false.
        // Once the flag call succeeds, the result is true even if the later visibility call fails.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                return result;
            }
            try {
                if (dark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                }
            } catch (Exception e) {
                return true;
            }

        }
        return result;

    }
    public static void StatusBarDarkMode(Activity activity, int type) {
        if (type == 1) {
            // miui系统
            MIUISetStatusBarLightMode(activity, false);
        } else if (type == 2) {
            // 魅族系统
            FlymeSetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 是否为刘海屏（华为）
     *
     * @param context 上下文参数
     * @return 是否为刘海屏
     */

    public static boolean hasNotchInHuawei(Context context) {
        // hasNotchInScreen is static, so the class object passed to invoke is ignored. A missing
        // class or method prints a stack trace and leaves the result false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 是否为刘海屏（oppo）
     *
     * @param context 上下文参数
     * @return 是否为刘海屏
     */
    public static boolean hasNotchInOppo(Context context) {
        // hasSystemFeature returns false when the named feature is not declared.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 是否是三星的Cut Display刘海屏手机
     * @param context 上下文参数
     * @return 是否为刘海屏
     */

    public static boolean hasNotchInSamsung(Context context) {
        try {
            Resources resources = context.getResources();

            // getIdentifier returns 0 when the framework has no such string. A present but empty
            // string also counts as no notch, and any exception returns false.
            int resourceId =
                    resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resourceId > 0) {
                spec = resources.getString(resourceId);
            }
            if (spec == null || TextUtils.isEmpty(spec)) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否是VIVO的Cut Display刘海屏手机
     *
     * @param context 上下文参数
     * @return 是否为刘海屏
     */

    public static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            // The first declared method named isFeatureSupport, matched ignoring case, is invoked
            // statically with VIVO_NOTCH. If none is found or the call fails, the result stays
            // false.
            Method[] methods = ftFeature.getDeclaredMethods();
            Method get = null;
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method != null && method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        get = method;
                        break;
                    }
                }
            }
            if (get != null) {
                ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return ret;
    }

    /**
     * 是否是小米系统的Cut Display刘海屏手机
     *
     * @param context 上下文参数
     * @return 是否为刘海屏
     */

    public static boolean hasNotchInXiaomi(Context context) {
        boolean notch = false;
        // True when the manufacturer matches and the system property ro.miui.notch is 1.
        if (isXiaomi()) {
            try {
                Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                // An unset property yields the default 0, which counts as no notch.
                notch = (Integer) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
            } catch (Exception e) {
            }
        }
        return notch;
    }

    /**
     * 读取已保存的是否为刘海屏的标记
     */
    public static boolean hasNotchScreen(Activity activity) {
        // Reads the Boolean key isHasNotchScreen from SPUtil's file and returns false when it was
        // never stored. It performs no detection itself, so the key must have been written
        // elsewhere as a Boolean.
        return (boolean) SPUtil.get(activity,"isHasNotchScreen",false);
    }

    /**
     * 是否是小米手机
     */
    public static boolean isXiaomi() {
        // Compares Build.MANUFACTURER exactly, with case sensitivity.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 判断是否安卓P版本
     */
    public static boolean isAndroidP(Activity activity) {
        // Returns true only on API 28 or later with non-null root insets. getRootWindowInsets
        // returns null while the decor view is not attached, so an early call gives false even on
        // newer releases.
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过 SystemProperties.getInt 获取key[属性名]对应的值，取不到返回缺省值 0
     */
    public static int getInt(String key, Activity activity) {
        // Non-Xiaomi devices, lookup failures and a missing property all give 0, so a returned 0
        // cannot tell these cases apart. The reflection matches hasNotchInXiaomi but loads through
        // the activity's class loader.
        int result = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", new Class[] {String.class, int.class});
                result = (Integer)get.invoke(SystemProperties, new Object[] {new String(key), new Integer(0)});

            } catch (Exception e) {
            }
        }
        return result;
    }



}

/*
 * Sends SDK log text to Logcat, to an optional OnLogListener, or to the native CLibrary printer.
 * Listener lines get a time prefix and pass through APLibrary.encryptV2 while isEncrypt is set,
 * and the raw text is sent alongside. The chunked log methods split long text into 4000-character
 * Logcat pieces under isDebug, while d, e and w take their tag and location from a caller stack
 * frame. The setters also push the tag, the debug flag and a Logcat forwarder into CLibrary.
 */
package com.telmeno.util;

import android.util.Log;

import telmeno.library.APLibrary;

import com.telmeno.clibrary.CLibrary;

import java.util.Date;

public class LogUtil {

    private static volatile String TAG = "TelmenoSDK";
    private static String TAGBUDYP = "budyp";
    private static boolean isDebug = true;
    /**
     * Each reader copies this into a local before the null check, so a concurrent
     * setOnLogListener(null) cannot take effect between the check and the call.
     */
    volatile static OnLogListener onLogListener;
    /**
     * When true, the fourth onLog argument is the encryptV2 output instead of the readable
     * prefixed line.
     */
    volatile static boolean isEncrypt = true;
    /**
     * While false, d, e and w write through Logcat instead of CLibrary.print.
     */
    private static boolean isNativePrint = false;

    public interface OnLogListener {
        public void onLog(char level, String prefix, String msg, String encyptMsg);
    }

    /**
     * Reaches only the listener and never Logcat, so with no listener set the text is dropped.
     */
    public static void i(String str) {
        OnLogListener l = onLogListener;
        if (l != null) {
            final String prefix = "[" + System.currentTimeMillis() + " I] ";
            final String printStr = prefix + str;
            String msg = (!isEncrypt) ? printStr : APLibrary.encryptV2(printStr);
            l.onLog('I', prefix, str, msg);
        }
    }

    // 将 native 库的日志转发到 Logcat
    private final static CLibrary.OnCLibraryLogListener onCLibraryLogListener = (level, tag, msg) -> log(level, msg);

    /**
     * Any other level letter, lowercase included, falls back to verbose. Both chunked methods and
     * the native forwarder registered in setOnLogListener end here.
     */
    private static void log(char level, String msg) {
        switch (level) {
            case 'D':
                Log.d(TAG, msg);
                break;
            case 'V':
                Log.v(TAG, msg);
                break;
            case 'I':
                Log.i(TAG, msg);
                break;
            case 'W':
                Log.w(TAG, msg);
                break;
            case 'E':
                Log.e(TAG, msg);
                break;
            default:
                Log.v(TAG, msg);
        }
    }

    /**
     * Joins entries 0 and 2 of arrString with str, so the array needs at least three elements.
     * Under isDebug, 9500 characters give page 2 and lastLength 1500, which yields the slices
     * [0,4000), [4000,8000) and [8000,9500). Exactly 8000 characters give no tail slice, and empty
     * text logs nothing. The listener still receives the whole unsplit text.
     */
    private static void log(char level,String[] arrString, Object str) {
        String logString = arrString[0] + arrString[2] + str;
        Log.d(TAG, "ddddddddddddddddddddd");
        if (isDebug) {
            // 获取文字长度
            int length = logString.length();
            // 每段是4000，计算完整的段数
            int page = length / 4000;
            // 获取最后一页数据的长度
            int lastLength = length % 4000;
            for (int i = 0; i < page; i++) {
                int position = i * 4000;
                log(level,logString.substring(position, position + 4000));
            }
            Log.d(TAG, "eeeeeeeeeeeeeeeeeeeeee");
            // 大于0,最后一段内容大于0 小于4000
            if (lastLength > 0) {
                int last = page * 4000;
                log(level, logString.substring(last, lastLength + last));
            }
        }


        Log.d(TAG, "fffffffffffffffffffffff");
        OnLogListener l = onLogListener;
        if (l != null) {
            String prefix = "[" + DateTimeUtil.FormatTimeStampJava("MM-dd HH:mm:ss.SSS", new Date().getTime());
            String msg = prefix + " " + logString;
            Log.d(TAG, "ggggggggggggggggggggggg");
            if (isEncrypt) {
                msg = APLibrary.encryptV2(msg);
                Log.d(TAG, "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
            }
            // str + "" passes the text "null" rather than a null reference.
            l.onLog(level, prefix, str + "", msg);
        }
        Log.d(TAG, "iiiiiiiiiiiiiiiiiiiiiiiiiii");
    }

    /**
     * Logcat output requires isBodyp to be Boolean.TRUE, so null counts as false, and it ignores
     * isDebug. Listener delivery works as in i(String) either way.
     */
    public static void i(String str, Boolean isBodyp) {

        if ((isBodyp != null) && (isBodyp)) {
            final String printStr = str;
            Log.i(TAG,printStr);
        }
        OnLogListener l = onLogListener;
        if (l != null) {
            final String prefix = "[" + System.currentTimeMillis() + " I] ";
            final String printStr = prefix + str;
            String msg = (!isEncrypt) ? printStr : APLibrary.encryptV2(printStr);
            l.onLog('I', prefix, str, msg);
        }
    }

    /**
     * Uses the same slicing and listener flow as the array variant, applied to msg + str. msg
     * itself fills the prefix argument of onLog.
     */
    private static void log(char level, String msg, Object str) {
        if (isDebug) {
            // 获取文字长度
            String logString = new StringBuffer(msg).append(str).toString();
            int length = logString.length();
            // 每段是4000，计算完整的段数
            int page = length / 4000;
            // 获取最后一页数据的长度
            int lastLength = length % 4000;
            for (int i = 0; i < page; i++) {
                int position = i * 4000;
                log(level,logString.substring(position, position + 4000));
            }
            // 大于0,最后一段内容大于0 小于4000
            if (lastLength > 0) {
                int last = page * 4000;
                log(level, logString.substring(last, lastLength + last));
            }
        }
        OnLogListener l = onLogListener;
        if (l != null) {
            String printStr = new StringBuffer("[")
                    .append(DateTimeUtil.FormatTimeStampJava("MM-dd HH:mm:ss.SSS", new Date().getTime()))
                    .append(" ")
                    .append(msg)
                    .append(str)
                    .toString();
            if (isEncrypt) {
                printStr = APLibrary.encryptV2(printStr);
            }
            l.onLog(level, msg, str + "", printStr);
        }
    }

    /**
     * Stack index 4 counts from the top of Thread.getStackTrace, so the frame it names shifts with
     * the number of helper calls in between. The element is read even on the Logcat path, which
     * throws if the stack has fewer than five frames.
     */
    public static void d(Object str) {
        StackTraceElement traceElement = getStackTraceElement();
        if (isNativePrint) {
            CLibrary.print('D', traceElement.getClassName().substring(traceElement.getClassName().lastIndexOf(".") + 1), traceElement.getLineNumber(), str + "");
        } else {
            dd(str);
        }
    }

    /**
     * 以 类名 为 tag，输出 方法名 + 行号 + 文字
     */
    public static void dd(Object str) {
        String[] LogsYuanSu = getAutoJumpLogInfos();
        if (LogsYuanSu.length >= 3) {
            String tag = new StringBuilder().append(LogsYuanSu[0]).append("bodyp").toString();

            Log.d(tag, LogsYuanSu[1] + LogsYuanSu[2] + str);
        }
    }

    /**
     * The native path passes the file name, whereas d passes the simple class name.
     */
    public static void e(Object str) {
        if (isNativePrint) {
            StackTraceElement traceElement = getStackTraceElement();
            CLibrary.print('E', traceElement.getFileName(), traceElement.getLineNumber(), str + "");
        } else {
            String[] LogsYuanSu = getAutoJumpLogInfos();
            if (LogsYuanSu.length >= 3) {
                String tag = new StringBuilder().append(LogsYuanSu[0]).append("bodyp").toString();

                Log.e(tag, LogsYuanSu[1] + LogsYuanSu[2] + str);
            }
        }

    }

    /**
     * Taking the substring after the last dot keeps the whole name when there is no dot, because
     * lastIndexOf returns -1. With fewer than five frames it logs an error line and returns three
     * empty strings.
     */
    private static String[] getAutoJumpLogInfos() {
        String[] infos = new String[]{"", "", ""};

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        if (stackTrace.length < 5) {
            Log.e(TAG, "Stack is too shallow!!!");
            return infos;
        }

        infos[0] = stackTrace[4].getClassName().substring(stackTrace[4].getClassName().lastIndexOf(".") + 1);

        infos[1] = stackTrace[4].getMethodName();

        infos[2] = " " + stackTrace[4].getLineNumber() + "]";

        return infos;
    }

    private static String getHead() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer();
        if (stackTrace.length >= 5) {
            String fullClassName = stackTrace[4].getClassName();
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            sb.append(className);
            sb.append(" ");
            sb.append(stackTrace[4].getLineNumber());
            sb.append("]");
        }
        return sb.toString();
    }

    private static StackTraceElement getStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * 控制台或者监听接口输出信息
     */
    public static void iOrLogcat(String str) {
        // Logcat is used only as a fallback. With no listener, or when building or delivering the
        // line throws a RuntimeException (encryptV2 included), the raw text goes to Logcat under
        // TAG.
        OnLogListener l = LogUtil.onLogListener;
        if (l == null) {
            // 无监听器
            android.util.Log.i(TAG, str);
        } else {
            // 有监听器
            try {
                String line = "[" + System.currentTimeMillis() + " I] ";
                String print = line + str;
                String message = !isEncrypt ? print : APLibrary.encryptV2(print);
                l.onLog('I', line, str, message);
            } catch (RuntimeException e) {
                android.util.Log.w(TAG, "应用日志监听器异常，蓝牙日志回退到 Logcat", e);
                android.util.Log.i(TAG, str);
            }
        }
    }

    /**
     * 设置是否可打印出信息
     *
     * @param isDebug 为 true 时输出 log，反之不输出
     */
    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
        CLibrary.setLogDebug(isDebug);
    }

    /**
     * 设置是否对接口输出加密数据
     */
    public static void setIsEncrypt(boolean isEncrypt) {
        LogUtil.isEncrypt = isEncrypt;
    }

    /**
     * 设置输出数据监听器
     */
    public static void setOnLogListener(OnLogListener onLogListener) {
        // Each call, even one with null, registers the forwarder, so native lines keep reaching
        // Logcat through log(char, String).
        LogUtil.onLogListener = onLogListener;
        CLibrary.setLogListener(onCLibraryLogListener);
    }

    /**
     * 设置log tag
     */
    public static void setTag(String newTag) {
        // Native output picks up the same tag through CLibrary.
        TAG = newTag;
        CLibrary.setLogTag(newTag);
    }

    /**
     * Unlike i(String), this also writes to Logcat when isDebug is set. The listener path ignores
     * isDebug.
     */
    public static void v(String str) {

        if (isDebug) {
            android.util.Log.v(TAG, str);
        }
        OnLogListener l = onLogListener;
        if (l != null) {
            final String prefix = "[" + System.currentTimeMillis() + " V] ";
            final String printStr = prefix + str;
            String msg = (!isEncrypt) ? printStr : APLibrary.encryptV2(printStr);
            l.onLog('V', prefix, str, msg);
        }


    }

    public static void w(Object str) {
        if (isNativePrint) {
            StackTraceElement traceElement = getStackTraceElement();
            CLibrary.print('W', traceElement.getFileName(), traceElement.getLineNumber(), str + "");
        } else {

            String[] LogsYuanSu = getAutoJumpLogInfos();
            if (LogsYuanSu.length >= 3) {
                String tag = new StringBuilder().append(LogsYuanSu[0]).append("bodyp").toString();

                Log.w(tag, LogsYuanSu[1] + LogsYuanSu[2] + str);
            }
        }

    }

}

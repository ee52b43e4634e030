/*
 * Bridges the app and a native library that is loaded when the class is first used. init turns the
 * app's settings into a JSON string for the native initialize, and stop and uninit tear the
 * library down again. Native code reaches back through cCallApp and cppCallApp, which forward to
 * the OnCLibraryListener if one is set, and through sendAndRead, which sends bytes to the current
 * device and waits for a reply. The device reports received chunks through updateReceiveStatus,
 * which joins them into one array for the native overload. The isInitialized flag is shared
 * between init and uninit.
 */
package com.telmeno.clibrary;

import app.bluetooth.ReceiveStatusListener;

import com.telmeno.device.Device;
import com.telmeno.sdk.TelmenoManager;
import com.telmeno.util.LogUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CLibrary implements ReceiveStatusListener {
    private static OnCLibraryLogListener onCLibraryLogListener = null;
    private OnCLibraryListener onCLibraryListener;


    private static final int LANGUAGE_CHINESE = 1;
    private static final int LANGUAGE_JAPANESE = 2;
    private static final int LANGUAGE_ENGLISH = 3;
    private static final int LANGUAGE_FRENCH = 4;
    private static final int LANGUAGE_SPANISH = 5;
    private static final int LANGUAGE_GERMAN = 6;
    private static final int LANGUAGE_RUSSIAN = 7;
    private static final int LANGUAGE_ITALIAN = 8;
    private static final int LANGUAGE_CHINESE_FT = 9;
    private static final int LANGUAGE_PORTUGUESE = 10;
    private static final int LANGUAGE_FINNISH = 11;
    private static final int LANGUAGE_Polska = 12;
    private static final int LANGUAGE_Dutch = 13;
    private static final int LANGUAGE_JACK = 14;
    private static final int LANGUAGE_DANISH = 15; // 丹麦语
    private static final int LANGUAGE_SWEDISH = 16;
    private static final int LANGUAGE_NORWEGIAN = 17;
    private static final int LANGUAGE_PORTUGUESEB = 18; // 葡萄牙语（巴西）
    private static final int LANGUAGE_KOREAN = 19; // 韩语
    private static final int LANGUAGE_TURKISH = 22; // 22 Turkish 土耳其语

    static {
        // Runs once when the class is first used, so the native methods below are bound before any
        // of them is called; if the library can't be found, an UnsatisfiedLinkError is thrown
        // here.
        System.loadLibrary("telmeno");
    }

    public static native byte[] hexStringToBytes(String hex);

    public static native String bytesToHexString(byte[] bytes);

    public static native void print(char level, String tag, int line, String message);

    public static native void setLogTag(String tag);

    public static native void setLogDebug(boolean debug);

    public static native void setLogListener(OnCLibraryLogListener listener);

    public static final int GLOBAL_SET_LAUNGUAGE = 103;
    public static final int GLOBAL_SET_UNITTYPE = 109;
    public static final int GLOBAL_FEEDBACK_UIDATA = 110;

    public native String appCallC(int command, String params, OnCLibraryListener listener);

    public native String setupAdvancedFeatures(String params);

    public native String unsetupAdvancedFeatures();

    public native String initialize(String params, String soPath);

    public native String uninitialize();

    public native String deInitialize();

    public native String run(String params);

    // 从App接收反馈状态到CLibrary
    public native String updateReceiveStatus(int type, byte[] values, String temp);

    // App 语言编号转换为专车库使用的语言编号
    private int changeToSpecialVehicleLanguage(int language) {
        // Maps app language numbers to the library's numbers case by case: app 1 becomes 2, app 16
        // becomes 1 and app 22 stays 22. Any value without a case, such as 13, 14 or 0, falls to
        // 3.
        switch (language) {
            case 1:
                language = 2;
                break;
            case 2:
                language = 4;
                break;
            case 3:
                language = 5;
                break;
            case 4:
                language = 6;
                break;
            case 5:
                language = 7;
                break;
            case 6:
                language = 8;
                break;
            case 7:
                language = 10;
                break;
            case 8:
                language = 11;
                break;
            case 9:
                language = 12;
                break;
            case 10:
                language = 13;
                break;
            case 11:
                language = 14;
                break;
            case 12:
                language = 15;
                break;
            case 15:
                language = 18;
                break;
            case 16:
                language = 1;
                break;
            case 17:
                language = 9;
                break;
            case 18:
                language = 19;
                break;
            case 22:
                language = 22;
                break;
            default:
                language = 3;
                break;
        }
        return language;
    }

    public String init(JSONObject paramsJson, String sysTask) throws JSONException {

        setOnCLibraryListener(onCLibraryListener);
        // These six reads use get methods, so a missing or wrongly typed key throws JSONException
        // out of init before anything reaches native code.
        String file = paramsJson.getString("file");
        int language = paramsJson.getInt("language");
        int unittype = paramsJson.getInt("unittype");
        String so = paramsJson.getString("so");
        int funtype = paramsJson.getInt("funtype");
        String product = paramsJson.getString("product");

        int IsReadVin = 1;
        String VIN = "";

        // IsReadVin defaults to 1 when absent. If VIN is missing, the exception is only logged,
        // VIN stays empty and the IsReadVin already read is kept.
        try {
            IsReadVin = paramsJson.optInt("IsReadVin", IsReadVin);
            VIN = paramsJson.getString("VIN");
        } catch (Exception e) {
            LogUtil.i("params 取值：" + Arrays.toString(e.getStackTrace()));
        }

        // From here on, language holds the library number, so the LANGUAGE_CHINESE check below
        // compares the converted value, which is 1 only for app language 16.
        language = changeToSpecialVehicleLanguage(language);

        JSONObject param = new JSONObject();
        param.put("file", file);
        param.put("language", language);
        param.put("unittype", unittype);
        param.put("funtype", funtype);

        // 特殊车专用产品定义
        if (product.equals("Telmeno 3310") || product.equals("3310")) {

            // Names matching either 3310 form become 3310 or 3310EN, depending on the converted
            // language number.
            if (language == LANGUAGE_CHINESE) {
                product = "3310";
            } else {
                product = "3310EN";
            }
        }else
        if (product.contains("Telmeno 3210Pro") || product.contains("3210Pro")
                || product.contains("ANCEL BD200 Pro") || product.contains("BD200 Pro")) {
            product = "3210PRO";
        } else if (product.contains("Telmeno 7000") || product.contains("7000")
                || product.contains("AD710") || product.contains("AD720")
                || product.contains("DM5700") || product.contains("DM5900")) {
            // Branches are tried in order and the first match wins, so a name containing both
            // 3210Pro and 7000 is caught above and never reaches this one.
            product = "7000";
        } else if (product.equalsIgnoreCase("MP6700") || product.equalsIgnoreCase("MotoPhix MP6700")) {
            product = "MP6700";
        } else if (product.contains("MotoPhix100") || product.contains("M500")) {
            product = "MotoPhix100";
        } else if (product.equals("SCB-D03") || product.equals("D03")) {
            product = "SCB-D03";
        } else if (product.equals("SCB-B03") || product.equals("B03")) {
            product = "SCB-B03";
        } else if (product.equals("SCB-F03") || product.equals("F03")) {
            product = "SCB-F03";
        } else if (product.equals("SCB-BT03") || product.equals("BT03")) {
            product = "SCB-BT03";
        } else if (product.equals("SCB-O03") || product.equals("O03")) {
            product = "SCB-O03";
        } else if (product.contains("AD700Plus For BMW")) {
            product = "ANCEL AD700Plus For BMW";
        } else if (product.contains("AD700Plus For VW")) {
            product = "ANCEL AD700Plus For VW";
        } else if (product.contains("AD700Plus For LRover")) {
            product = "ANCEL AD700Plus For LRover";
        } else if (product.equals("OBDMATE OM170-1") || product.contains("OM170-1")) {
            product = "OM170-1";
        } else if (product.equals("OBDMATE OM170-2") || product.contains("OM170-2")) {
            product = "OM170-2";
        } else if (product.equals("OBDMATE OM170-3") || product.contains("OM170-3")) {
            product = "OM170-3";
        } else if (product.equals("Telmeno 7610 Pro") || product.contains("7610 Pro")
                || product.equals("Telmeno 7610Pro") || product.contains("7610Pro")) {
            product = "7610PRO";
        } else {
            // An unrecognized product is sent as an empty string rather than under its original
            // name.
            product = "";
        }
        param.put("product", product);
        param.put("IsReadVin", IsReadVin);
        param.put("VIN", VIN);

        // sysTask is a separate JSON string. If it fails to parse or has no SysTask object, this
        // is only logged and the parameters go out without that key.
        JSONObject sysTaskJsonObj = null;
        try {
            JSONObject sysTaskJson = new JSONObject(sysTask);
            if (sysTaskJson.has("SysTask")) {
                sysTaskJsonObj = sysTaskJson.getJSONObject("SysTask");
            }
            if (sysTaskJsonObj != null) {
                param.put("SysTask", sysTaskJsonObj);
            } else {
                LogUtil.i("SysTask    空");
                LogUtil.dd("SysTask    空");
            }
        } catch (Exception e) {
            LogUtil.i("异常 异常 :" + e.toString());
            LogUtil.dd("异常 异常 :" + e.toString());
        }

        String params = param.toString();
        LogUtil.i("传入给专车的参数:" + params);
        LogUtil.dd("传入给专车的参数:" + params);
        // The flag is set before the native call, whatever initialize returns. The so path travels
        // as its own argument, not inside the JSON.
        isInitialized = true;
        return initialize(params, so);
    }
    // 记录是否初始化过
    private boolean isInitialized = false;

    public boolean isInitialized() {
        LogUtil.dd("专车库 isInitialized()#返回是否初始化状态:" + isInitialized);
        return isInitialized;
    }

    public String stop() {
        LogUtil.dd("专车库 stop()#执行DeInitialize函数");
        // Leaves isInitialized unchanged; only uninit clears it.
        return deInitialize();
    }

    public String uninit() {
        LogUtil.dd("专车库 uninit()#调用Uninitialize函数");
        String unInitStatus = uninitialize();
        // Cleared after the native call returns, whatever status it gives.
        isInitialized = false;
        return unInitStatus;
    }

    public void setOnCLibraryListener(OnCLibraryListener onCLibraryListener) {
        this.onCLibraryListener = onCLibraryListener;
    }

    public static void setOnCLibraryLogListener(OnCLibraryLogListener onCLibraryLogListener) {
        CLibrary.onCLibraryLogListener = onCLibraryLogListener;
    }

    public String cCallApp(String request) {
        String str = null;
        // Returns null when no listener has been set, so callers must accept a null reply.
        if (this.onCLibraryListener != null) {
            str = this.onCLibraryListener.onRequestFromCLibrary(request);
        }
        return str;
    }

    public String cppCallApp(int command, String request) {
        String str = null;
        // Follows the same null rule as cCallApp, but goes to the advanced-features callback along
        // with its command number.
        if (this.onCLibraryListener != null) {
            str = this.onCLibraryListener.onRequestAdvanceFeaturesFromCLibrary(command, request);
        }
        return str;
    }

    public byte[] sendAndRead(byte[] sendValues, double timeOut, int type) {
        // timeOut is in seconds and becomes rounded milliseconds; for example, 1.5 gives 1500 and
        // 0.0004 gives 0.
        long timeOutFinal = Math.round(timeOut * 1000);
        // type is used as an ordinal of Device.ReceiveType; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        Device.ReceiveType receiveType = Device.ReceiveType.values()[type];
        // Passing this as the listener lets the device deliver received chunks through
        // updateReceiveStatus below.
        byte[] values = TelmenoManager.getTelmenoManager().getDevice().transceive(timeOutFinal, sendValues, this, receiveType);
        // A null reply becomes an empty array, so the caller never gets null.
        return values == null ? new byte[0] : values;
    }


    // 回调专车库的接口
    public interface OnCLibraryListener {
        public String onRequestFromCLibrary(String request);

        public String onRequestAdvanceFeaturesFromCLibrary(int command, String request);
    }

    public interface OnCLibraryLogListener {
        public void onLog(char level, String tag, String message);
    }

    @Override
    public String updateReceiveStatus(Device.ReceiveType type, List<byte[]> values, String message) {
        String result = null;
        try {
            // Locks the chunk list for both passes so that the length sum and the copy see the
            // same chunks, provided writers lock the same list.
            synchronized (values) {
                int length = 0;
                for (byte[] data : values) {
                    length += data.length;
                }
                // Chunks are joined in list order; for example, chunks of 2 and 3 bytes give one
                // 5-byte array with the first chunk starting at index 0.
                byte[] dataCru = new byte[length];
                int index = 0;
                for (byte[] data : values) {
                    System.arraycopy(data, 0, dataCru, index, data.length);
                    index += data.length;
                }
                // The enum is passed by ordinal, matching how sendAndRead turns an int back into a
                // ReceiveType.
                result = updateReceiveStatus(type.ordinal(), dataCru, message);
            }
        } catch (Exception e) {
            // Any exception, including one from a null chunk, is printed and the method returns
            // null.
            e.printStackTrace();
        }
        return result;
    }
}

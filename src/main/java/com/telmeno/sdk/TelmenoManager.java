/*
 * Acts as the single entry point for the SDK. Init parses the init JSON, checks the token through
 * APLibrary.checkV2, builds a device client for the chosen communication mode and, on success, a
 * CLibraryManager bound to that client. Run then routes each numeric command by range to the
 * version reply, to the CLibraryManager, or to the device and Bluetooth handlers in runDeviceCmd.
 * Results are returned to the caller and also posted through the ManagerHandler, and responseAll
 * fans them out to the registered, main and temporary listeners. Init must succeed before run or
 * setActivity do any work.
 */
package com.telmeno.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import telmeno.library.APLibrary;

import app.bluetooth.DeviceClient;
import app.bluetooth.ClassicDeviceClient;
import app.bluetooth.ClientFactory;
import app.bluetooth.ClientListener;
import app.bluetooth.ClientStatusListener;
import app.bluetooth.ConnectionCallback;
import app.bluetooth.SecurityErrorLogger;

import app.sdk.bridge.CLibraryListenerAdapter;
import app.sdk.bridge.DeviceCommandResponder;
import app.sdk.bridge.DeviceIdResponder;
import app.sdk.bridge.ManagerHandler;
import app.sdk.bridge.StatusCallbackAdapter;

import com.telmeno.clibrary.CLibraryManager;
import com.telmeno.device.BleDeviceClient;
import com.telmeno.device.BleDeviceManager;
import com.telmeno.device.BleScanController;
import com.telmeno.device.BleScanOptions;
import com.telmeno.device.Device;
import com.telmeno.device.ScanEventListener;
import com.telmeno.util.LanguageUtils;
import com.telmeno.util.LogUtil;
import com.telmeno.util.SystemUtil;

import app.device.WifiDeviceClient;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 核心管理器
 *
 * <p>TelmenoManager 是整个 SDK 的核心入口，负责：</p>
 * <ul>
 *   <li>SDK 初始化和配置</li>
 *   <li>设备连接管理（支持经典蓝牙和 BLE 蓝牙两种模式）</li>
 *   <li>命令分发和响应处理</li>
 *   <li>设备状态管理</li>
 *   <li>日志管理</li>
 * </ul>
 */
public class TelmenoManager {
    /** 上下文对象，用于访问系统服务和资源 */
    public Context context;
    /** C 库管理器，处理与底层 C 库的交互 */
    public CLibraryManager cLibraryManager;
    /** 当前连接的设备客户端 */
    public DeviceClient device;

    /** 打开 WiFi 设置页面的请求码 */
    public static final int REQUEST_CODE_OPEN_WIFI_SETTINGS = 0x757;

    /**
     * 读取信号强度命令标识
     * <p>记录最近的读取信号强度请求命令码，用于匹配响应</p>
     */
    public int readRssiCmd;

    /** SDK 监听器列表，按顺序通知所有监听器 */
    private final List<Telmeno.OnTelmenoListener> onTelmenoListeners = new CopyOnWriteArrayList<Telmeno.OnTelmenoListener>();

    /** 主监听器，由外部设置 */
    private Telmeno.OnTelmenoListener onTelmenoListener;

    /** 临时监听器，用于单次命令调用 */
    private Telmeno.OnTelmenoListener tempTelmenoListener;

    /** 蓝牙设备管理器，负责 BLE 设备的扫描、连接和通信 */
    private BleDeviceManager bluetooth;

    /** 请求监听器 */
    private Telmeno.OnTelmenoRequestListener onTelmenoRequestListener;

    /** 日志监听器，用于接收 SDK 日志信息 */
    Telmeno.OnTelmenoLogListener onTelmenoLogListener;

    /** SDK 是否初始化成功标志 */
    private boolean isInitSuccess = false;

    /** 蓝牙初始化数据，保存最近一次初始化参数 */
    public String initBleDeviceInitData = "";

    /** 当前连接模式：1 - 经典蓝牙，2 - BLE 蓝牙 */
    private int deviceMode = 1;

    /** 默认扫描参数，来自初始化 JSON 的 scanOptions 字段 */
    private BleScanOptions defaultScanOptions = BleScanOptions.DEFAULT;

    /** 默认扫描 Service UUID 列表，可通过 init 覆盖 */
    private String[] scanServiceUuids = defaultScanServices();

    /** 消息 Handler，用于分发监听器回调 */
    private final ManagerHandler handler = new ManagerHandler(this);

    /** 是否支持高级功能，由授权校验结果确定 */
    private boolean isSupportAdvancedFeatures = false;

    /** OBB 文件模式 */
    private int obbMode = 0;

    /** 下载模式：0 - 标准下载，1 - 兼容模式 */
    private int downloadMode = 0;

    /**
     * 执行命令使用临时监听器
     *
     * <p>使用场景：需要在本次命令调用时单独监听结果，而不影响已注册的其他监听器。</p>
     *
     * @param cmd      命令码
     * @param data     命令数据（JSON 格式）
     * @param listener 临时监听器
     * @return 响应结果（JSON 格式字符串）
     */
    public String run(int cmd, String data, Telmeno.OnTelmenoListener listener) {
        // The temporary listener stays set after this call returns, so responseAll also passes it
        // later asynchronous responses until the next run call replaces or clears it.
        this.tempTelmenoListener = listener;
        return runWithoutListener(cmd, data);
    }

    /**
     * Private so the only instance is the one held by ManagerHolder and returned from
     * getTelmenoManager.
     */
    private TelmenoManager() {
    }

    /**
     * Clears any temporary listener left by an earlier run call, so this command's responses reach
     * only the list listeners and the main listener.
     */
    public String run(int cmd, String data) {
        tempTelmenoListener = null;
        return runWithoutListener(cmd, data);
    }

    public String runSync(int cmd, String data) {
        return null;
    }

    /**
     * Returns a status JSON whose code is 3 for a missing or invalid parameter, 100 when the token
     * check rejects it, 7 for a JSON error, 11 for a NullPointerException, or the 0/1/10 code from
     * initDevice.
     */
    public String init(Context context, String initData) {
        this.context = context;
        // The flag is cleared first, so a failed re-init leaves runWithoutListener answering 101
        // instead of using state from an earlier successful init.
        isInitSuccess = false;

        int code = 3;

        try {
            JSONObject initJsonObject = new JSONObject(initData);

            /**
             * 授权码
             */
            String token = initJsonObject.getString("token");

            /**
             * 连接模式（0~3），缺省为 2
             */
            int communicationMode = 2;
            // The camelCase key wins over the snake_case key. When neither is present the default
            // 2 is kept, and a value outside 0..3 is rejected with code 3 further down.
            if (initJsonObject.has("communicationMode")) {
                communicationMode = initJsonObject.getInt("communicationMode");
            } else if (initJsonObject.has("communication_mode")) {
                communicationMode = initJsonObject.getInt("communication_mode");
            } else {
                LogUtil.dd("communicationMode值不存在！");
            }

            /**
             * 语言，不合法的值按 0 处理，缺省取系统语言
             */
            int language;
            // Out-of-range values collapse to 0 except 22: for example 25 becomes 0, 22 stays 22
            // and 18 stays 18. A missing or non-integer key falls back to the system language.
            try {
                language = initJsonObject.getInt("language");
                if (language < 0 || language > 18) {
                    if (language != 22) {
                        language = 0;
                    }
                }
            } catch (JSONException jsonException) {
                language = LanguageUtils.getCurrentLanguage(context);
            }

            /**
             * 单位制
             */
            int unitStandard = 0;
            // A missing or non-integer unitStandard keeps 0. The stack trace is printed and
            // parsing continues.
            try {
                unitStandard = initJsonObject.getInt("unitStandard");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            /**
             * 打开蓝牙的请求码
             */
            int requestCodeOpenBluetooth = 1878;
            // The default 1878 is kept when the key is absent. It is used only in the BLE
            // configuration built by initDevice for mode 2.
            try {
                requestCodeOpenBluetooth = initJsonObject.getInt("requestCodeOpenBluetooth");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            /**
             * 位置权限的请求码
             */
            int requestCodeLocationPermission = 1989;
            // The default 1989 is kept when absent and, like the Bluetooth request code, it only
            // reaches the mode 2 configuration.
            try {
                requestCodeLocationPermission = initJsonObject.getInt("requestCodeLocationPermission");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            /**
             * 日志TAG
             */
            String logTag;
            // Without a logTag key, LogUtil keeps whatever tag it already had.
            if (initJsonObject.has("logTag")) {
                logTag = initJsonObject.getString("logTag");
                LogUtil.setTag(logTag);
            } else {
                LogUtil.dd("SDK打印:logTag 值不存在！");
            }
            /**
             * 资源包模式
             */
            try {
                // Catching any Exception means both a missing key and a non-integer value give 0.
                // This value is later handed to the CLibraryManager.
                this.obbMode = initJsonObject.getInt("source");
            } catch (Exception e) {
                this.obbMode = 0;
            }

            /**
             * OBB 下载方式
             */
            try {
                // A missing or invalid downloadsState resets downloadMode to 0, which overrides
                // any value set earlier through compatDownloadMode.
                this.downloadMode = initJsonObject.getInt("downloadsState");
            } catch (Exception e) {
                this.downloadMode = 0;
            }

            /**
             * 日志加密开关
             */
            try {
                // A value of 0 turns encryption off and any other integer turns it on. A missing
                // key leaves LogUtil's current setting untouched.
                if (initJsonObject.getInt("logIsEncrypt") == 0) {
                    LogUtil.setIsEncrypt(false);
                } else {
                    LogUtil.setIsEncrypt(true);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            // The debug flag follows whether the host app is debuggable. The log listener is
            // installed here so SDK log output is routed through onLogListener.
            LogUtil.setIsDebug(SystemUtil.isApkInDebug(context));
            LogUtil.setOnLogListener(onLogListener);

            // A blank token or a mode outside 0..3 gives code 3 without calling the native check.
            if (token == null || token.trim().equals("") || communicationMode < 0 || communicationMode > 3) {
                code = 3;
            } else {
                // The check result must hold an integer code and a string company. A missing key
                // throws JSONException, which ends init with code 7.
                String checkJsonStr = APLibrary.checkV2(token);
                JSONObject checkJsonObject = new JSONObject(checkJsonStr);
                if (checkJsonObject.getInt("code") != 0) {
                    code = 100;
                } else {
                    // ✅ 根据验证结果设置 isSupportAdvancedFeatures
                    String company = checkJsonObject.getString("company");
                    // Advanced features are switched on only when the company field equals the
                    // fixed value. The flag gates commands 1000 to 1099 in runWithoutListener.
                    if (company != null && company.equals("telmeno")) {
                        isSupportAdvancedFeatures = true;
                    }

                    // Missing scanOptions parse to the defaults. An illegal option value returns 3
                    // straight away, before isInitSuccess is set, so run keeps refusing commands.
                    try {
                        defaultScanOptions = BleScanOptions.fromJson(
                                initJsonObject.has("scanOptions") ? initJsonObject.getJSONObject("scanOptions") : null,
                                BleScanOptions.DEFAULT);
                    } catch (IllegalArgumentException unused) {
                        return toStatusJsonString(3);
                    }
                    // The UUID list is reset to the two defaults on every init so an earlier
                    // init's list does not carry over. Each supplied entry must parse as a UUID,
                    // or init returns 3 and stays unsuccessful. An empty array leaves no scan
                    // filter services.
                    scanServiceUuids = defaultScanServices();
                    if (initJsonObject.has("scanServiceUUIDs")) {
                        JSONArray services = initJsonObject.getJSONArray("scanServiceUUIDs");
                        scanServiceUuids = new String[services.length()];
                        for (int index = 0; index < services.length(); index++) {
                            String serviceUuid = services.getString(index);
                            try {
                                UUID.fromString(serviceUuid);
                            } catch (IllegalArgumentException unused) {
                                return toStatusJsonString(3);
                            }
                            scanServiceUuids[index] = serviceUuid;
                        }
                    }
                    // This must run after scanServiceUuids is final, because the mode 2
                    // configuration built in initDevice embeds that list.
                    code = initDevice(context,
                            communicationMode,
                            requestCodeOpenBluetooth, requestCodeLocationPermission);
                    // A new CLibraryManager is built only when device init succeeds. It receives
                    // the client initDevice just chose and the adapter listener, and it replaces
                    // any manager from a previous init.
                    if (code == 0) {
                        cLibraryManager = new CLibraryManager();
                        cLibraryManager.setContext(context);
                        cLibraryManager.setInitParams(language, unitStandard);
                        cLibraryManager.setObbMode(obbMode);
                        cLibraryManager.setDownloadMode(downloadMode);
                        cLibraryManager.setDevice(device);
                        cLibraryManager.setOnCLibraryManagerListener(onCLibraryManagerListener);
                    }
                }
            }
        } catch (JSONException jsonException) {
            // Bad JSON, a missing token key and a non-integer communication mode all land here as
            // code 7.
            code = 7;
        } catch (NullPointerException npe) {
            code = 11;
        }
        // Only code 0 unlocks runWithoutListener and setActivity.
        isInitSuccess = code == 0;
        return toStatusJsonString(code);
    }

    /**
     * 初始化设备连接
     *
     * @param context 上下文对象
     * @param connectType 连接类型
     *                     <ul>
     *                       <li>1 - 经典蓝牙连接</li>
     *                       <li>2 - BLE蓝牙连接</li>
     *                     </ul>
     * @param requestCodeOpenBluetooth 打开蓝牙的请求码
     * @param requestCodeLocationPermission 定位权限请求码
     * @return 初始化结果码
     *         <ul>
     *           <li>0 - 成功</li>
     *           <li>1 - 失败</li>
     *           <li>10 - 操作不支持</li>
     *         </ul>
     * @throws JSONException JSON 解析异常
     */
    private int initDevice(Context context, int connectType, int requestCodeOpenBluetooth, int requestCodeLocationPermission) throws JSONException {
        // The result code is kept in a char. It starts at 1, so a connect result the switch below
        // does not list is reported as failure.
        char c = 1;
        // Zeroing the active session makes responseAll drop scan events that still carry the id of
        // a scan started before this re-init.
        activeScanSessionId = 0;
        // The previous client is reset and the BLE manager released before a new client is
        // assigned, so the old connection does not keep running alongside the new one.
        if (device != null) {
            device.reset();
        }
        if (bluetooth != null) {
            bluetooth.release();
        }
        String otaConfigJson = null;
        // Mode 1 uses the classic singleton, mode 2 a factory client with a JSON configuration,
        // and mode 3 a factory client. The configuration stays null for modes 1 and 3.
        if (connectType == 1) {
            device = ClassicDeviceClient.getInstance();
        } else if (connectType == 2) {
            device = ClientFactory.create(2);
            // The configuration carries the two request codes, two fixed GATT services, the scan
            // filter list from init and one OTA service.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCodeOpenBluetooth", requestCodeOpenBluetooth);
                jsonObject.put("requestCodeLocationPermission", requestCodeLocationPermission);
                JSONArray jsonArray = new JSONArray();
                JSONObject item = new JSONObject();
                item.put("serviceUUID", "0000ffb0-0000-1000-8000-00805f9b34fb");
                jsonArray.put(item);

                JSONObject item2 = new JSONObject();
                item2.put("serviceUUID", "0000fff0-0000-1000-8000-00805f9b34fb");
                jsonArray.put(item2);

                jsonObject.put("services", jsonArray);
                jsonObject.put("scanServices", new JSONArray(java.util.Arrays.asList(scanServiceUuids)));
                JSONArray otaServices = new JSONArray();
                JSONObject ota = new JSONObject();
                ota.put("serviceUUID", "00010203-0405-0607-0809-0a0b0c0d1912");
                otaServices.put(ota);
                jsonObject.put("otaServices", otaServices);
                otaConfigJson = jsonObject.toString();
                // Saved so connectDevice can hand the same configuration to the BLE client it
                // creates when a classic device is not found.
                initBleDeviceInitData = otaConfigJson;
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        } else if (connectType == 3) {
            device = ClientFactory.create(3);
        }
        // The status listener is attached before connect so that status callbacks raised during
        // connect are not lost.
        device.setListener(deviceCallback);

        // Modes 1 and 3 pass a null configuration here.
        Device.Code deviceCode = device.connect(context, otaConfigJson);

        // Success maps to 0, NotSupport to 10 and Failed to 1. Any other value keeps the initial
        // 1.
        switch (deviceCode) {
            case NotSupport:
                c = 10;
                break;
            case Failed:
                c = 1;
                break;
            case Success:
                c = 0;
                break;

        }
        return c;
    }

    /**
     * Listeners are not called here. The command and payload are packed into a map under the keys
     * cmd and data and posted to the handler as message type 1.
     */
    public void onAllTelmenoListenersResponse(int cmd, String data) {

        Message msg = handler.obtainMessage();
        msg.what = 1;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", cmd);
        map.put("data", data);
        msg.obj = map;
        handler.sendMessage(msg);
    }

    /**
     * The responder is bound to this manager. connectDevice installs it as the connect listener on
     * the classic and Wi-Fi clients.
     */
    private final ClientListener onDeviceConnectListener = new DeviceCommandResponder(this);

    /**
     * Holder idiom: the JVM creates the instance the first time getTelmenoManager touches this
     * class, and class initialisation runs only once.
     */
    private static final class ManagerHolder {
        private static final TelmenoManager instance = new TelmenoManager();
    }

    /**
     * Requests are posted as message type 2 with the raw string as the payload, unlike responses,
     * which are wrapped in a map.
     */
    public final void onAllTelmenoListenersRequest(String data) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Before a successful init, every command returns 101 and that reply is posted to listeners.
     * Otherwise 100 returns the version; 102 to 199, 208, 300 to 699 and 1000 to 1099 go to the
     * CLibraryManager; 101 and 200 to 299 go to runDeviceCmd. For example, 250 reaches
     * runDeviceCmd, 1050 without advanced features returns 10, and 700 returns null with no
     * notification.
     */
    private String runWithoutListener(int cmd, String data) {
        if (!isInitSuccess) {
            String result = toStatusJsonString(101);
            onAllTelmenoListenersResponse(cmd, result);
            return result;
        }

        String result = null;
        try {
            if (cmd == 100) {
                result = getSDKVersion();
                onAllTelmenoListenersResponse(cmd, result);
            } else if ((cmd > 101 && cmd < 200)
                    || cmd == 208
                    || (cmd >= 300 && cmd < 600)
                    || (cmd >= 1000 && cmd < 1100)
                    || (cmd >= 600 && cmd < 700)) {
                // Replies from cLibraryManager.run are returned without a notification from this
                // method. Only the rejected advanced command posts its 10 here.
                if (cmd < 1000) {
                    result = cLibraryManager.run(cmd, data);
                } else {
                    if (isSupportAdvancedFeatures) {
                        result = cLibraryManager.run(cmd, data);
                    } else {
                        result = toStatusJsonString(10);
                        onAllTelmenoListenersResponse(cmd, result);
                    }
                }
            } else if ((cmd >= 200 && cmd < 300) || cmd == 101) {
                //公共
                result = runDeviceCmd(cmd, data);
            }
        }catch (JSONException e) {
            // JSON errors become 7 and I/O errors become 12. Both are posted to listeners, because
            // the command did not produce its own reply.
            LogUtil.i("JSON异常---:"+e.toString());
            result = toStatusJsonString(7);
            onAllTelmenoListenersResponse(cmd, result);
        } catch (IOException ioException) {
            result = toStatusJsonString(12);
            onAllTelmenoListenersResponse(cmd, result);
            LogUtil.i("异常:"+ioException.toString());
            LogUtil.dd("异常:"+ioException.toString());
        }
        return result;
    }

    /**
     * Returns 101 without a notification when no client exists. After the switch, listeners are
     * notified of the result except for 200, 202, 203, 209, 210 and a 214 on a BLE client. An
     * unlisted command such as 204 or 101 yields a null result that is still posted.
     */
    private String runDeviceCmd(int cmd, String data) throws JSONException, IOException {
        if (device == null) {
            return toStatusJsonString(101);
        }
        String result = null;
        switch (cmd) {
            case 200:
                // 扫描设备
                result = scanDevice( cmd, data);
                break;
            case 201:
                // 停止扫描
                activeScanSessionId = 0;
                device.release();
                if (bluetooth != null && bluetooth.scanController != null) {
                    bluetooth.scanController.stop();
                }
                result = toStatusJsonString(0);
                break;
            case 202:
                result = connectDevice( cmd, data);
                break;
            case 203:
                LogUtil.i("APP主动调断开连接---");
                // Mode 1 disconnects the current client. Other modes need a deviceId in the data,
                // and a device not found in the map still gets status 0.
                if (deviceMode == 1) {
                    device.disconnect();
                } else {
                    JSONObject params = new JSONObject(data);
                    String deviceId = params.getString("deviceId");
                    LogUtil.dd("disconnect:" + deviceId);
                    Map map;
                    // The connect token is removed and the device entry read under the manager's
                    // lock, so both steps see the same state as other users of that lock.
                    synchronized (bluetooth.lock) {
                        bluetooth.connectTokens.remove(deviceId);
                        map = (Map) bluetooth.devices.get(deviceId);
                    }
                    if (map != null) {
                        // The per-device map keeps the GATT under the key bluetoothGatt. Only a
                        // disconnect is requested here.
                        BluetoothGatt gatt = (BluetoothGatt) map.get("bluetoothGatt");
                        if (gatt != null) {
                            gatt.disconnect();
                        }
                    }
                }

                result = toStatusJsonString(0);
                break;
            case 205:
                result = checkDeviceState();
                break;
            case 206:
                // Mode 1 reports the client state's ordinal. Other modes ask the BLE manager for
                // the named device's state, and a missing or bad deviceId gives status 1.
                if (deviceMode == 1) {
                    result = getDeviceStatus();
                } else {
                    try {
                        String deviceId;
                        JSONObject json = new JSONObject(data);
                        deviceId = json.getString("deviceId");
                        result = bluetooth.getDeviceStateJson(deviceId);
                    } catch (JSONException exception) {
                        result = toStatusJsonString(1);
                    }
                }

                break;
            case 207:
                result = openBluetooth(data);
                break;
            case 208:
                result = cLibraryManager.run(cmd, data);
                break;
            case 209:
                // Commands 209 and 210 record their number in readRssiCmd and return the client's
                // reply without notifying listeners.
                readRssiCmd = cmd;
                result = device.getAddress();
                break;
            case 210: {
                // The data must hold an integer gap. Otherwise the JSONException reaches
                // runWithoutListener and gives 7.
                JSONObject json = new JSONObject(data);
                int errorCode = json.getInt("gap");
                readRssiCmd = cmd;
                result = device.describeCode(errorCode);
                break;
            }
            case 211:
                result = device.getName();
                break;
            case 212: {
                // 切换连接模式
                JSONObject exJson = new JSONObject(data);
                // Only modes 1 and 2 are accepted. Any other value returns 3 directly, which skips
                // the notification after the switch. Asking for the current mode answers 0 without
                // tearing anything down.
                int type = exJson.getInt("mode");
                if (this.deviceMode != type) {
                    if (type == 1 || type == 2) {
                        //销毁已有的设备连接
                        activeScanSessionId = 0;
                        device.release();
                        if (bluetooth != null) {
                            bluetooth.release();
                        }
                        //重置设备类型
                        this.deviceMode = type;
                        // Mode 2 gets a fresh BleDeviceManager. Each failed check (no context, no
                        // BLE feature, no BluetoothManager, no adapter) is logged and leaves the
                        // manager without a scan controller, so later scans answer status 102.
                        if (deviceMode == 2) {
                            BleDeviceManager manager = new BleDeviceManager();
                            this.bluetooth = manager;
                            Context context = this.context;
                            if (context == null) {
                                LogUtil.e("context is null");
                            } else if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                                LogUtil.e("Not have system feature FEATURE_BLUETOOTH_LE");
                            } else if (manager.bluetoothManager == null
                                    && (manager.bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth")) == null) {
                                LogUtil.e("bluetoothManager is null");
                            } else if ((manager.bluetoothAdapter = manager.bluetoothManager.getAdapter()) == null) {
                                LogUtil.e("bluetoothAdapter is null");
                            } else {
                                manager.context = context.getApplicationContext();
                                BleScanController scanController = manager.scanController;
                                if (scanController != null) {
                                    scanController.close();
                                }
                                // Any previous controller is closed before being replaced. The
                                // controller is given the application context rather than an
                                // Activity.
                                manager.scanController = new BleScanController(manager.context, new ScanEventListener(manager, 9));
                            }
                            new WeakReference<Activity>(getActivity());
                            // The callback is attached whether or not the checks above passed.
                            this.bluetooth.callback = onBluetoothListener;
                        }

                        // The reply is 0 once the mode value is accepted, whatever the BLE checks
                        // logged.
                        result = toStatusJsonString(0);
                    } else {
                        return toStatusJsonString(3);
                    }
                } else {
                    result = toStatusJsonString(0);
                }
                break;
            }
            case 213:
                result = openWifi(data);
                break;
            case 214:
                // 修改 MTU，只接受 23~517
                if (device instanceof BleDeviceClient) {
                    JSONObject params = new JSONObject(data);
                    if (params.has("mtu")) {
                        int mtu = params.getInt("mtu");
                        BleDeviceClient bleDevice = (BleDeviceClient) device;
                        if (mtu >= 23 && mtu <= 517) {
                            BluetoothGatt gatt = bleDevice.gatt;
                            if (gatt != null) {
                                try {
                                    gatt.requestMtu(mtu);
                                } catch (SecurityException e) {
                                    SecurityErrorLogger.logSecurityException(e, new StringBuilder("changeMtu 缺少蓝牙权限: "));
                                }
                            }
                        } else {
                            LogUtil.w("忽略非法 MTU: " + mtu);
                        }
                    }
                }
                result = toStatusJsonString(0);
                break;
        }
        // A 214 is silent only on a BLE client, so the same command on another client still posts
        // its 0 reply.
        boolean isChangeMtuCmd = device != null && device instanceof BleDeviceClient && cmd == 214;
        // The excluded commands either report through their own paths, such as rejectScan and the
        // connect callbacks, or stay silent by design.
        if (cmd != 200 && cmd != 202 && cmd != 203 && cmd != 210 && cmd != 209 && !isChangeMtuCmd) {
            onAllTelmenoListenersResponse(cmd, result);
        }
        return result;
    }

    private final ConnectionCallback onBluetoothListener = new DeviceIdResponder(this);
    private WeakReference<Activity> activityRef;

    /**
     * The JSON is built by concatenation with event 1 and the given session id. Callers pass only
     * fixed token strings as the reason. Because scanDevice has already made this id active,
     * responseAll lets the rejection through to listeners.
     */
    private String rejectScan(long sessionId, Device.Code code, String reason) {
        String result = "{\"status\":" + code.getValue()
                + ",\"event\":" + 1
                + ",\"sessionId\":" + sessionId
                + ",\"reason\":\"" + reason + "\"}";
        onAllTelmenoListenersResponse(200, result);
        return result;
    }

    /**
     * The client is attached to whatever getActivity returns, which is null when setActivity was
     * never called or the Activity was collected. The reply is always status 208.
     */
    private String openBluetooth(String data) throws JSONException {
        device.attach(getActivity());
        device.requestEnable();

        return toStatusJsonString(208);
    }

    /**
     * Returns 0 only for a Wi-Fi client whose Wi-Fi is already on, or that was switched on
     * directly below Android 10. A missing Wi-Fi manager and the settings-screen path keep 208.
     */
    private String openWifi(String data) throws JSONException {
        int code = 208;
        device.attach(getActivity());
        // Only a WifiDeviceClient with an attached activity and a Wi-Fi manager can change Wi-Fi;
        // every other case returns 208.
        if (!(device instanceof WifiDeviceClient)) {
            code = 208;
        } else {
            WifiDeviceClient waifiDeviceManager = (WifiDeviceClient) this.device;

            if (waifiDeviceManager.activity == null) {
                code = 208;
                Log.e("h", "开启wifi需要设置AutophixManager.setActivity方法");
            } else {
                if (waifiDeviceManager.wifiManager != null) {
                    if (!waifiDeviceManager.wifiManager.isWifiEnabled()) {

                        // From Android 10 the settings screen is opened with
                        // REQUEST_CODE_OPEN_WIFI_SETTINGS, so the outcome reaches the attached
                        // Activity's activity result rather than this method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && !waifiDeviceManager.wifiManager.isWifiEnabled()) {
                            Intent panelIntent = new Intent("android.settings.WIFI_SETTINGS");

                            // 跳转到 WIFI 设置页面
                            waifiDeviceManager.activity.startActivityForResult(panelIntent, REQUEST_CODE_OPEN_WIFI_SETTINGS);
                        } else {
                            waifiDeviceManager.wifiManager.setWifiEnabled(true);
                            code = 0;
                        }
                    } else {
                        code = 0;
                    }
                }
            }

        }

        return toStatusJsonString(code);
    }

    /**
     * Returns null when setActivity never ran or the weakly held Activity has been garbage
     * collected.
     */
    public Activity getActivity() {
        if (this.activityRef == null) return null;
        else return this.activityRef.get();
    }

    private String scanDevice(int cmd, String data) {
        // Each scan gets a new id, and it is made active before any result exists, so responseAll
        // drops events from every earlier scan.
        long sessionId = BleScanController.nextSessionId();
        activeScanSessionId = sessionId;
        try {
            JSONObject params = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
            BleScanOptions scanOptions = BleScanOptions.fromJson(
                    params.has("scanOptions") ? params.getJSONObject("scanOptions") : null,
                    defaultScanOptions);

            // The timeout is in seconds. It defaults to the smaller of 30 and the option window:
            // with maxWindowMillis 20000 the default is 20, a timeout of 25 is rejected, and 0 is
            // rejected. A window under 1000 ms makes the default 0, which is also rejected.
            long scanTimeoutSecond = params.has("timeout")
                    ? params.getLong("timeout")
                    : Math.min(30, scanOptions.maxWindowMillis / 1000);
            if (scanTimeoutSecond <= 0 || scanTimeoutSecond > scanOptions.maxWindowMillis / 1000) {
                return rejectScan(sessionId, Device.Code.ParamError, "INVALID_SCAN_WINDOW");
            }

            String result;
            // Mode 1 scans through the device client. Mode 2 uses the BLE scan controller with the
            // init service filter, or answers status 102 with event 1 when no controller exists.
            if (deviceMode == 1) {
                result = device.statusJsonWithOptions(
                        scanTimeoutSecond * 1000,
                        sessionId,
                        scanOptions);
            } else {
                result = bluetooth.scanController == null
                        ? "{\"status\":" + 102
                        + ",\"event\":" + 1
                        + ",\"sessionId\":" + sessionId + "}"
                        : bluetooth.scanController.start(
                        scanTimeoutSecond * 1000, sessionId, scanServiceUuids, scanOptions);
            }
            // A missing status counts as failure. A failed start is marked event 1 and posted to
            // listeners, while a successful start is only returned.
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.optInt("status", 1) != 0) {
                resultJson.put("event", 1);
                onAllTelmenoListenersResponse(cmd, resultJson.toString());
            }
            return resultJson.toString();
        } catch (JSONException | IllegalArgumentException ignored) {
            // Malformed data or an illegal scan option rejects this scan under its new session id.
            return rejectScan(sessionId, Device.Code.ParamError, "INVALID_PARAMETERS");
        }
    }

    /**
     * The data must hold name, deviceId and integer type. Type 3 tries classic pairing first, and
     * the other types use the current client or the BLE manager. The reply maps NotSupport to 10,
     * Failed to 1, NotReady to 206 and NotPair to 209; any other code gives 0, and the classic
     * pairing path gives -1.
     */
    private String connectDevice(int cmd, String data) throws JSONException {
        JSONObject params = new JSONObject(data);
        String serviceUuid = params.getString("name");
        String deviceId = params.getString("deviceId");
        int communicationMode = params.getInt("type");
        int ret = 0;
        Device.Code code;
        // Type 3 switches to the classic singleton with the responder as its static listener. The
        // connect result is not checked; the client's config is read instead to see whether
        // deviceId is a known device.
        if (communicationMode == 3) {
            device = ClassicDeviceClient.getInstance();
            ClassicDeviceClient.listener = onDeviceConnectListener;
            device.connect(context, "");
            // The library manager is pointed at the new client so later library commands use it.
            cLibraryManager.setDevice(device);
            String result = device.readConfigJson();
            JSONObject json = new JSONObject(result);
            JSONArray deviceArray = json.getJSONArray("devices");
            boolean found = false;
            for (int i = 0; i < deviceArray.length(); i++) {
                JSONObject object = (JSONObject) deviceArray.get(i);
                String tmpDeviceId = object.getString("deviceId");
                if (deviceId.equals(tmpDeviceId)) {
                    device.pairDevice(serviceUuid, deviceId);
                    found = true;
                    break;
                }
            }
            if (found) {
                code = null;
            } else {
                // 列表中没有该设备时改用 BLE 连接
                device = ClientFactory.create(2);
                if (device instanceof BleDeviceClient && params.has("isSupportMtu")) {
                    ((BleDeviceClient) device).isSupportMtu = params.getBoolean("isSupportMtu");
                }
                device.setListener(deviceCallback);
                try {
                    code = device.connect(context, this.initBleDeviceInitData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = Device.Code.Failed;
                }
                cLibraryManager.setDevice(device);
                onAllTelmenoListenersResponse(202, "{\"status\":209}");
            }
        } else {
            // Other types keep the current client and copy the MTU flag onto it when it is a BLE
            // client. Mode 1 pairs through the client, giving a Wi-Fi client the connect listener
            // first; mode 2 schedules the connection through the BLE manager.
            if (device instanceof BleDeviceClient && params.has("isSupportMtu")) {
                ((BleDeviceClient) device).isSupportMtu = params.getBoolean("isSupportMtu");
            }
            if (deviceMode == 1) {
                if (device instanceof WifiDeviceClient) {
                    ((WifiDeviceClient) device).connectListener = onDeviceConnectListener;
                }
                code = device.pairDevice(serviceUuid, deviceId);
            } else {
                code = bluetooth.scheduleConnect(serviceUuid, deviceId);
            }
        }
        // A null code arises only when the classic device was found, and it is reported as -1.
        if (code != null) {
            switch (code) {
                case NotSupport:
                    ret = 10;
                    break;
                case Failed:
                    ret = 1;
                    break;
                case NotReady:
                    ret = 206;
                    break;
                case NotPair:
                    ret = 209;
                    break;
                default:
                    break;
            }
        } else {
            ret = -1;
        }

        return toStatusJsonString(ret);
    }

    /**
     * Shared status adapter that initDevice and connectDevice attach to every client they create.
     */
    public final ClientStatusListener deviceCallback = new StatusCallbackAdapter(this);

    /**
     * A new array is returned on each call, so writing into scanServiceUuids cannot alter the
     * defaults.
     */
    private static String[] defaultScanServices() {
        return new String[]{"0000ffb0-0000-1000-8000-00805f9b34fb",
                "0000fff0-0000-1000-8000-00805f9b34fb"};
    }

    public DeviceClient getDevice() {
        return device;
    }

    /**
     * Ready, Scanning, Connecting and Connected report 0, Unavailable reports 207, and any other
     * state reports 201. runDeviceCmd has already checked that the client is not null.
     */
    private String checkDeviceState() {
        switch (device.getState()) {
            case Ready:
            case Scanning:
            case Connecting:
            case Connected:
                return toStatusJsonString(0);
            case Unavailable:
                return toStatusJsonString(207);
            default:
                return toStatusJsonString(201);
        }
    }

    /**
     * Returns the request listener's answer, or null when none is set.
     */
    public final String requestAll(String data) {
        String result = null;
        if (onTelmenoRequestListener != null) {
            result = onTelmenoRequestListener.onRequest(data);
        }
        return result;
    }

    private final CLibraryManager.OnCLibraryManagerListener onCLibraryManagerListener =
            new CLibraryListenerAdapter(this);

    /**
     * Setting null is allowed and only logged. responseAll checks for null before calling the
     * listener.
     */
    public void setOnTelmenoListener(Telmeno.OnTelmenoListener listener) {
        this.onTelmenoListener = listener;
        if (listener == null)
            LogUtil.dd("TelmenoManager.setOnTelmenoListener 监听器设置为null");
    }

    /**
     * Volatile so that a session id written while handling a command is seen by whichever thread
     * later runs responseAll.
     */
    private volatile long activeScanSessionId;

    /**
     * A cmd 200 payload whose sessionId differs from the active one returns null and reaches no
     * listener. For example, after scan 5 is stopped the active id is 0, so a late event with
     * sessionId 5 is dropped. Payloads without sessionId, or that are not JSON, pass through.
     */
    public final String responseAll(int cmd, String data) {
        if (cmd == 200 && data != null) {
            try {
                JSONObject resultJson = new JSONObject(data);
                if (resultJson.has("sessionId")
                        && resultJson.getLong("sessionId") != activeScanSessionId) {
                    return null;
                }
            } catch (JSONException ignored) {
            }
        }
        String result = null;
        // Commands in filterLogSet are not logged, and a message identical to the previous one is
        // logged only once.
        String msg = "OnTelmenoListener" + "#response:{cmd:" + cmd + ",data:" + data + "}";
        if (!filterLogSet.contains(cmd)) {
            if (!msg.equals(oldMessage)) {
                oldMessage = msg;
                LogUtil.i(msg, false);
            }
        }

        // Listeners are called in list order, then the main listener, then the temporary one. The
        // result is whatever the last listener called returned, even if null. The copy-on-write
        // list means a listener added during this loop is not called until the next dispatch.
        for (Telmeno.OnTelmenoListener listener : onTelmenoListeners) {
            result = listener.onResponse(cmd, data);
        }

        if (onTelmenoListener != null) {
            result = onTelmenoListener.onResponse(cmd, data);
        }
        if (tempTelmenoListener != null) {
            result = tempTelmenoListener.onResponse(cmd, data);
        }

        return result;
    }

    /**
     * Holds the last logged response text for the duplicate check in responseAll.
     */
    private String oldMessage = "";

    /**
     * Commands 209 and 307 start out excluded from response logging.
     */
    private final Set<Integer> filterLogSet = new HashSet<>(Arrays.asList(209, 307));

    /**
     * Returns this manager so calls can be chained. Adding a code twice has no further effect.
     */
    public TelmenoManager setFilterLog(int cmd) {
        filterLogSet.add(cmd);
        return this;
    }

    /**
     * Removing a code that is not in the set changes nothing.
     */
    public TelmenoManager removeFilterLog(int cmd) {
        filterLogSet.remove(cmd);
        return this;
    }

    public void setOnTelmenoRequestListener(Telmeno.OnTelmenoRequestListener listener) {
        this.onTelmenoRequestListener = listener;
    }

    /**
     * Installed into LogUtil during init.
     */
    private final LogUtil.OnLogListener onLogListener = new TelmenoLogForwarder(this);

    public void setOnTelmenoLogListener(Telmeno.OnTelmenoLogListener listener) {
        this.onTelmenoLogListener = listener;
    }

    /**
     * 添加SDK监听器
     * <p>将监听器添加到监听器集合中，该监听器能接收到所有的命令响应。一个监听器只能添加一次，重复添加会忽略。</p>
     *
     * @param listener SDK监听器实例
     */
    public void addOnTelmenoListener(Telmeno.OnTelmenoListener listener) {
        // Membership uses equals, so two distinct listener objects that compare equal count as
        // one.
        if (containsTelmenoListener(listener)) {
            LogUtil.dd("TelmenoManager.addOnTelmenoListener 监听器已经存在！");
        } else
            onTelmenoListeners.add(listener);
    }

    /**
     * 判断监听器是否存在
     *
     * @param listener SDK监听器
     * @return {@code true} - 监听器已存在；{@code false} - 监听器不存在
     */
    public boolean containsTelmenoListener(Telmeno.OnTelmenoListener listener) {
        return onTelmenoListeners.contains(listener);
    }

    /**
     * 删除SDK监听器
     * <p>将监听器从监听器集合中删除。</p>
     *
     * @param listener SDK监听器实例
     */
    public void removeOnTelmenoListener(Telmeno.OnTelmenoListener listener) {
        // The removal result is logged and not returned to the caller.
        if (containsTelmenoListener(listener))
            LogUtil.dd("TelmenoManager.removeOnTelmenoListener 监听器删除：" + onTelmenoListeners.remove(listener));
        else
            LogUtil.dd("TelmenoManager.removeOnTelmenoListener 集合里面不存在监听器");
    }

    /**
     * 设置OBB下载模式
     * @param b true 启用兼容模式
     */
    public void compatDownloadMode(boolean b) {
        // When a library manager exists it gets the new mode immediately. Otherwise the value
        // waits for init, which overwrites it from downloadsState.
        if(b){
            this.downloadMode = 1;
        }else {
            this.downloadMode = 0;
        }
        if (this.cLibraryManager != null) {
            this.cLibraryManager.setDownloadMode(this.downloadMode);
        }
    }

    /**
     * 设置当前界面的Activity
     * <p>用于在Activity界面中打开蓝牙功能，传递该Activity界面。该方法必须在初始化成功后调用。</p>
     *
     * @param activity Activity 实例
     */
    public void setActivity(Activity activity) {
        // Calls before a successful init are ignored, because the client may not exist yet.
        if (!isInitSuccess)
            return;
        // Held weakly so the manager does not keep the Activity alive after it is destroyed.
        this.activityRef = new WeakReference<Activity>(activity);
        device.attach(activity);
    }

    /**
     * 获取管理器实例
     * <p>采用单例模式</p>
     */
    public static TelmenoManager getTelmenoManager() {
        // Every caller shares this one instance and the state it holds.
        return ManagerHolder.instance;
    }

    /**
     * 获取SDK版本
     *
     * <p>返回内容：</p>
     * <ul>
     *   <li>status 固定为 0</li>
     *   <li>version 为 String 类型，SDK 版本号</li>
     *   <li>versionCode 为 integer 类型，SDK 版本编号</li>
     * </ul>
     *
     * @return 状态 JSON 字符串，包含 {@code version} 和 {@code versionCode} 字段
     * @throws JSONException JSON 解析异常
     */
    private String getSDKVersion() throws JSONException {
        // The status is fixed at 0 and the version values are constants.
        JSONObject resultJSONObject = new JSONObject();
        resultJSONObject.put("status", 0);
        resultJSONObject.put("version", "1.1.2-ble.2");
        resultJSONObject.put("versionCode", 29);
        return resultJSONObject.toString();
    }

    private String getDeviceStatus() throws JSONException {
        int code;
        try {
            if (device != null && device.getState() != null) {
                // The state is reported as its enum ordinal, so reordering Device.ClientState
                // changes the number sent. A null state or any exception reports the ordinal of
                // Unknown.
                code = device.getState().ordinal();
            } else {
                code = Device.ClientState.Unknown.ordinal();
            }
        } catch (Exception e) {
            code = Device.ClientState.Unknown.ordinal();
        }

        JSONObject resultJSONObject = new JSONObject();
        resultJSONObject.put("status", 0);
        resultJSONObject.put("deviceState", code);
        return resultJSONObject.toString();
    }

    /**
     * 根据错误码生成状态JSON字符串
     * <p>用于指定错误事件码表示的JSON字符串。</p>
     *
     * @param code 错误事件码
     * @return 状态JSON字符串
     */
    public static String toStatusJsonString(int code) {
        // For example, 101 produces {"status":101}.
        return "{\"status\":" + code + "}";
    }
}

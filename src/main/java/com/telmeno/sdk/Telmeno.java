/*
 * Exposes one process-wide entry point that passes listener registration, activity, initialization
 * and numbered command requests to a single TelmenoManager, and defines the integer and string
 * constants those requests and replies use. A caller gets the object through getInstance, calls
 * init with an Android context and a configuration string, then issues run or runSync with an
 * order code and a data string; each returns a String. A shared command-lock flag gates the three
 * command methods: while it is set they reply with the busy status built by
 * TelmenoManager.toStatusJsonString and never reach the manager. The listener, activity and init
 * methods pass straight through to the manager without checking the lock.
 */
package com.telmeno.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Telmeno is java app class interface for java app.
 */
public class Telmeno {
    /**
     * Created lazily by getInstance; it stays null until the first call and nothing here resets
     * it.
     */
    private static Telmeno telmeno;
    /**
     * Command gate read by run and runSync. Only tryCmdLock and unCmdLock change it; the command
     * methods never set or clear it. A caller that locks must therefore unlock, or every later
     * command reports busy.
     */
    private final AtomicBoolean locked = new AtomicBoolean(false);
    /**
     * Obtained once, when the singleton is built; every delegating method uses this same manager
     * field.
     */
    private final TelmenoManager manager = TelmenoManager.getTelmenoManager();

    /**
     * Same signature as LogUtil.OnLogListener.onLog, so TelmenoLogForwarder can pass its
     * arguments straight through.
     */
    public interface OnTelmenoLogListener {
        public void onLog(char priority, String tag, String msg, String thr);
    }
    /**
     * Callback that takes an order code with its data string and returns a String to whoever
     * invokes it.
     */
    public interface OnTelmenoListener {
        public String onResponse(int order, String data);
    }

    /**
     * Callback that takes a request data string and returns a String reply; it is registered
     * through setOnTelmenoRequestListener.
     */
    public interface OnTelmenoRequestListener {
        public String onRequest(String data);
    }

    /**
     * Private, so getInstance is the only way to create the object.
     */
    private Telmeno() {
    }

    /**
     * Ends with the lock set whether or not it was already set: compareAndSet leaves an existing
     * true in place. The method does not report whether this call acquired the lock. It returns
     * this for chaining, so tryCmdLock().getLock() yields true.
     */
    public synchronized Telmeno tryCmdLock() {
        locked.compareAndSet(false, true);
        return this;
    }

    /**
     * Clears the lock unconditionally, whichever caller set it, and returns this for chaining.
     */
    public synchronized Telmeno unCmdLock() {
        locked.set(false);
        return this;
    }

    /**
     * Read by all three command methods before they delegate; it is synchronized on this object
     * together with the two lock setters.
     */
    synchronized public boolean getLock() {
        return locked.get();
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each create
     * a Telmeno. The first call builds the object and every later call returns the same one.
     */
    public static synchronized Telmeno getInstance() {
        if (telmeno == null) {
            telmeno = new Telmeno();
        }
        return telmeno;
    }

    /**
     * Hands the current Activity to the manager; what the manager keeps from it is decided there.
     */
    public void setActivity(Activity currentActivity) {
        manager.setActivity(currentActivity);
    }

    public TelmenoManager getManager() {
        return manager;
    }

    /**
     * The add, remove and contains methods act on the manager's listener registration, while
     * setOnTelmenoListener goes through a separate manager call.
     */
    public void addOnTelmenoListener(OnTelmenoListener listener) {
        manager.addOnTelmenoListener(listener);
    }

    //handle log
    public void setOnTelmenoLogListener(OnTelmenoLogListener listener) {
        // Passes the log listener to the manager; TelmenoLogForwarder delivers log lines to
        // whatever listener the manager holds in onTelmenoLogListener.
        manager.setOnTelmenoLogListener(listener);
    }
    public void setOnTelmenoListener(OnTelmenoListener listener) {
        manager.setOnTelmenoListener(listener);
    }

    public void setOnTelmenoRequestListener(OnTelmenoRequestListener listener) {
        manager.setOnTelmenoRequestListener(listener);
    }

    public void removeOnTelmenoListener(OnTelmenoListener listener) {
        manager.removeOnTelmenoListener(listener);
    }

    public boolean containsTelmenoListener(OnTelmenoListener listener) {
        return manager.containsTelmenoListener(listener);
    }
    public String init(Context rootContext,String sdkInitConfigParam) {
        // Returns the manager's init result unchanged; unlike the command methods, it does not
        // check the command lock.
        return manager.init(rootContext, sdkInitConfigParam);
    }

    public String run(int order, String data) {
        // Only gates on the lock; the manager does the work. Example: after tryCmdLock(),
        // run(GLOBAL_GET_SDK_VERSION, data) returns the CODE_BUSY (15) status string and the
        // manager is never called; after unCmdLock() the same call reaches manager.run.
        if (!getLock()) {
            return manager.run(order, data);
        }else {
            return TelmenoManager.toStatusJsonString(CODE_BUSY);
        }
    }
    /**
     * Same lock gate as run, but it delegates to manager.runSync; the busy reply is built the same
     * way.
     */
    public String runSync(int order, String data) {
        if (!getLock()) {
            return manager.runSync(order, data);
        }
        return TelmenoManager.toStatusJsonString(CODE_BUSY);
    }
    /**
     * Variant that passes a per-call listener to the manager. While the lock is set, the listener
     * is not handed over at all and only the busy status string comes back.
     */
    public String run(int order, String data, OnTelmenoListener listener) {
        if (!getLock()) {
            return manager.run(order, data, listener);
        }else {
            return TelmenoManager.toStatusJsonString(CODE_BUSY);
        }
    }

    /**
     * Compile-time constant: javac inlines its value into any class that reads it, so changing it
     * requires recompiling those classes too. isTest, by contrast, is a mutable static that any
     * code can change at run time.
     */
    public final static boolean CLOUD_PLATFORM_TEST = false;
    public static boolean isTest = false;

    public final static int INT_TYPE = 0;
    public final static int FLOAT_TYPE = 1;
    public final static int STRING_TYPE = 2;

    /**
     * Values repeat across groups, e.g. ACK and CODE_SUCESS are both 0 and UNKOWN is -1. A number
     * alone therefore does not show which constant was meant.
     */
    public final static int UNKOWN = -1;
    public final static int ACK = 0;
    public final static int CODE_SUCESS = 0;
    public final static int CODE_FAILED = 1;
    public final static int CODE_TIMEOUT = 2;
    public final static int CODE_PARAM_ERROR = 3;
    public final static int CODE_VALIDATE_FAILED = 4;
    public final static int CODE_FILE_IS_NULL = 5;
    public final static int CODE_NOT_EXISTS = 6;
    public final static int CODE_JSON_EXCEPTION = 7;
    public final static int CODE_TYPE_EXCEPTION = 8;
    public final static int CODE_CMD_CANCED = 9;
    public final static int CODE_NO_SUPPORT = 10;
    public final static int CODE_NULL_EXCEPTION = 11;
    public final static int CODE_IO_EXCEPTION = 12;
    public final static int CODE_NOT_INITIALIZED = 13;
    public final static int CODE_NOT_RECOGNIZED = 14;
    /**
     * The status that run and runSync pass to toStatusJsonString whenever the command lock is set.
     */
    public final static int CODE_BUSY = 15;


    public final static int CODE_POSITIVE_POLE_POOR_CONTACT = 16;
    public final static int CODE_NEGATIVE_POLE_POOR_CONTACT = 17;

    /**
     * Diagnostic exit reasons, a separate set from the CODE_* statuses even though both use the
     * values 0 to 4 and -1.
     */
    public final static int DIAG_EXIT_NORMAL = 0;
    public final static int DIAG_EXIT_FILEPATH_ERR = 1;
    public final static int DIAG_EXIT_CONFIGFILE_ERR = 2;
    public final static int DIAG_EXIT_NOEXISTING_LANGFILE = 3;
    public final static int DIAG_VERIFY_LICENSE_ERR = 4;
    public final static int DIAG_EXIT_UNKOWN_ERR = -1;

    /**
     * ApActions 1 to 4 equal ITEM_CLICKED, BUTTON_CLICKED, BUTTON_DOWN and BUTTON_UP below, and
     * Ack equals ACK.
     */
    public final static int ApActions_Unknown = -1;
    public final static int ApActions_Ack = 0;
    public final static int ApActions_Item_Clicked = 1;
    public final static int ApActions_Button_Clicked = 2;
    public final static int ApActions_Button_Down = 3;
    public final static int ApActions_Button_Up = 4;

    /**
     * VW_NEXTCHANNEL shares -1 with UNKOWN and ApActions_Unknown.
     */
    public final static int VW_NEXTCHANNEL = -1;
    public final static int VW_PREVCHANNEL = -3;

    /**
     * UI type codes: screens in the 1000s are declared out of numeric order, with VehicleVersion
     * at 1000. NoDisp and coding entries sit in the 2000s and two Get_* entries in the 3000s.
     */
    public final static int UIType_NormalMenu = 1001;
    public final static int UIType_NormalDataStream = 1002;
    public final static int UIType_VehicleVersion = 1000;
    public final static int UIType_VW_DataStream = 1003;
    public final static int UIType_FreezeFrame = 1004;
    public final static int UIType_DTC = 1005;
    public final static int UIType_AutoScan = 1006;
    public final static int UIType_MessageBox = 1007;
    public final static int UIType_WaitingMessageBox = 1008;
    public final static int UIType_SingleInputBox = 1009;
    public final static int UIType_MultiItemSelect = 1010;
    public final static int UIType_Timer = 1011;
    public final static int UIType_Progress = 1012;
    public final static int UIType_DiagExit = 1013;
    public final static int UIType_SpecialFun = 1014;
    public final static int UIType_PicturesFun = 1015;
    public final static int UIType_ServiceResetMode1 = 1016;
    public final static int UIType_ShowVinInputWindow = 1017;
    public final static int UIType_ShowMultiLevelMenu = 1018;
    public final static int UIType_NormalDS_NoMainMenu = 1019;
    public final static int UIType_VW_DS_NoMainMenu = 1020;
    public final static int UIType_AutoScan_NoEnterSys = 1021;
    public final static int UIType_CustomeDSMainMenu = 1022;
    public final static int UIType_SoftwareInfoWindow = 1023;
    public final static int UIType_AutoScan_WithModule = 1024;

    public final static int UIType_SFDUnlock =1025;

    public final static int UIType_NoDisp_RecordVin = 2001;
    public final static int UIType_NoDisp_GetSysID_ByVin = 2002;
    public final static int UIType_Set_Special_Help_cfg = 2003;
    public final static int UIType_Set_Coding_Data = 2004;
    public final static int UIType_Get_Coding_Data = 2005;

    public final static int UIType_Get_BMW_VIN_Data = 3001;
    public final static int UIType_Get_RealTime = 3002;

    public final static int KB_Qwert_Upper = 0;
    public final static int KB_Qwert_Lower = 1;
    public final static int KB_Letter_Upper = 2;
    public final static int KB_Letter_Lower = 3;
    public final static int KB_Number = 4;
    public final static int KB_Hex = 5;



    /**
     * Mode numbers start at 1, so 0 is none of these modes.
     */
    public final static int COMMUNICATION_MODE_SPP = 1;
    public final static int COMMUNICATION_MODE_BLE = 2;
    public final static int COMMUNICATION_MODE_WIFI = 3;

    /**
     * Language ids run consecutively from 0 to 18, then jump to 22 for Turkish; 19 to 21 have no
     * constant here.
     */
    public final static int LANGUAGE_ENGLISH = 0;
    public final static int LANGUAGE_JAPANESE = 1;
    public final static int LANGUAGE_FRENCH = 2;
    public final static int LANGUAGE_SPANISH = 3;
    public final static int LANGUAGE_GERMAN = 4;
    public final static int LANGUAGE_RUSSIAN = 5;
    public final static int LANGUAGE_ITALIAN = 6;
    public final static int LANGUAGE_PORTUGUESE = 7;
    public final static int LANGUAGE_FINNISH = 8;
    public final static int LANGUAGE_POLISH = 9;
    public final static int LANGUAGE_DUTCH = 10;
    public final static int LANGUAGE_CZECH = 11;
    public final static int LANGUAGE_DANISH = 12;
    public final static int LANGUAGE_SWEDISH = 13;
    public final static int LANGUAGE_NORWEGIAN = 14;
    public final static int LANGUAGE_PORTUGUESE_BRAZIL = 15;
    public final static int LANGUAGE_CHINESE = 16;
    public final static int LANGUAGE_TRADITIONAL_CHINESE = 17;
    public final static int LANGUAGE_KOREAN = 18;
    public final static int LANGUAGE_TURKISH = 22;

    public final static int UNIT_METRIC = 0;
    public final static int UNIT_IMPERIAL = 1;
    /**
     * SWITCH_CHANNEL (6) and DATA_UPDATE (5) extend the action numbers 1 to 4 that follow.
     */
    public final static int SWITCH_CHANNEL = 6;
    public final static int ITEM_CLICKED = 1;
    public final static int BUTTON_CLICKED = 2;
    public final static int BUTTON_DOWN = 3;
    public final static int BUTTON_UP = 4;
    public final static int DATA_UPDATE = 5;

    /**
     * These share 100 and 101 with GLOBAL_GET_SDK_VERSION and GLOBAL_SET_COMMUNICATION_MODE, so
     * status codes and order codes must each be read in their own context.
     */
    public final static int CODE_AUTH_FAILED = 100;
    public final static int CODE_INIT_FAILED = 101;

    /**
     * Device order codes run from 200 to 214; 201 to 210 are reused by the CODE_* device statuses
     * below.
     */
    public final static int DEVICE_SCAN_DEVICE = 200;
    public final static int DEVICE_STOP_SCAN_DEVICE = 201;
    public final static int DEVICE_CONNECT_DEVICE = 202;
    public final static int DEVICE_DISCONNECT_DEVICE = 203;
    public final static int DEVICE_GET_BONDE_DEVICES = 204;
    public final static int DEVICE_CHECK_IF_READY = 205;
    public final static int DEVICE_GET_DEVICE_STATUS = 206;
    public final static int DEVICE_OPEN_BLUETOOTH = 207;
    public final static int DEVICE_GET_DEVICE_INFO = 208;
    public final static int DEVICE_GET_RSSI = 209;
    public final static int DEVICE_START_GET_RSSI = 210;
    public final static int DEVICE_STOP_GET_RSSI = 211;
    public final static int GLOBAL_SET_DEVICE_MODE = 212;
    public final static int DEVICE_OPEN_WIFI = 213;
    public final static int DEVICE_CHANGE_MTU = 214;

    //设备连接状态
    public final static int CODE_BLUETOOTH_NOT_READY = 201;// 蓝牙未准备好
    public final static int CODE_CAN_NOT_OPEN_BLUETOOTH = 202;// 无法打开蓝牙
    public final static int CODE_CONNECT_VEHICLE_FAILED = 203;// 连接车辆失败
    public final static int CODE_CONNECT_SCAN = 204;// 正在搜索
    public final static int CODE_SCAN_SAMEDEVICE = 205;// 连接同一设备
    public final static int CODE_DEVICE_NOT_CONNECTED = 206;// 设备未连接到车辆
    public final static int CODE_BLUETOOTH_NOT_SUPPORT = 207; // 蓝牙设备不支持
    public final static int CODE_BLUETOOTH_OPENING = 208;// 蓝牙正在打开中
    public final static int CODE_BLUETOOTH_NOT_PAIR = 209;// 蓝牙未配对
    public final static int CODE_WIFI_OPENING = 210;// WIFI正在打开中


    /**
     * Global order codes run from 100 to 107, while GLOBAL_SET_DEVICE_MODE sits at 212 in the
     * device block.
     */
    public final static int GLOBAL_GET_SDK_VERSION = 100;
    public final static int GLOBAL_SET_COMMUNICATION_MODE = 101;
    public final static int GLOBAL_SET_LAUNGUAGE = 102;
    public final static int GLOBAL_CANCEL_SENDING = 103;
    public final static int GLOBAL_SET_SLEEP_TIME = 104;
    public final static int GLOBAL_SET_ECU_TYPE = 105;
    public final static int GLOBAL_GET_ECU_TYPE = 106;
    public final static int GLOBAL_UNIT_STANDARD = 107;

    /**
     * Status codes 300 to 307 overlap the OBD order codes below, e.g. 300 is both
     * CODE_DEVICE_DISCONNECT_VEHICLE and OBD_CONNECT_VEHICEL.
     */
    public final static int CODE_DEVICE_DISCONNECT_VEHICLE = 300;
    public final static int CODE_UNRECOGNIZED_CMD_OR_DATA = 301;
    public final static int CODE_NO_DATA = 302;
    public final static int CODE_DEVICE_NOT_SUPPORT = 303;
    public final static int CODE_DTC_LENGTH = 304;
    public final static int CODE_DTC_ONE = 305;
    public final static int CODE_DTC_FOUR = 306;
    public final static int CODE_NO_COMMUNICATION_WITH_VEHICLE = 307;


    /**
     * Extension order codes; 408 has no constant, and the jump from 414 to 425 leaves the values
     * between unused here.
     */
    public final static int EXT_GET_FIRMWARE_INFO = 400;//获取设备固件信息
    public final static int EXT_UPGRADE_FIRMWARE = 401;//升级设备固件
    public final static int EXT_FEEDBACK = 402;//点击反馈
    public final static int EXT_STOP_FEEDBACK = 403;//停止点击反馈
    public final static int EXT_BAT_CHECK = 404;//智能电池获取电池信息
    public final static int EXT_BAT_CHART = 405;//智能电池调用电池监测界面
    public final static int EXT_BAT_QUIT = 406;//智能电池退出点击界面
    public final static int EXT_GET_FAST_CODE = 407;//获取新版本快速码
    public final static int EXT_GET_SN_FILE_INFO = 409;//获取刷写文件的SN和版本号
    public final static int EXT_FEEDBACK_DM_DEVICE = 410;//电池重新刷软件点击反馈及点击结果
    public final static int EXT_BAT_DISCHARGE_CAPACITY_DETECTION = 411;//启动放电容量测试
    public final static int EXT_BAT_CHARGING_VOLTAGE_DETECTION = 412;//启动充电电压测试
    public final static int EXT_BAT_CHARGING_NO_LOAD_TEST = 413;//启动充电空载测试
    public final static int EXT_BAT_CHARGING_LOAD_TEST = 414;//启动充电带载测试
    public final static int EXT_BAT_GET_CHARGING_RESULT = 425;//获取充电测试结果

    /**
     * OBD order codes from 300 to 326 are declared out of numeric order: 316 and 323 have no
     * constant, and 317 comes after 318.
     */
    public final static int OBD_READ_TROUBLE_CODE_DETAIL = 304;//获取详细故障码
    public final static int OBD_CONNECT_VEHICEL = 300;//连接车辆
    public final static int OBD_DISCONNECT_VEHICEL = 301;//断开车辆连接
    public final static int OBD_READ_ALL_TROUBLE_CODE = 302;//读取所有故障码
    public final static int OBD_READ_TROUBLE_CODE = 303;//读取故障码
    public final static int OBD_CLEAR_TROUBLE_CODE = 305;//清除故障码
    public final static int OBD_READ_SUPPORT_PIDS = 306;//读取数据流的PIDS
    public final static int OBD_READ_MULTIPLE_PID_VALUE = 307;//读取多个数据流
    public final static int OBD_READ_PID_VALUE = 308;//获取单个数据流
    public final static int OBD_READ_PID_INFO = 309;//读取数据流的信息
    public final static int OBD_READ_FREEZE_FRAME = 310;//获取冻结帧
    public final static int OBD_READ_IM_READINESS_ALL = 311;//MONITORS READINESS STATUS STORED（读就绪状态）
    public final static int OBD_READ_READINESS_SINCE_DTCS_CLEARED = 312;//READINESS SINCE DTCS HAVE BEEN CLEARED九项就绪状态（自故障码清除后）
    public final static int OBD_READ_READINESS_THIS_DRIVING_CYCLE = 313;//READINESS THIS DRIVING CYCLE 九项就绪状态（本次驾驶循环中）
    public final static int OBD_READ_MID_AND_TID = 314;//READ MID AND TID PID(0X06)信息
    public final static int OBD_READ_TROUBLE_CODES_INFO = 315;//PENDING TROUBLE CODES持久性故障码(07)
    public final static int OBD_READ_VEHICLE_INFO = 318;//获取车辆的VIN和车辆校验ID
    public final static int OBD_TEST_EVAP = 317;//EVAP测试
    public final static int OBD_READ_ALL_ECU_ALL_TROUBLE_CODE = 319;//获取所有ECU的故障码信息
    public final static int OBD_READ_ALL_VEHICLE_INFO = 320;//获取车辆的VIN和车辆校验ID
    public final static int OBD_CHECK_SUPPORT_FUNCTIONS = 321;//检测车辆支持的所有功能
    public final static int OBD_CHECK_CODE_DB = 322;//检测故障码数据库功能
    public final static int OBD_CHECK_SYSTEM_STATUS = 324;//检测诊断功能的系统状态
    public final static int OBD_READ_SUPPORT_VEHICLE_INFO_PIDS = 325;//获取车辆信息支持的列表
    public final static int OBD_READ_VEHICLE_INFO_VALUE = 326;//获取车辆信息值


    /**
     * A separate range, 501 to 507, that sits clear of the order and status numbers above.
     */
    public final static int SV_INIT = 501;//初始化
    public final static int SV_UNINIT = 502;//反初始化
    public final static int SV_UI_BACK_DATA = 503;//UI界面切换之前传数据
    public final static int SV_DISCONNECT_NOTICE = 504;//单独的解码器断开连接时发通知
    public final static int SV_EXIT = 505;//退出服务端app
    public final static int SV_CONNECTED_NOTICE = 506;//连接上通知
    public final static int SV_FEEDBACK_SYSSCAN_EVENT = 507;//单独部件进入诊断的事件通知



    //diag key
    public final static String Key_Id = "ID";
    /**
     * Short string keys. No two keys share a value, so each constant maps to one distinct string.
     */
    public final static String Key_Title = "TT";
    public final static String Key_Items ="IS";
    public final static String Key_Selects ="SES";
    public final static String Key_MenuPath = "MP";
    public final static String Key_UIType = "UT";

    public final static String Key_Progress = "PG";

    public final static String Key_Message = "MSG";

    public final static String Key_TotalCount = "CNT";
    public final static String Key_CurrentIndex = "IDX";

    public final static String Key_Prompt = "PT";
    public final static String Key_Value = "VA";
    public final static String Key_Status = "STAT";
    public final static String Key_Unit = "UNT";
    public final static String Key_Enable = "EN";
    public final static String Key_Data = "DATA";
    /**
     * Mixed case like SFDData below, unlike most keys; String equality is case-sensitive, so "Sel"
     * and "SEL" are different keys.
     */
    public final static String Key_Selected = "Sel";
    public final static String Key_WaitingUser = "WU";
    public final static String Key_Action = "ACT";
    public final static String Key_Cursor = "CS";
    public final static String Key_Label = "LB";
    public final static String Key_Keyboard ="KB";

    public final static String Key_DtcId = "DID";
    public final static String Key_DtcDesc = "DDE";
    public final static String Key_DtcExist = "DED";

    public final static String Key_ChannelId = "CHID";
    public final static String Key_Buttons = "BS";

    public final static String Key_Inputs = "INS";
    public final static String Key_Mask = "MK";
    public final static String Key_MaxValue = "MV";

    public final static String Key_PicturePath = "PTP";
    public final static String Key_Brand ="BRAND";
    public final static String Key_SysName ="SYSNAME";
    public final static String Key_CarVin ="CARVIN";

    public final static String Key_TotalTime ="TTIME"; //(秒)
    public final static String Key_RemainingTime ="RMTIME"; //(秒)

    public final static String Key_InputLength ="IPTLEN";
    public final static String Key_DefaultValue ="DV";

    public final static String Key_DiagExitReason ="DER";

    public final static String Key_SFDData ="SFDData";
    public final static String Key_Seed ="SEED";
    public final static String Key_Token ="TOKEN";
    public final static String Key_ExistFreezeFrame ="EFF";
    public final static String Key_ExistApplicationBK = "EABK";


    public final static String Key_DSValueType ="DSVT";
    public final static String Key_ShowSaveBtn ="SSB";
}

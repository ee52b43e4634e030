/*
 * Drives two diagnostic back ends on an Android device: a native OBD library run through a
 * ProtocolSession/DeviceSession pair with two worker threads, and a CLibrary that loads a
 * per-vehicle libDIAG.so. run() is the single entry point. Command types 500–599 and 1000–1099
 * first tear down the OBD session and then go to CLibrary. Every other type unloads CLibrary,
 * rebuilds the OBD session if needed, and is turned by runOBDCmd into session fields plus a new
 * state value. Library files are copied from APK assets, an extracted OBB folder or a download
 * folder into app storage before loading.
 */
package com.telmeno.clibrary;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.bluetooth.DeviceClient;

import app.variant.AppVariant;

import com.telmeno.dal.BeanGetFirmwareInfo;
import com.telmeno.dal.CommonBean;
import com.telmeno.dal.ReadCodeDetailBean;
import com.telmeno.dal.SocketClientBean;
import com.telmeno.dal.detail.OnlyStatusBean;
import com.telmeno.dal.detail.ReadCodes3310DefineBean;
import com.telmeno.dal.detail.ReadCodesDefineBean3310Up;
import com.telmeno.dal.detail.SDKVersionBean;
import com.telmeno.util.DensityUtil;
import com.telmeno.util.FileUtil;
import com.telmeno.util.LanguageUtils;
import com.telmeno.util.LogUtil;
import com.telmeno.util.SystemUtil;
import com.telmeno.util.ThreadPoolUtil;
import com.telmeno.util.TypeConvert;
import com.telmeno.util.Utils;
import com.telmeno.util.XmlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.myapplication.MainActivity;

import app.clibrary.handler.CommandLoopThread;
import app.clibrary.handler.DeviceSession;
import app.clibrary.handler.OckMainThread;
import app.clibrary.handler.ProtocolBase;
import app.clibrary.handler.ProtocolSession;
import app.clibrary.handler.ResultCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one OBD session (obdLib) and one CLibrary, and run switches between them. Only
 * check3310CodeByDB is synchronized, and every other method touches the shared fields without
 * locking.
 */
public class CLibraryManager {
    private boolean isCLibraryInit = false;
    /**
     * Set by setDevice. run, runOBDCmd and the library setup methods call getVersion() or stop()
     * on it with no null check, so it must be set before any command.
     */
    private DeviceClient device;
    /**
     * Seeds for the OBD session and for every CLibrary init JSON. Command 102 replaces language
     * and command 107 in run replaces unitStandard.
     */
    private int language, unitStandard;
    private Context context;
    /**
     * With 0, bundled files are read from APK assets. With 1, they are read from the extracted OBB
     * assets folder under the files directory, and initOBDLibrary reads ExtFlashDat.bin from the
     * OBB zip. copyTelmenoBin ignores this field and probes on its own.
     */
    private int obbMode = 0;
    /**
     * With 0, the vehicle libraries bundled with the app are used. With 1, the 501 carname is
     * taken as a downloaded directory by setupDownloadSpecialVehicleLibrary, and
     * setupSpecialVehicleLibrary copies into files/downloadsv instead.
     */
    private int downloadMode =0;
    /**
     * Non-null while the OBD session and its threads exist. run sets it back to null after
     * teardown, and it is rebuilt through initOBDLibrary when the next non-CLibrary command
     * arrives.
     */
    private ProtocolBase obdLib;
    OnCLibraryManagerListener onCLibraryManagerListener;
    /**
     * Set to true on the first copyTelmenoBin call, before the copy runs, so a copy that fails is
     * not tried again for the life of this object.
     */
    private boolean isLoadCodeBin = false;
    /**
     * Port fragments matched with String.contains in setupDownloadSpecialVehicleLibrary, so any
     * version string that merely contains one of them matches. A match selects the lower-case libs
     * layout with the ABI as returned.
     */
    private final static ArrayList<String> singleVehicleList = new ArrayList<>();
    private final Gson mGson = new Gson();
    /**
     * Receives OBD-side replies tagged with their command number. initOBDLibrary installs it as
     * protocolSession.callback, and sendCodeByDBErrorResponse, check3310CodeByDB and
     * checkSystemStatus call it directly.
     */
    private final ResultCallback onProtocolListener=new CLibraryForwarder(this);
    static {
        singleVehicleList.add("3610");
        singleVehicleList.add("3310");
        singleVehicleList.add("3910");
        singleVehicleList.add("BD500");
        singleVehicleList.add("BD320");
        singleVehicleList.add("BD300");
        singleVehicleList.add("BD330");
    }


    /**
     * Callback to the host app, registered through setOnCLibraryManagerListener. In this class
     * only onResponseFromCLibraryManager is called, with the command type and the JSON result, for
     * 501, 502, 505 and unhandled 5xx commands.
     */
    public interface OnCLibraryManagerListener {
        String onResponseFromCLibraryManager(int cmd, String result);

        String onRequestFromCLibraryManager(String cmdParams);
    }

    /**
     * Passed to CLibrary before init, before advanced-feature setup and with every appCallC, so
     * all CLibrary callbacks reach this manager through this one adapter.
     */
    final CLibrary.OnCLibraryListener onCLibraryListener = new CLibraryListenerAdapter(this);

    private CLibrary cLibrary;

    /**
     * Only creates the CLibrary. Context, device, mode flags and parameters come later through
     * setters.
     */
    public CLibraryManager() {
        cLibrary = new CLibrary();
    }

    /**
     * 复制专车库到packageName下
     * svName 大众或者宝马等名字
     */
    private boolean copySpecialVehicleLibrary(String svName) throws IOException {
        // Copies three files of one vehicle library: ExtFlashDat.bin, the libDIAG.so for the
        // current ABI, and CONFIG.XML. They keep the same relative layout under files/sv/<svName>.
        String abiDir = SystemUtil.getCPUABI();
        String[] streamFileArray=new String[3];
        String streamFileDir="sv/"+svName+"/";
        streamFileArray[0]=streamFileDir+"ExtFlashDat.bin";
        streamFileArray[1]=streamFileDir+"android/libs/"+abiDir+"/libDIAG.so";
        streamFileArray[2]=streamFileDir+"CONFIG.XML";
        // With obbMode 1, the sources become absolute paths in the extracted OBB folder instead of
        // asset-relative paths. obbMode is passed to FileUtil.copyAssetsFiles with them.
        if (obbMode == 1) {
            streamFileArray[0]=context.getFilesDir()+"/OBDCheck/obbFile/assets/sv/"+svName+"/ExtFlashDat.bin";
            streamFileArray[1]=context.getFilesDir()+"/OBDCheck/obbFile/assets/sv/"+svName+"/android/libs/"+abiDir+"/libDIAG.so";
            streamFileArray[2]=context.getFilesDir()+"/OBDCheck/obbFile/assets/sv/"+svName+"/CONFIG.XML";
        }
        String[] pathNameArray=new String[3];
        String fileDir = context.getFilesDir() + File.separator + "sv/";//存放路径
        // The old copy is removed first, so no file from an earlier version remains next to the
        // new ones.
        FileUtil.deleteDirectory(fileDir + "/" + svName);
        pathNameArray[0] = fileDir +svName+ "/ExtFlashDat.bin";
        pathNameArray[1] = fileDir +svName+ "/android/libs/" + abiDir + "/libDIAG.so";
        pathNameArray[2] = fileDir + svName+"/CONFIG.XML";//存放的文件名
        // Returns the result of FileUtil.copyAssetsFiles, but setupSpecialVehicleLibrary does not
        // look at it.
        return FileUtil.copyAssetsFiles(context, streamFileArray, pathNameArray, obbMode);
    }

    public void setOnCLibraryManagerListener(OnCLibraryManagerListener listener) {
        this.onCLibraryManagerListener = listener;
    }

    /**
     * Makes sure the bundled vehicle library svName is installed and current, then initializes
     * CLibrary with it. Returns CLibrary.init's JSON, or a status JSON of 5 or 0xa when setup
     * cannot go on. lastCmdParams is the raw 501 parameter string and is passed through to init.
     */
    private String setupSpecialVehicleLibrary(String svName, int function, int isReadVin, String vin, String lastCmdParams) throws JSONException, IOException {
        boolean isExistSpecialVehicleLib = false;
        // In downloadMode 0 only these two names are recognized. Any other svName leaves
        // isExistSpecialVehicleLib false and produces status 0xa.
        String[] svArray = {"VW", "BMW"};
        String fileDir = context.getFilesDir() + File.separator + "sv";
        if(downloadMode==0){
            for (int i = 0; i < svArray.length; i++) {
                String currentSvName = svArray[i];
                if (currentSvName.equals(svName)) {
                    String assetsCongigFilePath = "sv/" + currentSvName + "/CONFIG.XML";
                    InputStream isCongigStream = null;
                    // In obbMode 0 the bundled CONFIG.XML comes from APK assets. If it is missing,
                    // open throws IOException, which propagates out of run.
                    if (obbMode == 0) {
                        isCongigStream = context.getAssets().open(assetsCongigFilePath);
                    } else {
                        assetsCongigFilePath = context.getFilesDir() + "/OBDCheck/obbFile/assets/sv/" + currentSvName + "/CONFIG.XML";
                        // In any other obbMode, a missing extracted CONFIG.XML is only logged. The
                        // flag is still set, so init goes ahead with whatever is already installed
                        // under files/sv.
                        try {
                            isCongigStream = Files.newInputStream(Paths.get(assetsCongigFilePath));
                        } catch (Exception e) {
                            isExistSpecialVehicleLib = true;
                            LogUtil.dd("迭代时出现的异常:" + e.toString());
                            LogUtil.i("迭代时出现的异常:" + e.toString());
                        }
                    }
                    if (isCongigStream != null) {
                        LogUtil.dd("is  非空---:" + currentSvName);
                        // The bundled version must be non-empty. Otherwise the method returns
                        // status 5 without touching the installed copy.
                        String assetsCodeVersion = XmlParser.getNodeValueByPull("version", isCongigStream);
                        if (assetsCodeVersion == null || assetsCodeVersion.equals("")) {
                            LogUtil.dd("没有找到文件---");
                            LogUtil.e("No find config file");
                            LogUtil.i("没有找到文件---");
                            LogUtil.i("No find config file");
                            return "{\"status\":5}";
                        }
                        String oldCodeFilePath = fileDir + "/" + currentSvName + "/CONFIG.XML";
                        // Copies when the installed CONFIG.XML is absent, has no version, or is
                        // older by isSpecialVehicleLibNeedUpgrade. An equal or older bundled
                        // version keeps the installed files.
                        if (FileUtil.isExists(oldCodeFilePath)) {
                            InputStream oldCodeStream = null;
                            oldCodeStream = Files.newInputStream(Paths.get(oldCodeFilePath));
                            String oldCodeVersion = XmlParser.getNodeValueByPull("version", oldCodeStream);
                            if (oldCodeVersion != null && !oldCodeVersion.equals("")) {
                                LogUtil.dd("---找到版本:" + assetsCodeVersion + "   判断版本:" + oldCodeVersion + "   当前文件:" + currentSvName);
                                if (isSpecialVehicleLibNeedUpgrade(assetsCodeVersion, oldCodeVersion)) {
                                    copySpecialVehicleLibrary(svName);
                                }
                            } else {
                                LogUtil.dd("没有获取到版本---:" + currentSvName);
                                LogUtil.i("没有获取到版本---:" + currentSvName);
                                copySpecialVehicleLibrary(svName);
                            }
                        } else {
                            LogUtil.dd("没有获取到文件,直接进行复制---:" + currentSvName);
                            LogUtil.i("没有获取到文件,直接进行复制---:" + currentSvName);
                            copySpecialVehicleLibrary(svName);
                        }
                    } else {
                        LogUtil.dd("is  null:" + currentSvName);
                    }
                    // Once the name has matched, the library counts as present whether or not a
                    // copy was needed.
                    if (!isExistSpecialVehicleLib && currentSvName.equals(svName)) {
                        isExistSpecialVehicleLib = true;
                    }
                }
            }
        }else{
            // downloadMode 1 skips the version check and always recopies into
            // files/downloadsv/<device version>.
            copyDownloadLibrary(svName);
            isExistSpecialVehicleLib = true;
        }

        if (!isExistSpecialVehicleLib) {
            return "{\"status\":" + 0xa + "}";
        }

        // The default load paths point at the installed copy under files/sv. downloadMode 1
        // redirects them to the download folder.
        String soPath = fileDir + File.separator + svName + "/android/libs/" + SystemUtil.getCPUABI() + "/libDIAG.so";
        String soFileDir = fileDir + File.separator + svName;
        if(downloadMode==1){
            String port = device.getVersion();
            // These six exact port strings (the bare model or the prefixed form) use lower-case
            // libs and the ABI as returned. Every other port uses LIBS and the upper-cased ABI.
            // This matches the layout copyDownloadLibrary writes.
            if(port.equals("3610")||port.equals("Telmeno 3610")||port.equals("3310")||port.equals("Telmeno 3310")||port.equals("3910")||port.equals("Telmeno 3910")){
                soFileDir = context.getFilesDir() + File.separator + "downloadsv" + File.separator +  port;
                soPath = soFileDir + "/libs/" + SystemUtil.getCPUABI() + "/libDIAG.so";
            }else{
                soFileDir = context.getFilesDir() + File.separator + "downloadsv" + File.separator +  port;
                soPath = soFileDir + "/LIBS/" + SystemUtil.getCPUABI().toUpperCase() + "/libDIAG.so";
            }

        }
        // The file check is only logged, and init is attempted even when libDIAG.so is absent.
        LogUtil.i("SO 文件加载地址：" + soPath);
        File soFile = new File(soPath);
        if (soFile.exists()) {
            LogUtil.i("SO 文件字节大小：" + soFile.length());
        }else{
            LogUtil.i("SO 文件不存在:"+soPath);
        }

        // The init JSON holds the library to load (so), its directory (file), the current language
        // and unit type, the function type, the device version as product, the VIN-reading flag
        // and the VIN.
        JSONObject json = new JSONObject();
        json.put("so", soPath);
        json.put("file", soFileDir);
        json.put("language", language);
        json.put("unittype", unitStandard);
        json.put("funtype", function);
        json.put("product", device.getVersion());
        json.put("IsReadVin", isReadVin);
        json.put("VIN", vin);
        LogUtil.i("cLibrary 初始化参数：" + mGson.toJson(json));
        // The listener is set before init so that callbacks raised during init reach
        // onCLibraryListener.
        cLibrary.setOnCLibraryListener(onCLibraryListener);
        String result = cLibrary.init(json, lastCmdParams);
        return result;
    }

    /**
     * Copies the bundled code database into files/code at most once per manager. Errors are logged
     * and not thrown.
     */
    public void copyTelmenoBin() {
        if (!isLoadCodeBin) {
            isLoadCodeBin = true;
            // codePath.list() returns null when the path is a plain file or does not exist, so
            // deletion happens only when a non-empty directory sits at the target path.
            String filePath = context.getFilesDir() + File.separator + "code" + File.separator + "telmeno.bin";
            File codePath = new File(filePath);
            String[] childFilePath = codePath.list();
            if (codePath.exists() && childFilePath != null && childFilePath.length != 0) {
                LogUtil.dd("runOBDCmd#OBD的故障解释的DB库已经复制：" + filePath);
                FileUtil.deleteDirectory(filePath);
            }
            String assetsBinFilePath = "telmeno.bin";
            // This local obbMode hides the field. It becomes 0 when the asset opens and stays 1
            // otherwise, and in that case the source switches to the extracted OBB folder.
            int obbMode = 1;
            try {
                InputStream isCongigStream = context.getAssets().open(assetsBinFilePath);
                isCongigStream.close();
                obbMode = 0;
            } catch (Exception e) {
                assetsBinFilePath = context.getFilesDir() + "/OBDCheck/obbFile/assets/" + assetsBinFilePath;
            }
            String[] fileArray = {assetsBinFilePath};
            String[] pathArray = {filePath};
            try {
                LogUtil.dd("runOBDCmd#复制OBD的故障解释的DB库:" + fileArray[0]);
                FileUtil.copyAssetsFiles(context, fileArray, pathArray, obbMode);
            } catch (Exception e) {
                LogUtil.dd("runOBDCmd#复制异常:" + e.toString());
                LogUtil.d("runOBDCmd#复制异常:" + e.toString());
            }
        }
    }

    /**
     * These values are read when the OBD session is built and in each CLibrary init. An OBD
     * session that already exists keeps the language and unit standard it was built with.
     */
    public void setInitParams(int language, int unitStandard) {
        this.language = language;
        this.unitStandard = unitStandard;
    }

    /**
     * Returns the latest language, including one changed by command 102.
     */
    public int getSDKLanguage() {
        return language;
    }

    /**
     * The first call builds the OBD session through initOBDLibrary, which reads context, language,
     * unitStandard and obbMode, so those setters must run first. Later calls only put the new
     * client on the existing session.
     */
    public void setDevice(DeviceClient device) {
        this.device = device;
        if (obdLib == null) {
            obdLib = initOBDLibrary();
        }
        ((ProtocolSession) obdLib).core.client = this.device;
    }




    /**
     * 判断专车库是否需要升级
     *
     * @param newPackageVersion 新专车库版本
     * @param oldPackageVersion 原专车库版本
     */
    private boolean isSpecialVehicleLibNeedUpgrade(String newPackageVersion, String oldPackageVersion) {
        // Versions are one leading character, a major number, a dot and a minor number, and
        // substring(1) drops the leading character. Example: new V2.10 and old V2.9 give majors 2
        // and 2 and minors 10 > 9, so true. New V3.0 and old V2.9 give 3 > 2, also true.
        String[] newPackageStrArr = newPackageVersion.trim().split("\\.");
        String[] oldPackageStrArr = oldPackageVersion.trim().split("\\.");
        // A version with no dot or with non-numeric parts throws ArrayIndexOutOfBoundsException or
        // NumberFormatException to the caller.
        int newPackageVersionNumber1 = Integer.parseInt(newPackageStrArr[0].substring(1));//大版本号
        int newPackageVersionNumber2 = Integer.parseInt(newPackageStrArr[1]);//小版本号
        int oldPackageVersionNumber1 = Integer.parseInt(oldPackageStrArr[0].substring(1));           //大版本号
        int oldPackageVersionNumber2 = Integer.parseInt(oldPackageStrArr[1]);           //小版本号
        // A lower major returns false, and equal versions also end in false, so the installed
        // library is kept.
        if (newPackageVersionNumber1 < oldPackageVersionNumber1) {
            return false;//版本降低
        } else {
            if (newPackageVersionNumber1 == oldPackageVersionNumber1) {
                if (newPackageVersionNumber2 <= oldPackageVersionNumber2) {
                    return false;// 默认不升级
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Returns a JSON string or null. Some branches also hand the same result to
     * onCLibraryManagerListener, while others only return it.
     */
    public String run(int cmdType, String cmdParams) throws JSONException, IOException {
        String result = null;
        // Any CLibrary-range command shuts an existing OBD session down first. Switching back to
        // an OBD command later rebuilds the session from scratch in initOBDLibrary.
        if ((cmdType >= 500 && cmdType < 600) || (cmdType >= 1000 && cmdType < 1100)) {
            if (obdLib != null) {
                device.stop();
                // shut down the OBD library: stop the native main loop and both worker threads
                DeviceSession session = ((ProtocolSession) obdLib).core;
                LogUtil.i("OBD uninit");
                // State and the static initialized flag are cleared before EndMainFunJNI and the
                // joins. This is the reverse of initOBDLibrary, which sets initialized before
                // starting the threads.
                session.state = 0;
                DeviceSession.initialized = false;
                session.nativeLib.EndMainFunJNI();
                LogUtil.i("EndMainFunJNI");
                LogUtil.i("isInitialized=false");
                Thread ockMainThread = session.ockMainThread;
                if (ockMainThread != null) {
                    ockMainThread.interrupt();
                    try {
                        // join waits for the thread to end. An InterruptedException here is only
                        // printed, and the reference is cleared anyway.
                        session.ockMainThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    session.ockMainThread = null;
                }
                LogUtil.i("ockMainThread:" + session.ockMainThread);
                CommandLoopThread appThread = session.appThread;
                if (appThread != null) {
                    appThread.running = false;
                    appThread.interrupt();
                    try {
                        session.appThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    session.appThread = null;
                }
                LogUtil.i("appThread:" + session.appThread);
                // These direct buffers are static fields of DeviceSession. After they are nulled,
                // initOBDLibrary must allocate them again before command 107 writes to outBuffer.
                DeviceSession.extFlashBuffer = null;
                DeviceSession.outBuffer = null;
                DeviceSession.inBuffer = null;
                System.gc();
                LogUtil.i("OBD反初始化完成");
                obdLib = null;
            }
            // 501 first unloads any loaded CLibrary through reload. carname and funtype are
            // required, and getString/getInt throw JSONException if either is absent. IsReadVin
            // defaults to 1 and VIN to an empty string.
            if (cmdType == 501) {
                reload();
                JSONObject jsonObject = new JSONObject(cmdParams);
                String svName = jsonObject.getString("carname");
                int function = jsonObject.getInt("funtype");
                int isReadVin = 1;
                if(jsonObject.has("IsReadVin")){
                    isReadVin = jsonObject.getInt("IsReadVin");
                }else{
                    LogUtil.dd("SDK打印IsReadVin值不存在！");
                }
                String vin = "";
                if(jsonObject.has("VIN")){
                    vin = jsonObject.getString("VIN");
                }else{
                    LogUtil.dd("SDK打印VIN值不存在！");
                }
                result = setupDownloadSpecialVehicleLibrary(svName, function,isReadVin,vin, cmdParams);
                // onCLibraryManagerListener must be set, because 501, 502, 505 and unhandled 5xx
                // codes call it without a null check.
                onCLibraryManagerListener.onResponseFromCLibraryManager(cmdType, result);
            } else if (cmdType == 502) {
                device.stop();
                result = cLibrary.uninit();
                onCLibraryManagerListener.onResponseFromCLibraryManager(cmdType, result);
            } else if (cmdType == 505) {
                result = cLibrary.stop();
                onCLibraryManagerListener.onResponseFromCLibraryManager(cmdType, result);
            } else if (cmdType == 503) {
                // 503, 504, 506 and 507 need an initialized CLibrary and otherwise give status
                // 0xd. 503 is sent to CLibrary as code 110, while the others keep their own
                // number. These results are only returned, not sent to the listener.
                if (cLibrary.isInitialized()) {
                    result = cLibrary.appCallC(110, cmdParams, onCLibraryListener);
                } else {
                    result = "{\"status\":" + 0xd + "}";
                }
            } else if (cmdType == 504) {
                if (cLibrary.isInitialized()) {
                    result = cLibrary.appCallC(504, cmdParams, onCLibraryListener);
                } else {
                    result = "{\"status\":" + 0xd + "}";
                }
            } else if (cmdType == 507) {
                if (cLibrary.isInitialized()) {
                    result = cLibrary.appCallC(507, cmdParams, onCLibraryListener);
                } else {
                    result = "{\"status\":" + 0xd + "}";
                }
            }else if (cmdType == 506) {
                if (cLibrary.isInitialized()) {
                    result = cLibrary.appCallC(506, cmdParams, onCLibraryListener);
                } else {
                    result = "{\"status\":" + 0xd + "}";
                }
            } else if (cmdType >= 1000 && cmdType < 1100) {
                // 1001 and 1002 leave result null, and the setup result from setupAdvancedFeatures
                // is dropped. Other 10xx codes stop the device and go straight to appCallC.
                switch (cmdType) {
                    case 1001:
                        setupAdvancedFeatures();
                        break;
                    case 1002:
                        cLibrary.unsetupAdvancedFeatures();
                        break;
                    default:
                        device.stop();
                        result = cLibrary.appCallC(cmdType, cmdParams, onCLibraryListener);
                }
            } else {
                // An unhandled 5xx code gets status 0xA both through the listener and as the
                // return value.
                onCLibraryManagerListener.onResponseFromCLibraryManager(cmdType, "{\"status\":" + 0xA + "}");
                result = "{\"status\":" + 0xA + "}";
            }
        } else {
            // Command 107 stores the new unit standard first. If CLibrary is loaded, it is
            // forwarded as code 109 with a unittype object. Otherwise it goes to the OBD session
            // like any other command.
            if(cmdType==107){
                JSONObject jsonObject = new JSONObject(cmdParams);
                unitStandard = jsonObject.getInt("unitStandard");
                if (cLibrary.isInitialized()) {
                    result = cLibrary.appCallC(109, "{\"unittype\":" + unitStandard + "}", onCLibraryListener);
                }else{
                    if (cLibrary.isInitialized()) {
                        cLibrary.uninit();
                    }
                    if (obdLib == null) {
                        obdLib = initOBDLibrary();
                    }
                    result = runOBDCmd(cmdType, cmdParams);
                }
            } else {
                // Every other command unloads CLibrary and runs on the OBD session, creating the
                // session if run tore it down earlier.
                if (cLibrary.isInitialized()) {
                    cLibrary.uninit();
                }
                if (obdLib == null) {
                    obdLib = initOBDLibrary();
                }
                result = runOBDCmd(cmdType, cmdParams);
            }
        }
        return result;
    }

    private String setupAdvancedFeatures() {
        // The listener is set before setup so that callbacks during setup reach this manager. The
        // null argument is passed on unchanged.
        cLibrary.setOnCLibraryListener(onCLibraryListener);
        return cLibrary.setupAdvancedFeatures(null);
    }

    /**
     * Turns one OBD command into fields on the DeviceSession and ProtocolSession, usually ending
     * with a new session.state. It always returns status 0. Failed validation and data come back
     * later through protocolSession.callback or through handler messages carrying the command
     * number.
     */
    private String runOBDCmd(int cmdType, final String cmdParams) throws JSONException {
        String result = "{\"status\":" + 0 + "}";
        final ProtocolSession protocolSession = (ProtocolSession) obdLib;
        DeviceSession session = protocolSession.core;
        // Cleared at the start of every command. Only 103 sets it again.
        DeviceSession.cancelled = false;
        switch (cmdType) {
            case 100: {
                // 100 answers at once with a fixed version bean posted to the handler, without
                // touching the device.
                SDKVersionBean versionBean = new SDKVersionBean();
                versionBean.setStatus(0).setVersionCode(1).setVersion("1.1.0");
                Message message = new Message();
                message.what = 100;
                message.obj = protocolSession.gson.toJson(versionBean);
                protocolSession.handler.sendMessage(message);
                break;
            }
            case 102: {
                // 102 updates this manager's language, used later in CLibrary init and code
                // lookups, and also the session and global language. It then selects state 30.
                language = new JSONObject(cmdParams).getInt("language");
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                DeviceSession.globalLanguage = session.language = bean.getLanguage();
                session.state = 30;
                break;
            }
            case 103:
                if (obdLib != null) {
                    // 103 raises stopRequest only while state 23 is active, the state 405 enters.
                    // It then marks cancellation, resets state to 0, stops the client and confirms
                    // with status 0 on callback 103.
                    if (session.state == 23) {
                        DeviceSession.stopRequest = 1;
                    }
                    DeviceSession.cancelled = true;
                    session.state = 0;
                    session.client.stop();
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(0);
                    protocolSession.callback.forwardResponse(103, protocolSession.gson.toJson(statusBean));
                }
                break;
            case 104: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                session.sleepTime = bean.getSleepTime();
                session.state = 13;
                break;
            }
            case 105:
                // 105 requires an ecu string field in cmdParams and stores it before selecting
                // state 25.
                session.ecu = protocolSession.jsonParser.parse(cmdParams).getAsJsonObject().get("ecu").getAsString();
                session.state = 25;
                break;
            case 106:
                session.state = 33;
                break;
            case 107: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                int unitType;
                // unitType falls back to 0 only if the getter throws.
                try {
                    unitType = bean.getUnitStandard();
                } catch (Exception e) {
                    e.printStackTrace();
                    unitType = 0;
                }
                if (DeviceSession.outBuffer == null) {
                    LogUtil.dd("input 为null");
                }
                if (DeviceSession.inBuffer == null) {
                    LogUtil.dd("output 为null");
                }
                session.unitStandard = unitType;
                session.state = 37;
                ((Buffer) DeviceSession.outBuffer).reset();
                // outBuffer was just reset to the mark set at position 0 in initOBDLibrary, so
                // these five bytes always start at index 0. Unit standard 0 gives 1,0,2,1,0, and
                // any other value gives 1,0,2,2,0.
                DeviceSession.outBuffer.put((byte) 1);
                DeviceSession.outBuffer.put((byte) 0);
                DeviceSession.outBuffer.put((byte) 2);
                if (session.unitStandard == 0) {
                    DeviceSession.outBuffer.put((byte) 1);
                } else {
                    DeviceSession.outBuffer.put((byte) 2);
                }
                DeviceSession.outBuffer.put((byte) 0);
                // sendOut is called once the frame is written, and then inBuffer is rewound to its
                // own mark at position 0.
                session.sendOut();
                ((Buffer) DeviceSession.inBuffer).reset();
                break;
            }
            case 208:
                session.state = 36;
                break;
            case 300:
                // 300 copies the code database only when the device version contains 3310 or 3110,
                // or for two app variants. specialVariant is cleared unless the app is one of
                // three variants, and the state becomes 1.
                if (device.getVersion().contains("3310") || device.getVersion().contains("3110") || AppVariant.isMotophixApp(context)||AppVariant.isSuichebaoApp(context)) {
                    copyTelmenoBin();
                }
                if (!AppVariant.isSuichebaoApp(session.context) && !AppVariant.isMotophixApp(session.context) && !AppVariant.isObdmateApp(session.context)) {
                    DeviceSession.specialVariant = false;
                }
                session.state = 1;
                break;
            case 301:
                break;
            case 302: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                // 302 and 319 share the same setup: make is narrowed to a byte, the stop flag and
                // step are cleared, and the three DTC lists are emptied. They differ only in the
                // target state, 9 or 34.
                session.make = TypeConvert.intToByte(bean.getMake());
                protocolSession.stopped = false;
                protocolSession.step = 0;
                protocolSession.dtcListOne.clear();
                protocolSession.dtcListTwo.clear();
                protocolSession.dtcListThree.clear();
                session.state = 9;
                break;
            }
            case 303: {
                protocolSession.stopped = false;
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                protocolSession.step = 1;
                session.make = TypeConvert.intToByte(bean.getMake());
                // 303 maps type 1, 2 and 3 to states 9, 10 and 11. Any other type leaves the state
                // as it was and sends no reply. Unlike 302, it keeps the DTC lists and sets step
                // 1.
                int type = bean.getType();
                if (type == 1) {
                    session.state = 9;
                } else if (type == 2) {
                    session.state = 10;
                } else if (type == 3) {
                    session.state = 11;
                }
                break;
            }
            case 304: {
                ReadCodeDetailBean readCodeDetailBean = protocolSession.gson.fromJson(cmdParams, ReadCodeDetailBean.class);
                boolean isChecked=false;
                int status = 1;
                String code = readCodeDetailBean.getCode();
                int make = readCodeDetailBean.getMake();
                String unit = "";
                String ten = "";
                String single = "";
                String hundred = "";
                String thousand = "";
                // 304 checks a five-character code before looking it up, and getCode must not be
                // null. P0301 passes, with letter P and digits 0,3,0,1. X0301 fails on the first
                // letter with 0x131, P03 fails on length with 0x130, and P03G1 fails with 0x132.
                if (code.length() == 5) {
                    unit = code.substring(0, 1);
                    ten = code.substring(1, 2);
                    single = code.substring(2, 3);
                    hundred = code.substring(3, 4);
                    thousand = code.substring(4, 5);
                    if (!unit.equals("P") && !unit.equals("p") && !unit.equals("C") && !unit.equals("c") && !unit.equals("B") && !unit.equals("b")
                            && !unit.equals("U") && !unit.equals("u") && !unit.equals("D") && !unit.equals("d")) {
                        status = 0x131;
                    } else {
                        // matches() needs the whole one-character string to fit, so this accepts
                        // exactly one decimal digit. Utils.isAtoFHex covers the hex letters.
                        Pattern pattern = Pattern.compile("^[-+]?[0-9]");
                        if ((pattern.matcher(ten).matches() || Utils.isAtoFHex(ten)) && (pattern.matcher(single).matches() || Utils.isAtoFHex(single))
                                && (pattern.matcher(hundred).matches() || Utils.isAtoFHex(hundred))
                                && (pattern.matcher(thousand).matches() || Utils.isAtoFHex(thousand))) {
                            isChecked = true;
                        } else {
                            status = 0x132;
                        }
                    }
                }else{
                    status = 0x130;
                }
                if (isChecked) {
                    Utils.getPCBUbyte(unit);
                    Utils.getNumByte(ten);
                    Utils.getNumByte(single);
                    Utils.getNumByte(hundred);
                    Utils.getNumByte(thousand);
                    // lookupCodeDetail receives make both as an int and as a byte, and its JSON is
                    // forwarded unchanged under 304.
                    String detail = session.lookupCodeDetail(code, make, TypeConvert.intToByte(make));
                    protocolSession.callback.forwardResponse(304, detail);
                } else {
                    // A new bean carries only the failure status back to the caller.
                    readCodeDetailBean=new ReadCodeDetailBean();
                    readCodeDetailBean.setStatus(status);
                   String json= protocolSession.gson.toJson(readCodeDetailBean);
                    protocolSession.callback.forwardResponse(304,json);
                }
                break;
            }
            case 305:
                session.state = 17;
                break;
            case 306:
                session.state = 16;
                break;
            case 307: {
                // 307 sets stopped, then accepts only loop 0 or 1. In that case it copies the
                // sleep time and the PID list into the session and enters state 15. A null bean,
                // as Gson gives for empty parameters, or any other loop value replies status 3 on
                // 307.
                protocolSession.stopped = true;
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                if (bean != null && bean.getLoop() >= 0 && bean.getLoop() <= 1) {
                    session.loop = bean.getLoop();
                    session.liveDataSleepTime = bean.getSleepTime();
                    ArrayList<Integer> pids = new ArrayList<>();
                    for (int i = 0; i < bean.getPids().size(); i++) {
                        pids.add(((CommonBean.Pids) bean.getPids().get(i)).getPid());
                    }
                    session.pidList = pids;
                    session.liveDataStarted = true;
                    session.state = 15;
                } else {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    protocolSession.callback.forwardResponse(307, protocolSession.gson.toJson(statusBean));
                }
                break;
            }
            case 308: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                // 308 stores pid before checking loop, so an invalid loop still overwrites
                // session.pid. Only loop 0 or 1 reaches state 32.
                session.pid = bean.getPid();
                if (bean.getLoop() >= 0 && bean.getLoop() <= 1) {
                    session.loop = bean.getLoop();
                    session.state = 32;
                } else {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    protocolSession.callback.forwardResponse(308, protocolSession.gson.toJson(statusBean));
                }
                break;
            }
            case 309: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                // 309 replaces the session PID list with no loop check, and getPids must not be
                // null.
                ArrayList<Integer> pids = new ArrayList<>();
                for (int i = 0; i < bean.getPids().size(); i++) {
                    pids.add(((CommonBean.Pids) bean.getPids().get(i)).getPid());
                }
                session.pidList = pids;
                session.state = 31;
                break;
            }
            case 310:
                // 310 reads valueData only when parameters are present. A parse error is printed
                // and the previous valueData stays.
                if (!TextUtils.isEmpty(cmdParams)) {
                    try {
                        CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                        session.valueData = bean.getValueData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                protocolSession.stopped = true;
                session.state = 12;
                break;
            case 311:
                protocolSession.step = 0;
                protocolSession.stopped = true;
                session.state = 8;
                break;
            case 312:
                protocolSession.step = 1;
                protocolSession.stopped = true;
                session.state = 8;
                break;
            case 313:
                // 311, 312 and 313 share state 8 and differ only in step: 0, 1 or 2.
                protocolSession.step = 2;
                protocolSession.stopped = true;
                session.state = 8;
                break;
            case 314: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                // 314 accepts type 0 (state 18) or type 1 (state 19), and any other type replies
                // status 3.
                if (bean.getType() >= 0 && bean.getType() <= 1) {
                    int type = bean.getType();
                    if (type == 0) {
                        session.state = 18;
                    } else if (type == 1) {
                        session.state = 19;
                    }
                } else {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    protocolSession.callback.forwardResponse(314, protocolSession.gson.toJson(statusBean));
                }
                break;
            }
            case 315:
                // 315 takes the local lookup in check3310CodeByDB for a 3310 device when language
                // equals 0x10, for a 3110 device, or for three app variants, and that runs on the
                // calling thread. Otherwise protocolSession.readCodeByDB runs on the shared thread
                // pool and replies later.
                if ((device.getVersion().contains("3310")&&language==0x10)||device.getVersion().contains("3110")||AppVariant.isSuichebaoApp(context)||AppVariant.isObdmateApp(context)||AppVariant.isMotophixApp(context)) {
                    check3310CodeByDB(cmdParams);
                }else{
                    ThreadPoolUtil.getInstance().run(() -> protocolSession.readCodeByDB(cmdParams));
                }
                break;
            case 317:
                session.state = 21;
                break;
            case 318:
                session.state = 20;
                break;
            case 319: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                session.make = TypeConvert.intToByte(bean.getMake());
                protocolSession.stopped = false;
                protocolSession.step = 0;
                protocolSession.dtcListOne.clear();
                protocolSession.dtcListTwo.clear();
                protocolSession.dtcListThree.clear();
                session.state = 34;
                break;
            }
            case 320:
                session.state = 35;
                break;
            case 321:
                session.state = 38;
                break;
            case 322:
                // 322 copies the code database when loadCodeBin is true, then passes the raw
                // parameters to CLibrary.run. The result is only logged, and debug logging stays
                // on afterward.
                if (!TextUtils.isEmpty(cmdParams)) {
                    JsonObject paramsObject = JsonParser.parseString(cmdParams).getAsJsonObject();
                    if (paramsObject.has("loadCodeBin") && paramsObject.get("loadCodeBin").getAsBoolean()) {
                        copyTelmenoBin();
                    }
                }
                CLibrary.setLogDebug(true);
                LogUtil.dd("接受的参数:" + cmdParams);
                LogUtil.dd("执行后返回的结果:" + cLibrary.run(cmdParams));
                break;
            case 324:
                 // 324 is answered on the calling thread by checkSystemStatus.
                 checkSystemStatus(cmdParams);
                break;
            case 325:
                session.state = 44;
                break;
            case 326: {
                // 326 rejects pid 0 with status 3. Any other pid is stored and state 45 is set.
                int pid = protocolSession.gson.fromJson(cmdParams, CommonBean.class).getPid();
                if (pid == 0) {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    protocolSession.callback.forwardResponse(326, protocolSession.gson.toJson(statusBean));
                    break;
                }
                session.pid = pid;
                session.state = 45;
                break;
            }
            case 400: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                // 400 with type 0 reads firmware info in state 29. Type 1 answers at once with
                // status 10, and other types answer status 3. Both replies go through the handler
                // with what set to 400.
                if (bean.getType() >= 0 && bean.getType() <= 1) {
                    if (bean.getType() == 0) {
                        session.state = 29;
                    } else {
                        BeanGetFirmwareInfo firmwareInfo = new BeanGetFirmwareInfo();
                        firmwareInfo.setStatus(10);
                        Message message = new Message();
                        message.what = 400;
                        message.obj = protocolSession.gson.toJson(firmwareInfo);
                        protocolSession.handler.sendMessage(message);
                    }
                } else {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    Message message = new Message();
                    message.what = 400;
                    message.obj = protocolSession.gson.toJson(statusBean);
                    protocolSession.handler.sendMessage(message);
                }
                break;
            }
            case 401: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                // 401 stores the update type and path and enters state 14 for type 0 or 1. Other
                // types answer status 3 with what set to 401.
                if (bean.getType() >= 0 && bean.getType() <= 1) {
                    session.updateType = bean.getType();
                    session.path = bean.getPath();
                    int type = bean.getType();
                    if (type != 0 && type != 1) {
                        BeanGetFirmwareInfo firmwareInfo = new BeanGetFirmwareInfo();
                        firmwareInfo.setStatus(10);
                        Message message = new Message();
                        message.what = 400;
                        message.obj = protocolSession.gson.toJson(firmwareInfo);
                        protocolSession.handler.sendMessage(message);
                    } else {
                        session.state = 14;
                    }
                } else {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    Message message = new Message();
                    message.what = 401;
                    message.obj = protocolSession.gson.toJson(statusBean);
                    protocolSession.handler.sendMessage(message);
                }
                break;
            }
            case 402:
                session.state = 27;
                break;
            case 403:
                session.state = 28;
                break;
            case 404: {
                String loopParams = cmdParams;
                // 404 treats null or empty parameters as loop 0, so a call with no parameters
                // still reaches state 22.
                if (cmdParams == null || cmdParams.equals("")) {
                    loopParams = "{\"loop\":0}";
                }
                CommonBean bean = protocolSession.gson.fromJson(loopParams, CommonBean.class);
                if (bean.getLoop() >= 0 && bean.getLoop() <= 1) {
                    session.playLoop = bean.getLoop();
                    session.state = 22;
                } else {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    Message message = new Message();
                    message.what = 404;
                    message.obj = protocolSession.gson.toJson(statusBean);
                    protocolSession.handler.sendMessage(message);
                }
                break;
            }
            case 405:
                // 405 clears stopRequest before entering state 23, so a stop raised during an
                // earlier run of state 23 does not carry over.
                DeviceSession.stopRequest = 0;
                session.state = 23;
                break;
            case 406:
                session.state = 24;
                break;
            case 407: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                int type = bean.getType();
                // 407 sets both flags before checking type, so a rejected type still leaves them
                // changed. Only types 3 and 4 reach state 3.
                session.onlyFastCode.set(bean.isOnlyFastCode());
                session.rawResponsePending.set(true);
                if (type != 3 && type != 4) {
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(3);
                    Message message = new Message();
                    message.what = 407;
                    message.obj = protocolSession.gson.toJson(statusBean);
                    protocolSession.handler.sendMessage(message);
                } else {
                    session.state = 3;
                }
                break;
            }
            case 409:
                session.state = 46;
                break;
            case 410: {
                CommonBean bean = protocolSession.gson.fromJson(cmdParams, CommonBean.class);
                session.path = bean.getPath();
                session.state = 47;
                break;
            }
            case 411: {
                // 411 to 414 and 425 give the session a SocketClientBean tagged with the command
                // number, and only 411 carries cmdParams as its message. They select states 40,
                // 41, 42, 43 and 39 in that order.
                SocketClientBean socketBean = new SocketClientBean();
                socketBean.setCmd(411);
                socketBean.setMessage(cmdParams);
                session.socketRequest = socketBean;
                session.state = 40;
                break;
            }
            case 412: {
                SocketClientBean socketBean = new SocketClientBean();
                socketBean.setCmd(412);
                session.socketRequest = socketBean;
                session.state = 41;
                break;
            }
            case 413: {
                SocketClientBean socketBean = new SocketClientBean();
                socketBean.setCmd(413);
                session.socketRequest = socketBean;
                session.state = 42;
                break;
            }
            case 414: {
                SocketClientBean socketBean = new SocketClientBean();
                socketBean.setCmd(414);
                session.socketRequest = socketBean;
                session.state = 43;
                break;
            }
            case 425: {
                SocketClientBean socketBean = new SocketClientBean();
                socketBean.setCmd(425);
                session.socketRequest = socketBean;
                session.state = 39;
                break;
            }
            // An unknown command type changes nothing and still returns status 0.
            default:
                break;
        }
        return result;
    }

    private void sendCodeByDBErrorResponse(int status) {
        // Error reply for 315: a ReadCodeDetailBean holding only the status, sent through
        // onProtocolListener.
        ReadCodeDetailBean readCodeByDBBean = new ReadCodeDetailBean();
        readCodeByDBBean.setStatus(status);
        String result = mGson.toJson(readCodeByDBBean);
        onProtocolListener.forwardResponse(315, result);
    }
    public synchronized void check3310CodeByDB(String cmdParams){
        // Synchronized, so 315 lookups run one at a time. Empty parameters reply status 0x3. A
        // JSON null or a missing codes list replies 0xB. JSON that does not parse throws from
        // fromJson before the try block.
        if(TextUtils.isEmpty(cmdParams)){
            sendCodeByDBErrorResponse(0x3);
            return;
        }
        ReadCodeDetailBean readCodeByDBBean = mGson.fromJson(cmdParams, ReadCodeDetailBean.class);
        if (readCodeByDBBean == null|| readCodeByDBBean.getCodes() == null) {
            sendCodeByDBErrorResponse(0xB);
            return;
        }
        try {
            ArrayList<ReadCodeDetailBean.Codes> codes = readCodeByDBBean.getCodes();
            int make=readCodeByDBBean.getMake();
            ArrayList<String> tempCodes = new ArrayList<>();
            ArrayList<String> codesRequest = new ArrayList<>();

            int status=0x1;
            // the outcome of the last checked code decides whether the lookup runs
            boolean isChecked=false;
            if (codes != null && !codes.isEmpty()) {
                for (int i = 0; i < codes.size(); i++) {
                    String code = codes.get(i).getCode();
                    // A seven-character code is checked on its first five characters, so P030100
                    // is checked as P0301. The original string is kept in codesRequest for the
                    // reply.
                    if (code != null && code.length() == 7) {
                        code = code.substring(0, 5);
                    }
                    // A null, empty or other-length code ends the loop at once with 0x130. Letter
                    // or digit errors set 0x131 or 0x132 but let later codes be checked.
                    if (!TextUtils.isEmpty(code) && code.length() == 5) {
                        String unit = code.substring(0, 1);
                        String ten = code.substring(1, 2);
                        String single = code.substring(2, 3);
                        String hundred = code.substring(3, 4);
                        String thousand = code.substring(4, 5);
                        if (!unit.equals("P") && !unit.equals("p") && !unit.equals("C") && !unit.equals("c") && !unit.equals("B") && !unit.equals("b")
                                && !unit.equals("U") && !unit.equals("u") && !unit.equals("D") && !unit.equals("d")) {
                            status = 0x131;
                            isChecked=false;
                        } else {
                            Pattern pattern = Pattern.compile("^[-+]?[0-9]");
                            if ((pattern.matcher(ten).matches() || Utils.isAtoFHex(ten)) && (pattern.matcher(single).matches() || Utils.isAtoFHex(single))
                                    && (pattern.matcher(hundred).matches() || Utils.isAtoFHex(hundred))
                                    && (pattern.matcher(thousand).matches() || Utils.isAtoFHex(thousand))) {
                                tempCodes.add(code);
                                codesRequest.add(codes.get(i).getCode());
                                isChecked = true;
                            } else {
                                isChecked = false;
                                status = 0x132;
                            }
                        }
                    }else{
                        status = 0x130;
                        isChecked=false;
                        break;
                    }
                }
            }
            // Codes P0301 then X0100 send status 0x131, even though P0301 was valid. X0100 then
            // P0301 looks up only P0301. An empty list sends status 0x1.
            if (isChecked) {
                LogUtil.i("开始查故障库DB");
                Map<String, Object> params = new HashMap<>();
                params.put("codes", tempCodes);
                params.put("make",make);
                params.put("language", LanguageUtils.getFaultLibLanguage(language));
                Map<String, Object> requestMap = new HashMap<>();
                // The lookup request to CLibrary.run is command 2004 with the checked
                // five-character codes, the make, and the fault-library language derived from this
                // manager's language.
                requestMap.put("cmd", 2004);
                requestMap.put("params", params);
                String request = new Gson().toJson(requestMap);
                CLibrary.setLogDebug(true);
                LogUtil.i("接受的参数:" + request);
                String result = cLibrary.run(request);
                ReadCodesDefineBean3310Up readCodesDefineBean=new ReadCodesDefineBean3310Up();
                readCodesDefineBean.setStatus(0).setMake(make);
                ArrayList<ReadCodesDefineBean3310Up.Data> dataArrayList=new ArrayList<>();
                ReadCodes3310DefineBean readCodes3310DefineBean=mGson.fromJson(result,ReadCodes3310DefineBean.class);
                // Each requested code is cut to five characters for matching. It takes the first
                // result entry with the same code, but only when the result's code field is 0.
                // Unmatched codes get the not-found text from DensityUtil. The reply keeps request
                // order and status 0.
                for (String code : codesRequest) {
                    String codeTemp=code;
                    ReadCodesDefineBean3310Up.Data readCodes3310Data=new ReadCodesDefineBean3310Up.Data();
                    readCodes3310Data.setCode(codeTemp);
                    if (codeTemp != null && codeTemp.length() == 7) {
                        codeTemp = codeTemp.substring(0, 5);
                    }
                    boolean isFound=false;
                    if(readCodes3310DefineBean!=null&&readCodes3310DefineBean.getCode()==0&&readCodes3310DefineBean.getData()!=null){
                        for (ReadCodes3310DefineBean.Data data: readCodes3310DefineBean.getData()) {
                            if(TextUtils.equals(codeTemp,data.getCode())){
                                readCodes3310Data.setDefine(data.getDefine()).setDomain(data.getDomain()).setDetail(data.getDetail())
                                        .setLevel(data.getLevel()).setCause(data.getCause()).setSymptom(data.getSymptom()).setSystem(data.getSystem())
                                        .setSubSystem(data.getSubSystem());
                                isFound=true;
                                break;
                            }
                        }
                    }
                    if(!isFound){
                        readCodes3310Data.setDefine(DensityUtil.getCodeNotFound());
                    }
                    dataArrayList.add(readCodes3310Data);
                }
                readCodesDefineBean.setData(dataArrayList);
                result =mGson.toJson(readCodesDefineBean);
                onProtocolListener.forwardResponse(315, result);
            }else{
                ReadCodeDetailBean readCodeByDBBean1=new ReadCodeDetailBean();
                readCodeByDBBean1.setStatus(status);
                String result = mGson.toJson(readCodeByDBBean1);
                onProtocolListener.forwardResponse(315, result);
            }
        }catch (Exception e){
            sendCodeByDBErrorResponse(0xB);
        }

    }
    private String setupDownloadSpecialVehicleLibrary(String filePath, int funType, int isReadVin, String vin, String lastCmdParams)throws JSONException,IOException{
        // In downloadMode 0, filePath is a vehicle name for setupSpecialVehicleLibrary. In mode 1
        // it is a directory holding a downloaded library, loaded in place without copying, and a
        // missing or empty directory gives status 5.
        if(downloadMode == 0){
            return setupSpecialVehicleLibrary(filePath, funType,isReadVin,vin, lastCmdParams);
        }else {
            if(TextUtils.isEmpty(filePath)){
                LogUtil.i("sv directory is empty");
                return "{\"status\":" + 5 + "}";
            }
            File fileDir =new File(filePath);
            String[] files=fileDir.list();
            if(!fileDir.exists()||files==null||files.length==0){
                LogUtil.i("sv directory is empty");
                return "{\"status\":" + 5 + "}";
            }
            String port=device.getVersion();
            String soPath="";
            // If getCPUABI returns arm64-v8a, a port matching singleVehicleList loads
            // <dir>/libs/arm64-v8a/libDIAG.so, and any other port loads
            // <dir>/LIBS/ARM64-V8A/libDIAG.so. An android entry in the directory puts android/ in
            // front of either path.
            if(singleVehicleList.stream().anyMatch(port::contains)){
                if(Utils.contains(files,"android")){
                    soPath=filePath+File.separator+"android"+File.separator+"libs"+File.separator+SystemUtil.getCPUABI()+File.separator+"libDIAG.so";
                }else{
                    soPath=filePath + File.separator +"libs"+ File.separator+SystemUtil.getCPUABI()+ File.separator+"libDIAG.so";
                }
            }else{
                if(Utils.contains(files,"android")){
                    soPath=filePath + File.separator + "android"+File.separator+"LIBS"+File.separator+SystemUtil.getCPUABI().toUpperCase()+File.separator+"libDIAG.so";
                }else{
                    soPath=filePath + File.separator + "LIBS"+File.separator+SystemUtil.getCPUABI().toUpperCase()+File.separator+"libDIAG.so";
                }
            }
            LogUtil.i("SO 文件加载地址：" + soPath);
            File soFile = new File(soPath);
            if (soFile.exists()) {
                LogUtil.i("SO 文件字节大小：" + soFile.length());
            }else{
                LogUtil.i("SO 文件不存在！");
            }
            // Uses the same init keys as setupSpecialVehicleLibrary, with the directory itself as
            // file and the device version as product.
            JSONObject json = new JSONObject();
            json.put("so", soPath);
            json.put("file",filePath);
            json.put("language", language);
            json.put("unittype", unitStandard);
            json.put("funtype", funType);
            json.put("product",port);
            json.put("IsReadVin", isReadVin);
            json.put("VIN", vin);
            LogUtil.i("cLibrary 初始化参数：" + mGson.toJson(json));
            cLibrary.setOnCLibraryListener(onCLibraryListener);
            String result = cLibrary.init(json, lastCmdParams);
            return result;
        }
    }

    public boolean copyDownloadLibrary(String svName) throws IOException {
        ArrayList<String> streamFileList = new ArrayList<String>();
        ArrayList<String> pathNameList = new ArrayList<String>();
        // The target is files/downloadsv/<device version>, deleted before anything is copied.
        String fileDir = context.getFilesDir() + File.separator + "downloadsv" + "/" + device.getVersion();
        FileUtil.deleteDirectory(fileDir);
        String port = device.getVersion();
        // For the same six exact port strings as setupSpecialVehicleLibrary, the source
        // android/libs/<abi> maps to target libs/<abi>. Any other port copies LIBS/<ABI> with the
        // ABI upper-cased on both sides.
        if(port.equals("3610")||port.equals("Telmeno 3610")||port.equals("3310")||port.equals("Telmeno 3310")||port.equals("3910")||port.equals("Telmeno 3910")){
            String abiDir = SystemUtil.getCPUABI();
            streamFileList.add(svName + "/android/libs/" + abiDir+ "/libDIAG.so");
            pathNameList.add(fileDir + "/libs/" + abiDir + "/libDIAG.so");
        }else{
            String abiDir = SystemUtil.getCPUABI().toUpperCase();
            streamFileList.add(svName + "/LIBS/" + abiDir+ "/libDIAG.so");
            pathNameList.add(fileDir + "/LIBS/" + abiDir + "/libDIAG.so");
        }
        try {
            // Every name from FileUtil.getFileName(svName) is copied to the folder root. If
            // listing fails it is only logged, and only the libDIAG.so entry is copied.
            ArrayList<String> fileName = FileUtil.getFileName(svName);
            for (int i = 0; i < fileName.size(); i++) {
                streamFileList.add(svName + "/" + fileName.get(i));
                pathNameList.add(fileDir + "/" + fileName.get(i));
            }
        } catch (Exception e) {
            LogUtil.i("出错异常:" + e.toString());
            LogUtil.dd("出错异常:" + e.toString());
        }

        // Returns the result of FileUtil.copyDownloadFiles, which setupSpecialVehicleLibrary does
        // not check.
        return FileUtil.copyDownloadFiles(streamFileList, pathNameList);
    }

    public static List<String> getFilesAllName(String path) {
        // Returns the absolute paths of the direct children of path, in File.listFiles order. It
        // returns null when path is not a readable directory and an empty list for an empty
        // directory.
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            LogUtil.i("空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }


    public void setContext(Context context) {
        // Needed before setDevice and before any library setup, because initOBDLibrary and the
        // copy helpers use its assets and files directory.
        this.context = context;
    }

    public void setObbMode(int mode) {
        this.obbMode = mode;
    }

    public void setDownloadMode(int mode){
        this.downloadMode = mode;
    }

    private String getSDCardPath() {
        return context.getExternalCacheDir().getAbsolutePath();
    }

    private ProtocolBase initOBDLibrary() {
        // Builds the OBD session: a ProtocolSession wrapping a new DeviceSession, the static
        // direct buffers, the native library loaded with ExtFlashDat.bin, and two started worker
        // threads. It assigns obdLib itself as well as returning it.
        obdLib = new ProtocolSession();
        int bufferSize = 0;
        CommonBean commonBean = new CommonBean();
        // The settings go through a CommonBean, to JSON and back through session.gson, before
        // landing on the session.
        commonBean.setLanguage(language).setUnitStandard(unitStandard);
        boolean isObbMode=false;
        if(obbMode == 1){
            isObbMode=true;
        }
        commonBean.setReadExtFlashFromObb(isObbMode);
        String params= mGson.toJson(commonBean);
        ProtocolSession protocolSession = (ProtocolSession) obdLib;
        DeviceSession session = new DeviceSession();
        protocolSession.core = session;
        session.context = context;
        session.pidList = new ArrayList<>();
        CommonBean initBean = session.gson.fromJson(params, CommonBean.class);
        DeviceSession.globalLanguage = initBean.getLanguage();
        session.unitStandard = initBean.getUnitStandard();
        session.readExtFlashFromObb = initBean.isReadExtFlashFromObb();

        // size of ExtFlashDat.bin plus headroom, taken from the OBB package or else from assets
        boolean sizeFound = false;
        if (session.readExtFlashFromObb) {
            File obbFile = DeviceSession.getObbFile(context);
            if (obbFile != null && obbFile.exists()) {
                try (ZipFile zipFile = new ZipFile(obbFile)) {
                    ZipEntry entry = zipFile.getEntry("assets/ExtFlashDat.bin");
                    if (entry != null) {
                        long size = entry.getSize();
                        LogUtil.dd("OBB中找到 ExtFlashDat.bin，大小 = " + size);
                        // An entry of 1,000,000 bytes gives an extFlashBuffer of 1,512,000 bytes.
                        bufferSize = (int) size + 512000;
                        sizeFound = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Without a size from the OBB, the asset stream's available() supplies it. If the asset is
        // missing too, bufferSize becomes 0, and every later allocation and read is empty.
        if (!sizeFound) {
            try (InputStream sizeStream = context.getAssets().open("ExtFlashDat.bin")) {
                int available = sizeStream.available();
                LogUtil.dd("从 assets 读取 ExtFlashDat.bin，大小 = " + available);
                bufferSize = available + 512000;
            } catch (Exception e) {
                e.printStackTrace();
                bufferSize = 0;
            }
        }
        session.extFlashSize = bufferSize;
        DeviceSession.extFlashBuffer = ByteBuffer.allocateDirect(bufferSize);
        DeviceSession.outBuffer = ByteBuffer.allocateDirect(DensityUtil.CMD_DATA_SET_SIZE);
        // Both command buffers share DensityUtil.CMD_DATA_SET_SIZE, and all three buffers are
        // direct, as handed to JNI below. Each command buffer is then cleared and marked at
        // position 0, and command 107 in runOBDCmd returns to that mark with reset().
        DeviceSession.inBuffer = ByteBuffer.allocateDirect(DensityUtil.CMD_DATA_SET_SIZE);
        ((Buffer) DeviceSession.outBuffer).clear();
        ((Buffer) DeviceSession.inBuffer).clear();
        ((Buffer) DeviceSession.outBuffer).position(0);
        ((Buffer) DeviceSession.inBuffer).position(0);
        ((Buffer) DeviceSession.outBuffer).mark();
        ((Buffer) DeviceSession.inBuffer).mark();

        // The array is sized to extFlashSize, which is the file plus headroom. ISO-8859-1 maps
        // each byte to one char from 0 to 255, so the chars carry the raw bytes, and slots past
        // the data stay zero.
        char[] extFlashData = new char[session.extFlashSize];
        InputStream stream = null;
        ZipFile zipFile = null;
        try {
            // A missing OBB file or entry falls back to the asset copy. An IOException before the
            // read is printed and leaves extFlashData all zero.
            if (session.readExtFlashFromObb) {
                File obbFile = DeviceSession.getObbFile(context);
                if (obbFile != null && obbFile.exists()) {
                    zipFile = new ZipFile(obbFile);
                    ZipEntry entry = zipFile.getEntry("assets/ExtFlashDat.bin");
                    if (entry != null) {
                        stream = zipFile.getInputStream(entry);
                        LogUtil.dd("ExtFlashDat.bin 从 OBB 包读取");
                    }
                }
            }
            if (stream == null) {
                stream = context.getAssets().open("ExtFlashDat.bin");
                LogUtil.dd("ExtFlashDat.bin 从 assets 读取");
            }
            InputStreamReader reader = new InputStreamReader(stream, "ISO-8859-1");
            BufferedReader bufferedReader = new BufferedReader(reader);
            bufferedReader.read(extFlashData, 0, session.extFlashSize);
            bufferedReader.close();
            reader.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream and the zip even when reading failed, and errors
            // from close are ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        // MainActivity serves here only as the holder of the JNI methods. The native side gets the
        // flash buffer with its data first, then the two command buffers.
        session.nativeLib = new MainActivity();
        session.nativeLib.LoadPublicLib2JNI(DeviceSession.extFlashBuffer, extFlashData);
        session.nativeLib.OCKLoadPublicBuf(DeviceSession.outBuffer, DeviceSession.inBuffer);
        System.gc();
        // appThread is marked running and the static initialized flag is set before either thread
        // starts, and appThread starts first.
        session.ockMainThread = new OckMainThread(session);
        CommandLoopThread appThread = new CommandLoopThread(session);
        session.appThread = appThread;
        appThread.running = true;
        DeviceSession.initialized = true;
        appThread.start();
        session.ockMainThread.start();
        MainActivity nativeLib = session.nativeLib;
        if (nativeLib != null && DeviceSession.initialized) {
            LogUtil.i(" 获取库的版本号:" + nativeLib.GetCLibVersionJNI());
        } else {
            LogUtil.i("空空空");
        }
        // Callbacks, the three DTC lists and the client are wired only after both threads have
        // started.
        protocolSession.core.callback = protocolSession.sessionCallback;
        protocolSession.dtcListOne = new ArrayList<>();
        protocolSession.dtcListTwo = new ArrayList<>();
        protocolSession.dtcListThree = new ArrayList<>();
        protocolSession.callback = onProtocolListener;
        protocolSession.core.client = device;
        return obdLib;
    }

    public void reload() {
        // Unloads CLibrary only when it reports itself initialized, so repeated calls do nothing
        // further.
        LogUtil.dd("reload");
        if (cLibrary.isInitialized()) {
            LogUtil.dd("有卸载C库");
            cLibrary.uninit();
        }
    }

    /**
     * 检查系统中cs是否有异常
     */
    private void checkSystemStatus(String cmdParams) {
        // Sends cmdParams to CLibrary.run as command 2006 with a fault-library language added,
        // then writes status 0 into CLibrary's JSON reply and sends it under 324. Malformed
        // cmdParams or a reply that is not an object makes Gson throw, and the exception leaves
        // runOBDCmd and run.
        JsonObject object = JsonParser.parseString(cmdParams).getAsJsonObject();
        if (object != null) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("cmd", 2006);
            object.addProperty("language", LanguageUtils.getFaultLibLanguage(language));
            paramMap.put("params", object);
            String request = mGson.toJson(paramMap);
            String result = cLibrary.run(request);
            JsonObject jsonObject = (JsonObject) JsonParser.parseString(result).getAsJsonObject();
            jsonObject.addProperty("status", 0);
            onProtocolListener.forwardResponse(324, mGson.toJson(jsonObject));
        } else {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("status", 1);
            resultMap.put("data", null);
            String result = mGson.toJson(resultMap);
            onProtocolListener.forwardResponse(324, result);
        }
    }

}

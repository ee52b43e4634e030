package app.clibrary.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.bluetooth.DeviceClient;
import app.bluetooth.ReceiveStatusListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.myapplication.MainActivity;
import com.myapplication.Response;
import com.telmeno.clibrary.CLibrary;
import com.telmeno.dal.ReadCodeDetailBean;
import com.telmeno.dal.SocketClientBean;
import com.telmeno.dal.detail.ReadSupportPidsBean;
import com.telmeno.device.Device;
import com.telmeno.util.DensityUtil;
import com.telmeno.util.LanguageUtils;
import com.telmeno.util.LogUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * One OBD session: the inputs CLibraryManager sets for a command, the state the command loop
 * works on, and the steps it runs. State N is OBD step N; the loop runs it, and its answer goes
 * through handler and callback to the ResponseDispatcher under the same number. Each step is one
 * run() call of the native library telmeno, {"cmd":N,"params":{...}}, which talks to the adapter
 * through the client (CLibrary.sendAndRead).
 */
public final class DeviceSession {
    // Buffers shared with the OBD engine: outBuffer carries the app's frames, inBuffer the answers.
    public static ByteBuffer extFlashBuffer;
    public static ByteBuffer outBuffer;
    public static ByteBuffer inBuffer;

    /**
     * True while the session's threads may run; clearing it ends the command loop.
     */
    public static volatile boolean initialized;
    /**
     * Set by command 103 (stop): loops waiting on the engine give up.
     */
    public static volatile boolean cancelled;
    /**
     * 1 asks the client to end the exchange in progress at once.
     */
    public static volatile int stopRequest;
    /**
     * 1 makes every pending adapter answer count as complete.
     */
    public static volatile int completeFlag;
    /**
     * Adapter answers are complete only at the hex end marker 0D3E.
     */
    public static boolean hexMode;
    public static boolean specialVariant = true;
    public static int globalLanguage;

    /**
     * The step the loop runs next; 0 is idle.
     */
    public volatile int state;
    public DeviceClient client;
    public MainActivity nativeLib;
    public OckMainThread ockMainThread;
    public CommandLoopThread appThread;
    public Context context;
    public ResultCallback callback;
    public final Gson gson = new Gson();
    public final Handler handler;
    public final ReceiveStatusListener listener = new ReceiveStatusUpdater(this);

    public int language;
    public int unitStandard;
    public int sleepTime;
    public int liveDataSleepTime;
    public boolean liveDataStarted;
    public int loop;
    public int playLoop;
    public int pid;
    public byte make;
    public String ecu;
    public String path;
    public int updateType;
    public String valueData;
    public ArrayList<Integer> pidList;
    public SocketClientBean socketRequest;
    public final AtomicBoolean onlyFastCode = new AtomicBoolean();
    /**
     * Set by command 407: the answer of step 3 goes to the app as it comes.
     */
    public final AtomicBoolean rawResponsePending = new AtomicBoolean();
    public ArrayList ecus = new ArrayList();
    public int extFlashSize;
    public boolean readExtFlashFromObb;

    private final CLibrary cLibrary = new CLibrary();
    private Map<Integer, ReadSupportPidsBean.Pids> pidInfo;

    public DeviceSession() {
        // Without a looper on the calling thread, answers are handled on a thread of their own
        Looper looper = Looper.myLooper();
        if (looper == null) {
            HandlerThread thread = new HandlerThread("OBDSessionHandlerThread");
            thread.start();
            looper = thread.getLooper();
        }
        handler = new ProtocolMessageHandler(this, looper);
    }

    /**
     * Starts a run of the loop with no stop request left over.
     */
    public static void init(DeviceSession session) {
        cancelled = false;
        stopRequest = 0;
    }

    /**
     * The OBB package of the app (main.<versionCode>.<package>.obb), or null.
     */
    public static File getObbFile(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new File(context.getObbDir(), "main." + info.versionCode + "." + context.getPackageName() + ".obb");
        } catch (Exception e) {
            return null;
        }
    }

    public static Response parse(byte[] reply) {
        return new Response(reply);
    }

    /**
     * The status for an exchange the engine ended with an error: 1 when the adapter gave no
     * answer, otherwise 10 (not supported).
     */
    public static int errorCode(Response response) {
        return response != null && response.getFrame() == null ? Device.Code.Failed.getValue() : Device.Code.NotSupport.getValue();
    }

    public static byte frameCode(int language) {
        return (byte) language;
    }

    /**
     * Hands the frame in outBuffer (up to its position) to the engine, the library's command 2008,
     * and leaves its answer at the start of inBuffer, with the position there: byte 2 is the answer
     * type.
     */
    public void sendOut() {
        byte[] frame = new byte[outBuffer.position()];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = outBuffer.get(i);
        }
        JsonObject params = new JsonObject();
        params.addProperty("frame", CLibrary.bytesToHexString(frame));
        String answer = JsonParser.parseString(call(2008, params)).getAsJsonObject().get("frame").getAsString();
        inBuffer.reset();
        inBuffer.put(CLibrary.hexStringToBytes(answer));
        inBuffer.reset();
    }

    public static void step1(DeviceSession s) {
        s.run(1);
    }

    public static void step2(DeviceSession s) {
        s.run(2);
    }

    public static void step3(DeviceSession s) {
        s.run(3);
    }

    public static void step4(DeviceSession s) {
        s.run(4);
    }

    public static void step5(DeviceSession s) {
        s.run(5);
    }

    public static void step6(DeviceSession s) {
        s.run(6);
    }

    public static void step7(DeviceSession s) {
        s.run(7);
    }

    public static void step8(DeviceSession s) {
        s.run(8);
    }

    /**
     * Reads one fault code list: mode 1 stored (step 9), 2 pending (10), 3 permanent (11).
     */
    public static void setMode(DeviceSession s, int mode) {
        s.run(8 + mode);
    }

    public static void step12(DeviceSession s) {
        s.run(12);
    }

    public static void step13(DeviceSession s) {
        s.run(13);
    }

    public static void step14(DeviceSession s) {
        s.run(14);
    }

    public static void step15(DeviceSession s) {
        s.run(15);
    }

    public static void step16(DeviceSession s) {
        s.run(16);
    }

    public static void step17(DeviceSession s) {
        s.run(17);
    }

    public static void step18(DeviceSession s) {
        s.run(18);
    }

    public static void step19(DeviceSession s) {
        s.run(19);
    }

    public void stepCheck() {
        run(20);
    }

    public static void step21(DeviceSession s) {
        s.run(21);
    }

    public static void step22(DeviceSession s) {
        s.run(22);
    }

    public static void step23(DeviceSession s) {
        s.run(23);
    }

    public static void step24(DeviceSession s) {
        s.run(24);
    }

    public void step25() {
        run(25);
    }

    public void step26() {
        run(26);
    }

    public void step27() {
        run(27);
    }

    public void step28() {
        run(28);
    }

    public void step29() {
        run(29);
    }

    public static void step32(DeviceSession s) {
        s.run(32);
    }

    public void step33() {
        run(33);
    }

    public void step34() {
        run(34);
    }

    public static void step35(DeviceSession s) {
        s.run(35);
    }

    public static void step36(DeviceSession s) throws JSONException {
        s.run(36);
    }

    public void step38() {
        run(38);
    }

    public static void step39(DeviceSession s) {
        s.run(39);
    }

    public static void step40(DeviceSession s) {
        s.run(40);
    }

    public static void step45(DeviceSession s, int pid) {
        s.pid = pid;
        s.run(45);
    }

    /**
     * Runs step cmd once and posts its answers, one a line (live data: a frame per PID, then one
     * of them all). Live data (15), one value (32) with loop 1 and the
     * voltage (22) with playLoop 1 repeat every liveDataSleepTime ms (at least 100) until another
     * command takes over. A round that a 103 (stop) or a newer 307 (a new PID list) overtook during
     * the call posts nothing: the app has had the 103's answer or asked anew.
     */
    private void run(int cmd) {
        ArrayList<Integer> pids = pidList;
        String result = call(cmd, params(cmd));
        boolean overtaken = cancelled || state == 0 || cmd == 15 && pidList != pids;
        if (cmd == 6) {
            ecus = new ArrayList();
            JsonElement list = JsonParser.parseString(result).getAsJsonObject().get("ecus");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    ecus.add(e.getAsString());
                }
            }
        }
        boolean repeat = (cmd == 15 || cmd == 32) && loop == 1 || cmd == 22 && playLoop == 1;
        if (!repeat && state == cmd) {
            state = 0;
        }
        for (String answer : overtaken ? new String[0] : result.split("\n")) {
            handler.sendMessage(handler.obtainMessage(cmd, answer));
        }
        if (repeat && state == cmd) {
            try {
                Thread.sleep(Math.max(liveDataSleepTime, 100));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The inputs of a step as the library reads them.
     */
    private JsonObject params(int cmd) {
        JsonObject params = new JsonObject();
        params.addProperty("language", language);
        params.addProperty("unitStandard", unitStandard);
        switch (cmd) {
            case 3:
                params.addProperty("onlyFastCode", onlyFastCode.get());
                break;
            case 9:
            case 10:
            case 11:
                params.addProperty("make", make);
                break;
            case 12:
                params.addProperty("valueData", valueData);
                break;
            case 13:
                params.addProperty("sleepTime", sleepTime);
                break;
            case 14:
            case 47:
                params.addProperty("type", updateType);
                params.addProperty("path", path);
                break;
            case 15:
            case 31: {
                JsonArray pids = new JsonArray();
                for (Integer p : pidList) {
                    pids.add(p);
                }
                params.add("pids", pids);
                break;
            }
            case 25:
                params.addProperty("ecu", ecu);
                break;
            case 32:
            case 45:
                params.addProperty("pid", pid);
                break;
            case 39:
            case 40:
                if (socketRequest != null) {
                    params.addProperty("message", socketRequest.getMessage());
                }
                break;
            default:
                break;
        }
        return params;
    }

    private String call(int cmd, JsonObject params) {
        JsonObject request = new JsonObject();
        request.addProperty("cmd", cmd);
        request.add("params", params);
        return cLibrary.run(request.toString());
    }

    /**
     * Name and unit of a PID from the library's list of the vehicle's PIDs, read once per
     * session; a PID it does not list comes back with its number only.
     */
    public ReadSupportPidsBean.Pids pidAt(int pid) {
        if (pidInfo == null) {
            pidInfo = new HashMap<>();
            JsonElement list = JsonParser.parseString(call(16, params(16))).getAsJsonObject().get("pids");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    ReadSupportPidsBean.Pids info = gson.fromJson(e, ReadSupportPidsBean.Pids.class);
                    pidInfo.put(info.getPid(), info);
                }
            }
        }
        ReadSupportPidsBean.Pids info = pidInfo.get(pid);
        return info != null ? info : new ReadSupportPidsBean.Pids().setPid(pid);
    }

    /**
     * The definition of one fault code from the library's code list, as a ReadCodeDetailBean.
     */
    public String lookupCodeDetail(String code, int make, byte makeByte) {
        JsonObject params = new JsonObject();
        JsonArray codes = new JsonArray();
        codes.add(code);
        params.add("codes", codes);
        params.addProperty("make", make);
        params.addProperty("language", LanguageUtils.getFaultLibLanguage(language));
        String define = null;
        JsonElement data = JsonParser.parseString(call(2004, params)).getAsJsonObject().get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                if (code.equalsIgnoreCase(entry.get("code").getAsString())) {
                    define = entry.get("define").getAsString();
                }
            }
        }
        ReadCodeDetailBean bean = new ReadCodeDetailBean();
        bean.setStatus(0).setCode(code).setMake(make).setDefine(define != null ? define : DensityUtil.getCodeNotFound());
        return gson.toJson(bean);
    }

    /**
     * Largest part of the adapter's log file asked for at once: what a frame holds after its
     * 21-byte head.
     */
    public int maxChunkSize() {
        return DensityUtil.CMD_DATA_SET_SIZE - 21;
    }

    /**
     * Sends one packet of the log transfer to the adapter and returns its answer, or null.
     */
    public byte[] sendLogPacket(String stage, byte[] packet, int offset, int size) {
        LogUtil.d("DM设备日志:" + stage + ", offset=" + offset + ", size=" + size);
        return client.transceive(6000, packet, listener, Device.ReceiveType.Normal);
    }

    /**
     * Ends the log transfer (step 47) with its status.
     */
    public void finishLogTransfer(int status) {
        if (state == 47) {
            state = 0;
        }
        handler.sendMessage(handler.obtainMessage(47, "{\"status\":" + status + "}"));
    }
}

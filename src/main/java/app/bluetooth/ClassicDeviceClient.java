/*
 * Manages a classic Bluetooth link to one device. connect() must run first, because it assigns the
 * static adapter and the shared BluetoothService, installs ReadDataHandler and registers
 * DeviceFoundReceiver for discovery broadcasts. pairDevice starts a ConnectThread for a bonded
 * device matched by address. Its outcome reaches ReadDataHandler: message 3 sets mode to 1, and a
 * failure starts a fallback discovery that DeviceFoundReceiver and DiscoveryHandler carry on.
 * transceive sends a command through writeData and polls the shared receivedData list, which
 * ReadDataHandler fills; a ReceiveStatusListener's JSON replies can steer the wait. Most state is
 * static, so all instances share it.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;

import com.telmeno.dal.detail.ScanEventOneBean;
import com.telmeno.device.Device;
import com.telmeno.util.DensityUtil;
import com.telmeno.util.LogUtil;
import com.telmeno.util.TypeConvert;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.bridge.DeviceCommandResponder;
import app.clibrary.handler.DeviceSession;

/**
 * 经典蓝牙客户端：
 * 过滤配对的设备列表，得到符合的设备并创建连接
 */

public final class ClassicDeviceClient extends DeviceClient {
    /**
     * Assigned only by connect(). startScan and the discovery handlers call startDiscovery on it,
     * so they depend on connect() having run.
     */
    public static BluetoothAdapter adapter;// 本地蓝牙适配器
    /**
     * Recomputed from mode on each getState call.
     */
    public Device.ClientState clientState = Device.ClientState.Unknown;
    /**
     * Created lazily by getInstance; the constructor does not assign it.
     */
    public static ClassicDeviceClient instance;
    //接收处理handler以及接收message
    public static DiscoveryHandler handler;
    //蓝牙连接管理，用于连接不同蓝牙设备
    public static BluetoothService service;
    //返回的数据结果集
    public static final List<byte[]> receivedData = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * True while transceive is polling. stop() clears it, and the poll loop then ends on its next
     * pass.
     */
    public volatile boolean busy = false;
    //是否正在扫描
    public static boolean discovering = false;
    /**
     * Devices reported in the current scan. Cleared by startScan and used for duplicate checks and
     * the 503 summary.
     */
    public static final ArrayList<ScanEventOneBean.device> foundDevices = new ArrayList<>();
    public static final Gson gson = new Gson();
    /**
     * Registered on the context given to connect(), and unregistered there when connect runs
     * again.
     */
    public final DeviceFoundReceiver deviceFoundReceiver;
    /**
     * Context the receiver is registered on. It is kept so a later connect() can unregister the
     * receiver before registering it again.
     */
    private Context receiverContext;
    /**
     * Every handler that notifies it first casts it to DeviceCommandResponder. When it is null,
     * those handlers skip both the callback and the mode change.
     */
    public static ClientListener listener;
    /**
     * Stays 0 until a connect-success message sets it to 1. While it is 0, transceive returns null
     * and getState reports Ready; isConnected requires 1.
     */
    public static int mode = 0;
    /**
     * 0 when no fallback search is running. It is 1 from the first failed connect until the search
     * ends, and a 501 seen while it is 0 is ignored.
     */
    public static int discoveryRound = 0;
    /**
     * While true, DeviceFoundReceiver compares each found device with targetName and targetAddress
     * and reconnects on a full match.
     */
    public static boolean reportPending = false;
    /**
     * Set when a found device's name equals targetName, even if its address differs. After three
     * rounds it selects failure code 2 instead of 1.
     */
    public static boolean targetFound = false;
    /**
     * Number of 501 rounds handled in the current fallback search; reaching 3 ends the search.
     */
    public static int retryCount = 0;
    /**
     * Set by pairDevice. The receiver reads both fields, and isConnected tests the name.
     */
    public String targetName = "";
    public String targetAddress = "";

    static {
        new LinkedList<>();
    }

    //写出数据
    public static void writeData(byte[] data) {
        LogUtil.dd("发送:" + TypeConvert.bytesToHexString(data));
        LogUtil.i("蓝牙发数据:" + TypeConvert.bytesToHexString(data));
        // Drops earlier chunks so the reply that transceive polls for holds only data arriving
        // after this command.
        receivedData.clear();
        ConnectedThread thread;
        // 同步管理对象
        synchronized (service) {
            // Writes only while the service state is 3. In any other state the command is dropped,
            // and transceive then waits until its timeout.
            if (service.state != 3) return;
            // The thread reference is taken under the lock, but the blocking write runs outside
            // it, so code synchronizing on service is not held up by the write.
            thread = service.connectedThread;
        }
        // 非同步情况下, 写出数据
        try {
            thread.output.write(data);
            // Echoes the sent bytes to the service handler as message 8.
            thread.service.handler.obtainMessage(8, -1, -1, data).sendToTarget();
        } catch (IOException e) {
        }
    }

    //拼接收到的数据
    public static byte[] concatBytes(List<byte[]> listData) {
        // Locks the list so ReadDataHandler cannot add a chunk between the length pass and the
        // copy pass. For example, chunks of 3 and 2 bytes become one 5-byte array in arrival
        // order; an empty list gives an empty array.
        synchronized (listData) {
            int totalLength = 0;
            for (byte[] data : listData) {
                totalLength += data.length;
            }
            byte[] result = new byte[totalLength];
            int currentIndex = 0;
            for (byte[] data : listData) {
                System.arraycopy(data, 0, result, currentIndex, data.length);
                currentIndex += data.length;
            }
            return result;
        }
    }

    //单例
    public static ClassicDeviceClient getInstance() {
        // Double-checked creation under the BluetoothService class lock, the same lock connect()
        // uses when creating the service singleton.
        if (instance == null) {
            synchronized (BluetoothService.class) {
                if (instance == null) {
                    instance = new ClassicDeviceClient();
                }
            }
        }
        return instance;
    }

    //构造
    public ClassicDeviceClient() {
        deviceFoundReceiver = new DeviceFoundReceiver(this);
        // Uses the calling thread's looper if it has one, otherwise the looper of a new
        // HandlerThread, so DiscoveryHandler can always be built. Each construction replaces the
        // static handler.
        Looper currentLooper = Looper.myLooper();
        Looper looper = currentLooper; if (currentLooper == null) {
            HandlerThread handlerThread = new HandlerThread("BluetoothClassicHandlerThread");
            handlerThread.start();
            looper = handlerThread.getLooper();
        }
        handler = new DiscoveryHandler(looper);
    }

    //扫描
    @Override
    public final Device.Code startScan(long time) {
        discovering = true;
        foundDevices.clear();
        // Converts seconds to milliseconds: 12 gives 12000 ms, after which ScanStopTask sends 503
        // to end the scan.
        time *= 1000;
        adapter.startDiscovery();
        // With a time of 0 no stop task is posted, so discovering stays set until release() or
        // another 503.
        if (time != 0) {
            handler.postDelayed(new ScanStopTask(), time);
        }
        return Device.Code.Success;
    }

    //连接已配对的设备
    @Override
    public final Device.Code pairDevice(String pairedName, String pairedAddress) {
        // Resets the fallback-search state, so a new attempt starts at round 0 with no name match
        // recorded.
        discoveryRound = 0;
        targetName = pairedName;
        this.targetAddress = pairedAddress;
        targetFound = false;
        retryCount = 0;
        reportPending = false;
        Set<BluetoothDevice> pairedDevices;
        // Only bonded devices are tried. If none has the address, nothing is started and Success
        // is still returned.
        if ((pairedDevices = service.adapter.getBondedDevices()).size() > 0) {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(pairedAddress)) {
                    synchronized (service) {
                        // State 2 is the state set right after a ConnectThread starts. An attempt
                        // still under way therefore has its socket closed before the new one
                        // begins.
                        if (service.state == 2 && service.connectThread != null) {
                            try {
                                service.connectThread.socket.close();
                            } catch (IOException e) {
                            }
                            service.connectThread = null;
                        }
                        if (service.connectedThread != null) {
                            try {
                                service.connectedThread.socket.close();
                            } catch (IOException e) {
                            }
                            service.connectedThread = null;
                        }
                        (service.connectThread = new ConnectThread(service, device)).start();
                        service.setState(2);
                    }
                    break;
                }
            }
        }
        return Device.Code.Success;
    }

    //初始化
    @Override
    public final Device.Code connect(Context context, String transportId) {
        new LinkedList<>();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Creates the shared BluetoothService once. Later calls reuse it but install a fresh
        // ReadDataHandler.
        if (BluetoothService.instance == null) {
            synchronized (BluetoothService.class) {
                if (BluetoothService.instance == null) {
                    BluetoothService.instance = new BluetoothService();
                }
            }
        }
        service = BluetoothService.instance;
        // The handler uses the main looper, so incoming chunks are added to receivedData on the
        // main thread while transceive polls on its caller's thread.
        service.handler = new ReadDataHandler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND); // used when searching
        // Unregisters from the previous context first, so repeated connect calls never leave the
        // receiver registered twice.
        if (receiverContext != null) {
            receiverContext.unregisterReceiver(deviceFoundReceiver);
        }
        context.registerReceiver(deviceFoundReceiver, filter); // 绑定广播
        receiverContext = context;
        return Device.Code.Success;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final String getAddress() {
        return null;
    }

    //停止接收
    @Override
    public final void stop() {
        busy = false;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final String readConfigJson() throws JSONException {
        // Builds {"status": Success value, "devices": [{"name", "deviceId"}, ...]} from the bonded
        // devices. With none bonded, "devices" is an empty array.
        JSONArray array = new JSONArray();
        Set<BluetoothDevice> pairedDevices;
        if ((pairedDevices = service.adapter.getBondedDevices()).size() > 0) {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                JSONObject obj = new JSONObject();
                // A device whose fields fail to serialize is left out without failing the whole
                // call.
                try {
                    obj.put("name", device.getName());
                    obj.put("deviceId", device.getAddress());
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", Device.Code.Success.getValue());
        jsonObject.put("devices", array);
        return jsonObject.toString();
    }

    @Override
    public final byte[] transceive(long timeout, byte[] data, ReceiveStatusListener listener, Device.ReceiveType receiveType) {
        // Returns null without sending anything until a successful connection has set mode to 1.
        if (mode == 0) {
            return null;
        }
        busy = true;
        if (data == null || data.length == 0) {
            LogUtil.w("Send data is null");
            busy = false;
            return null;
        }
        // startSize is the chunk count the listener last saw. Except in Upgrade mode, the listener
        // is asked again only after more chunks arrive.
        int startSize = 0;
        // Limits resending on status 104 to a single time.
        boolean retry = false;
        boolean repeat = true;
        byte[] resultData = null;
        // send command
        writeData(data);
        // record start transceive time
        long startTime = System.currentTimeMillis();
        // Polls about once per millisecond. The loop ends when a status stops it, stop() clears
        // busy, mode drops to 0, or the timeout passes.
        while (repeat && busy && mode != 0) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                LogUtil.e(e.getMessage());
            }
            // Determine whether the read timeout time
            long time = System.currentTimeMillis() - startTime;
            // Listener statuses below can change both timeout and startTime, so the limit is
            // measured from the latest reset.
            if (time >= timeout) {
                LogUtil.w("read timeout");
                // On timeout only Upgrade returns what arrived so far; other receive types leave
                // resultData as it was.
                if (receiveType == Device.ReceiveType.Upgrade) {
                    resultData = concatBytes(receivedData);
                }
                break;
            }
            // A set DeviceSession.stopRequest is consumed and becomes the one-byte result {1}.
            if (DeviceSession.stopRequest == 1) {
                DeviceSession.stopRequest = 0;
                resultData = new byte[]{1};
                repeat = false;
            }
            if (listener != null) {
                if (receiveType != Device.ReceiveType.Upgrade && receivedData.size() <= startSize) {
                    continue;
                }
                startSize = receivedData.size();
                String jsonString = listener.updateReceiveStatus(receiveType, receivedData, null);
                if (jsonString != null && !jsonString.equals("")) {
                    JSONObject object;
                    Device.ReceiveStatus currentStatus;
                    try {
                        object = new JSONObject(jsonString);
                        int statusValue = object.getInt("status");
                        // Status codes start at 101: 103 maps to ordinal 2 (remove), 104 to 3
                        // (resend), 105 to 4 (complete), 106 to 5 (set timeout) and 107 to 6
                        // (stop). 101 and 102 fall to default and keep polling. A reply without a
                        // numeric status ends the loop.
                        currentStatus = Device.ReceiveStatus.values()[statusValue - 101];
                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                        e.printStackTrace();
                        break;
                    }
                    switch (currentStatus.ordinal()) {
                        //删除（从哪到哪）
                        case 2: {
                            int start;
                            int length;
                            try {
                                JSONObject jsonObject = object.getJSONObject("object");
                                long time1 = jsonObject.getLong("waitTime");
                                // waitTime adds to the current limit; it does not replace it.
                                timeout += time1;
                                start = jsonObject.getInt("removeIndex");
                                length = jsonObject.getInt("removeLength");
                            } catch (JSONException e) {
                                // If a field is missing, the removal is skipped and the clock is
                                // not reset.
                                continue;
                            }
                            byte[] all = concatBytes(receivedData);
                            // Example: with 10 bytes buffered, removeIndex 2 and removeLength 3
                            // give end 5. Bytes 0-1 and 5-9 go back as two chunks and startSize
                            // becomes 2, so the listener is asked again only when new data
                            // arrives. An out-of-range or empty range (end 0) leaves the buffer as
                            // it is.
                            if (start >= 0 && length >= 0) {
                                int end = start + length;
                                if (end > 0 && end <= all.length) {
                                    // 移除索引
                                    receivedData.clear();
                                    startSize = receivedData.size();
                                    if (start > 0) {
                                        byte[] bytes1 = new byte[start];
                                        System.arraycopy(all, 0, bytes1, 0, start);
                                        receivedData.add(bytes1);
                                        startSize = receivedData.size();
                                    }
                                    if (end < all.length) {
                                        byte[] bytes2 = new byte[all.length - end];
                                        System.arraycopy(all, end, bytes2, 0, all.length - end);
                                        receivedData.add(bytes2);
                                        startSize = receivedData.size();
                                    }
                                }
                            }
                            // Restarts the clock, so together with waitTime the wait after a
                            // removal counts from now.
                            startTime = System.currentTimeMillis();
                            continue;
                        }
                        //重新发送（只发一次）
                        case 3:
                            if (!retry) {
                                writeData(data);
                                // writeData has just cleared receivedData, so the seen count goes
                                // back to 0 to match.
                                startSize = 0;
                                retry = true;
                            }
                            continue;
                        //接收完成
                        case 4: {
                            boolean removeLast;
                            try {
                                removeLast = new JSONObject(jsonString).has("isRemoveLast");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                removeLast = false;
                            }
                            // Only the presence of isRemoveLast matters; its value is never read.
                            if (!removeLast) {
                                resultData = concatBytes(receivedData);
                            } else {
                                // 截取到 "0D3E" 结尾为止
                                byte[] all = concatBytes(receivedData);
                                // The hex string has two characters per byte. If "0D3E" is found
                                // at index 6, (6+4)/2 = 5 bytes are kept, ending with 0D 3E. If it
                                // is absent or only found across a byte boundary, the whole
                                // buffer is kept.
                                String hex = all.length > 0 ? DensityUtil.bytesToHexString(all) : null;
                                int index = hex != null ? hex.indexOf("0D3E") : -1;
                                while (index > 0 && index % 2 != 0) {
                                    index = hex.indexOf("0D3E", index + 1);
                                }
                                if (index < 0) {
                                    resultData = all;
                                } else {
                                    int end = (index + 4) / 2;
                                    resultData = new byte[end];
                                    System.arraycopy(all, 0, resultData, 0, end);
                                }
                            }
                            repeat = false;
                            continue;
                        }
                        //超时（设置多少）
                        case 5: {
                            long time1;
                            try {
                                time1 = object.getLong("timeout");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                time1 = -1;
                            }
                            // A missing or negative value keeps the current limit. A valid one
                            // replaces it and is still measured from startTime.
                            if (time1 >= 0) {
                                timeout = time1;
                            }
                            continue;
                        }
                        case 6:
                            // Status 107 ends the wait with whatever resultData already holds,
                            // normally null.
                            repeat = false;
                            continue;
                        default:
                            continue;
                    }
                } else {
                    // A null or empty reply is only logged, and polling goes on.
                    LogUtil.v("jsonString:" + jsonString);
                }
            } else if (receivedData.size() > 0) {
                resultData = concatBytes(receivedData);
                break;
            }
        }
        System.currentTimeMillis();
        busy = false;
        return resultData;
    }

    @Override
    public final void attach(Activity activity) {
    }

    @Override
    public final void disconnect() {
        if (service != null) {
            // 只有在已经打开的情况下, 才需要 stop
            if (adapter != null && adapter.isEnabled()) {
                synchronized (service) {
                    if (service.connectThread != null && service.connectThread.socket != null) {
                        try {
                            service.connectThread.socket.close();
                        } catch (IOException e) {
                        }
                        service.connectThread = null;
                    }
                    if (service.connectedThread != null) {
                        try {
                            service.connectedThread.socket.close();
                        } catch (IOException e) {
                        }
                        service.connectedThread = null;
                    }
                    service.setState(0);
                }
            } else {
                // With the adapter off, the disconnect is reported at once: mode 0 and
                // initDeviceAndReply.
                if (listener != null) {
                    mode = 0;
                    ((DeviceCommandResponder) listener).initDeviceAndReply();
                }
            }
        } else {
            // The same direct report is made when connect() has never created the service.
            if (listener != null) {
                mode = 0;
                ((DeviceCommandResponder) listener).initDeviceAndReply();
            }
        }
    }

    @Override
    public final void setListener(ClientStatusListener listener2) {
    }

    @Override
    public final Device.ClientState getState() {
        if (mode == 0) {
            clientState = Device.ClientState.Ready;
        } else {
            clientState = Device.ClientState.Connected;
        }
        return clientState;
    }

    @Override
    public final boolean isConnected() {
        // 连接上
        if (mode == 1) {
            // Each test is a case-insensitive substring match, so a short entry already covers any
            // longer entry that contains it. A name containing any listed fragment passes.
            if (targetName.toLowerCase().contains("Telmeno 3210".toLowerCase()) || targetName.toLowerCase().contains("3210".toLowerCase())
                    || targetName.toLowerCase().contains("100".toLowerCase())
                    || targetName.toLowerCase().contains("Telmeno 3210Pro".toLowerCase()) || targetName.toLowerCase().contains("3210Pro".toLowerCase()) || targetName.toLowerCase().contains("Telmeno 3110".toLowerCase()) || targetName.toLowerCase().contains("3110".toLowerCase())
                    || targetName.toLowerCase().contains("ANCEL BD200".toLowerCase()) || targetName.toLowerCase().contains("BD200".toLowerCase()) || targetName.toLowerCase().contains("ANCEL BD200 Pro".toLowerCase()) || targetName.toLowerCase().contains("BD200 Pro".toLowerCase()) || targetName.toLowerCase().contains("ANCEL BD310".toLowerCase()) || targetName.toLowerCase().contains("BD310".toLowerCase())
                    || targetName.toLowerCase().contains("SCB".toLowerCase()) || targetName.toLowerCase().contains("O02".toLowerCase()) || targetName.toLowerCase().contains("DAS1026".toLowerCase()) || targetName.toLowerCase().contains("Telmeno 7000".toLowerCase()) || targetName.toLowerCase().contains("7000".toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final String describeCode(int code) {
        return null;
    }

    @Override
    public final void release() {
        // Only stops scan reporting. Connection state and the receiver registration are left
        // untouched.
        discovering = false;
    }
}

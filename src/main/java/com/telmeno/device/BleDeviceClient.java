/*
 * Implements an Android Bluetooth Low Energy client. It scans through a BleScanController,
 * connects to a chosen address, and picks write, read, notify and OTA characteristics from the
 * configured services. It then exchanges commands split into payloadSize chunks. Each command runs
 * on the caller's thread in transceive or sendOta, which polls receiveBuffer (and, in transceive,
 * a ReceiveStatusListener) until the reply is complete, times out or is stopped, while scan,
 * connect-timeout and write-retry tasks run on a private HandlerThread. Connection attempts are
 * tied to sessionCounter, and the active BluetoothGatt is swapped under stateLock and checked with
 * isCurrentGatt at every stage, so work for a replaced connection stops. connect must run before
 * scanning or pairing, and release ends the handler thread for good.
 */
package com.telmeno.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import app.bluetooth.DeviceClient;
import app.bluetooth.ClientStatusListener;
import app.bluetooth.ConnectTimeoutTask;
import app.bluetooth.GattCallback;
import app.bluetooth.NoOpTask;
import app.bluetooth.ReceiveStatusListener;
import app.bluetooth.RssiPoller;
import app.bluetooth.SecurityErrorLogger;
import app.bluetooth.WriteRetryTask;
import app.sdk.bridge.StatusCallbackAdapter;
import app.clibrary.handler.DeviceSession;
import app.ble.task.ConnectRequestTask;

import com.telmeno.permissions.PermissionHelp;
import com.telmeno.sdk.TelmenoManager;
import com.telmeno.util.LogUtil;
import com.telmeno.util.TypeConvert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BleDeviceClient extends DeviceClient {
    public Context context;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Chunk size for every outgoing write in writeChunks and sendOta. 20 equals the default mtu of
     * 23 minus the 3-byte ATT header, so each chunk fits one packet.
     */
    public volatile int payloadSize = 20;//数据分包大小
    public volatile int mtu = 23;
    /**
     * Duration of the scan loop started by describeCode, which never lets it fall below 1500 ms.
     */
    public long scanTimeout = 2000L;
    /**
     * Runs scanTask, connectTimeoutTask, sendTimeoutTask and write retry tasks on handlerThread,
     * so these timed jobs never block the thread that called transceive.
     */
    public final Handler handler;
    public final HandlerThread handlerThread;
    /**
     * Held weakly so a finished Activity can be collected; getActivity returns null once it is
     * gone.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Cleared together with gatt in resetConnection under stateLock.
     */
    public volatile BluetoothGatt pendingGatt;
    public ClientStatusListener listener;
    /**
     * Read and written from the caller's thread, the handler thread and GATT callbacks, so it is
     * volatile. Compound changes such as claiming Connecting are done under stateLock.
     */
    public volatile Device.ClientState state = Device.ClientState.Unknown;
    /**
     * Filled by connect, either from the config's scanServices array or, when that is missing,
     * from the serviceUUID of each configured service.
     */
    public String[] scanServices; // 扫描过滤用的服务 UUID
    public String deviceName = "";
    /**
     * The only connection treated as live. isCurrentGatt compares against it by identity, so
     * callbacks and loops tied to an older object stop once this field changes.
     */
    public volatile BluetoothGatt gatt;
    public volatile BluetoothGattCharacteristic writeCharacteristic;
    public volatile BluetoothGattCharacteristic writeNoResponseCharacteristic;
    public volatile BluetoothGattCharacteristic readCharacteristic;
    public volatile BluetoothGattCharacteristic notifyCharacteristic;
    public volatile BluetoothGattCharacteristic indicateCharacteristic;
    /**
     * Configured service entries, each with a serviceUUID string. setupCharacteristics matches
     * them against discovered services by exact string equality.
     */
    public JSONArray services;
    public JSONArray otaServices;
    public volatile BluetoothGattCharacteristic otaWriteCharacteristic;
    public volatile BluetoothGattCharacteristic otaReadCharacteristic;
    /**
     * Request code for the enable-Bluetooth intent in requestEnable. connect replaces it with
     * requestCodeOpenBluetooth from the config.
     */
    public int requestCode = 0x756;
    /**
     * Chunks of one OTA payload. sendOta fills it and drains it synchronously.
     */
    public final LinkedBlockingDeque<byte[]> otaWriteQueue = new LinkedBlockingDeque<>();
    /**
     * Chunks of a normal command. writeChunks writes only the first one itself and leaves the rest
     * queued here.
     */
    public final ConcurrentLinkedQueue<byte[]> writeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Incoming chunks of the current reply. Both send paths clear it before writing, and every
     * multi-step read goes through concatBytes, which locks the list.
     */
    public final List<byte[]> receiveBuffer = Collections.synchronizedList(new ArrayList<byte[]>());
    public boolean isSupportMtu = true;
    public BleScanController scanController;

    /**
     * Guards gatt, pendingGatt, and the check-then-set of state against sessionCounter, so that a
     * connect and a cancel cannot interleave.
     */
    public final Object stateLock = new Object();
    /**
     * Generation number for connection attempts. pairDevice takes a new value as the request id,
     * and disconnect and release increment it so that connectDevice sees a mismatch and gives up.
     */
    public final AtomicLong sessionCounter = new AtomicLong();
    public volatile boolean scanning = false;
    /**
     * Set by transceive for the duration of a command and cleared by stop(), which makes the wait
     * loops in transceive and sendOta exit early.
     */
    public volatile boolean commandActive = false;
    /**
     * Pause between chunk writes chosen by writeChunks: 5, 15 or 30 ms depending on upgrade mode,
     * payloadSize and data length.
     */
    public volatile long writeDelay = 5L;
    /**
     * At most one pending write retry per characteristic. The map is keyed by object identity, so
     * two characteristic instances never share an entry even if they compare equal.
     */
    public final Map<BluetoothGattCharacteristic, Runnable> pendingWrites = Collections.synchronizedMap(new IdentityHashMap<>());
    public final ConnectTimeoutTask connectTimeoutTask = new ConnectTimeoutTask(this);
    public final GattCallback gattCallback = new GattCallback(this);
    public final NoOpTask sendTimeoutTask = new NoOpTask();
    public final RssiPoller scanTask = new RssiPoller(this);

    /**
     * Starts the handler thread right away, so handler is usable for the whole life of the object
     * until release quits the thread.
     */
    public BleDeviceClient() {
        new ConcurrentHashMap<>();
        LogUtil.dd("触发Ble new HandlerThread");
        handlerThread = new HandlerThread("BleHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Starts the scan loop by posting scanTask after removing any queued copy, so only one copy is
     * ever pending. Example: describeCode(500) sets scanTimeout to 1500, and describeCode(3000)
     * sets it to 3000. It always reports Success.
     */
    @Override
    public final String describeCode(final int duration) {
        scanning = true;
        handler.removeCallbacks(scanTask);
        scanTimeout = Math.max(duration, 1500);
        handler.post(scanTask);
        return "{\"status\":" + Device.Code.Success.getValue() + "}";
    }

    @Override
    public final void setListener(ClientStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears commandActive. A running transceive or sendOta sees the flag at its next poll
     * and returns null or whatever it has collected.
     */
    @Override
    public final void stop() {
        commandActive = false;
    }

    @Override
    public final void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Synchronized, so only one command runs at a time on this client. It requires the Connected
     * state, a live gatt, non-empty data and a receive type, and returns null otherwise. OTA goes
     * to sendOta. Other types first wait up to 5 s for a write characteristic, then send the data
     * and poll for a reply. The finally block clears commandActive on every exit path.
     */
    @Override
    public final synchronized byte[] transceive(long timeout, byte[] data, ReceiveStatusListener statusCallback, Device.ReceiveType receiveType) {
        // Captured once, so every later isCurrentGatt check ends the command if the connection is
        // replaced mid-way.
        BluetoothGatt gatt = this.gatt;
        if (state != Device.ClientState.Connected || gatt == null) {
            return null;
        }
        if (data == null || data.length == 0) {
            LogUtil.w("Send data is null");
            return null;
        }
        if (receiveType == null) {
            LogUtil.w("ReceiveType is null");
            return null;
        }
        commandActive = true;
        try {
            if (receiveType == Device.ReceiveType.OTA) {
                return sendOta(timeout, data);
            }
            long waitStart = System.currentTimeMillis();
            // Characteristics are set asynchronously after service discovery, so a command sent
            // just after connecting waits here in 50 ms steps, for up to 5000 ms.
            while (writeCharacteristic == null && writeNoResponseCharacteristic == null) {
                if (!isCurrentGatt(gatt) || state != Device.ClientState.Connected || !commandActive) return null;
                if (System.currentTimeMillis() - waitStart > 5000) {
                    LogUtil.w("sendAndRead: 等待特征值初始化超时(5秒)");
                    commandActive = false;
                    return null;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            // Upgrade mode only changes the pause between chunks. The reply is collected in the
            // loop below.
            writeChunks(data, gatt, receiveType == Device.ReceiveType.Upgrade);

            long nowTime = System.currentTimeMillis();
            int receiveSize = 0;
            boolean resend = false;
            String jsonString;
            byte[] response = null;
            boolean isConversation = true;  //是否继续
            // The wait budget can be changed by the Wait and CompleteWhenTimeout replies, and
            // nowTime is reset when the window restarts.
            long timeSpan = timeout;
            while (isConversation && commandActive && isCurrentGatt(gatt) && state == Device.ClientState.Connected) {
                if (System.currentTimeMillis() - nowTime >= timeSpan) {
                    LogUtil.w("read timeout");
                    // On timeout, Upgrade mode returns whatever bytes have arrived. Every other
                    // mode leaves response null, or as set by an earlier status.
                    if (receiveType == Device.ReceiveType.Upgrade) {
                        //强制响应
                        response = concatBytes(receiveBuffer);
                    }
                    break;
                }
                // stopRequest is shared through DeviceSession. It is consumed here (reset to 0) and
                // makes the reply the single byte 0x01.
                if (DeviceSession.stopRequest == 1) {
                    DeviceSession.stopRequest = 0;
                    response = new byte[]{0x01};
                    isConversation = false;
                }
                // With a status callback, the callback decides when the reply is done. In
                // non-upgrade modes it is only called when receiveBuffer has gained entries since
                // the last call, and otherwise the loop sleeps 5 ms and tries again. Upgrade mode
                // calls it on every pass.
                if (statusCallback != null) {
                    // 非升级模式下，没有新数据时继续等待
                    if (receiveType != Device.ReceiveType.Upgrade && receiveBuffer.size() <= receiveSize) {
                        try {
                            Thread.sleep(5);
                            continue;
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                    receiveSize = receiveBuffer.size();
                    // The callback sees the live list and returns JSON with an integer status; a
                    // null or empty string means keep waiting.
                    jsonString = statusCallback.updateReceiveStatus(receiveType, receiveBuffer, null);
                    if (jsonString == null || jsonString.equals("")) {
                        LogUtil.v("jsonString:" + jsonString);
                    } else {
                        JSONObject jsonObject = null;
                        int status = 0;
                        try {
                            jsonObject = new JSONObject(jsonString);
                            status = jsonObject.getInt("status");
                        } catch (JSONException e) {
                            LogUtil.e(e.getMessage());
                            e.printStackTrace();
                            // A malformed status reply ends the loop and returns whatever response
                            // was set earlier, usually null.
                            break;
                        }
                        // Status values start at 101: 101 selects the first ReceiveStatus constant
                        // and 102 the second. Values outside the enum end the loop.
                        int sci = status - (100 + 1);
                        Device.ReceiveStatus[] scis = Device.ReceiveStatus.values();
                        if (sci < 0 || sci >= scis.length) {
                            LogUtil.i("无效ReceiveStatus索引: " + sci + "跳过解析。数据长度: " + concatBytes(receiveBuffer).length);
                            break;
                        }
                        // Every case that keeps waiting falls through to the 5 ms sleep below,
                        // except Clear with data left over and a failed Wait parse, which loop
                        // again at once.
                        switch (scis[sci]) {
                            case Wait:
                                try {
                                    JSONObject joObject = jsonObject.getJSONObject("object");
                                    // waitTime becomes the new timeout window, measured from the
                                    // nowTime reset below.
                                    timeSpan = joObject.getLong("waitTime");
                                    int removeIndex = joObject.getInt("removeIndex");
                                    int removeLength = joObject.getInt("removeLength");
                                    byte[] data1 = concatBytes(receiveBuffer);
                                    // Cuts the range [removeIndex, removeIndex+removeLength) out
                                    // of the joined reply and keeps the rest as at most two
                                    // chunks. Example: 10 bytes with index 2 and length 3 keeps
                                    // bytes 0–1 and 5–9. An out-of-range or empty cut leaves the
                                    // buffer as it is, but the window still restarts.
                                    if (removeIndex >= 0 && removeLength >= 0 && removeIndex + removeLength > 0 && removeIndex + removeLength <= data1.length) {
                                        receiveBuffer.clear();
                                        // receiveSize follows the rebuilt list, so only chunks
                                        // that arrive later count as new data.
                                        receiveSize = receiveBuffer.size();
                                        if (removeIndex > 0) {
                                            byte[] temp1 = new byte[removeIndex];
                                            System.arraycopy(data1, 0, temp1, 0, temp1.length);
                                            receiveBuffer.add(temp1);
                                            receiveSize = receiveBuffer.size();
                                        }
                                        if (removeIndex + removeLength < data1.length) {
                                            byte[] temp2 = new byte[data1.length - removeIndex - removeLength];
                                            System.arraycopy(data1, removeIndex + removeLength, temp2, 0, temp2.length);
                                            receiveBuffer.add(temp2);
                                            receiveSize = receiveBuffer.size();
                                        }
                                    }
                                    nowTime = System.currentTimeMillis();
                                    break;
                                } catch (JSONException e) {
                                    // If the object or one of its fields is missing, the loop
                                    // starts its next pass at once. Any fields read before the
                                    // failure, such as waitTime, stay in effect.
                                    continue;
                                }
                            case CompleteWhenTimeout:
                                try {
                                    // A negative timeout is ignored. Otherwise the wait budget
                                    // changes, but nowTime is not reset, so the budget still
                                    // counts from the last restart.
                                    long tempTimeout = jsonObject.getLong("timeout");
                                    if (tempTimeout >= 0) timeSpan = tempTimeout;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case Complete:
                                boolean isRemoveLast = false;
                                try {
                                    JSONObject josObject = new JSONObject(jsonString);
                                    // isRemoveLast is optional and defaults to false when absent.
                                    isRemoveLast = josObject.getBoolean("isRemoveLast");
                                } catch (JSONException e) {
                                }
                                if (!isRemoveLast) {
                                    response = concatBytes(receiveBuffer);
                                    isConversation = false;
                                    break;
                                }
                                byte[] data1 = concatBytes(receiveBuffer);
                                if (data1.length >= 2) {
                                    // Keeps the reply up to and including the first 0x0D 0x3E pair
                                    // and drops the rest. Example: 41 0D 3E 42 becomes 41 0D 3E.
                                    // With no such pair the whole reply is returned.
                                    for (int i = 0; i <= data1.length - 2; i++) {
                                        if (data1[i] == 0x0D && data1[i + 1] == 0x3E) {
                                            data1 = Arrays.copyOf(data1, i + 2);
                                            break;
                                        }
                                    }
                                }
                                response = data1;
                                isConversation = false;
                                break;
                            case Clear:
                                LogUtil.i("等待并清除数据：" + timeSpan);
                                byte[] data2 = concatBytes(receiveBuffer);
                                // The two TypeConvert results are used as a start offset and a
                                // length: bytes from startIndex up to startIndex+endIndex are
                                // dropped and the rest is kept as at most two chunks, as in the
                                // Wait case.
                                int startIndex = TypeConvert.find7F78StartIndex(data2);
                                int endIndex = TypeConvert.find7F78EndIndex(data2);
                                if (startIndex >= 0 && endIndex >= 0 && startIndex + endIndex > 0 && startIndex + endIndex <= data2.length) {
                                    receiveBuffer.clear();
                                    if (startIndex > 0) {
                                        byte[] temp1 = new byte[startIndex];
                                        System.arraycopy(data2, 0, temp1, 0, temp1.length);
                                        receiveBuffer.add(temp1);
                                    }
                                    if (startIndex + endIndex < data2.length) {
                                        byte[] temp2 = new byte[data2.length - startIndex - endIndex];
                                        System.arraycopy(data2, startIndex + endIndex, temp2, 0, temp2.length);
                                        receiveBuffer.add(temp2);
                                    }
                                }
                                LogUtil.i("等待并清除数据：" + timeSpan + "；数据长度：" + receiveBuffer.size());
                                int size = receiveBuffer.size();
                                nowTime = System.currentTimeMillis();
                                // If anything is left after the cut, receiveSize is set to zero so
                                // the callback is called again on the remainder at once, without
                                // waiting for new data.
                                if (size > 0) {
                                    LogUtil.i("108重发数据");
                                    receiveSize = 0;
                                    continue;
                                }
                                receiveSize = size;
                                break;
                            case Cancel:
                                isConversation = false;
                                break;
                            // The buffer is emptied and the request is written again, but only
                            // once per transceive call. Later WriteAgain replies just clear the
                            // buffer.
                            case WriteAgain:
                                if (receiveBuffer != null) receiveBuffer.clear();
                                receiveSize = 0;
                                if (!resend) {
                                    writeChunks(data, gatt, receiveType == Device.ReceiveType.Upgrade);
                                    resend = true;
                                    LogUtil.d("重发数据：" + TypeConvert.bytesToHexString(data));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else if (receiveBuffer.size() > 0) {
                    response = concatBytes(receiveBuffer);
                    break;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    LogUtil.e(e.getMessage());
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            System.currentTimeMillis();
            if (response != null) {
                String hexDataString = TypeConvert.bytesToHexString(response);
                LogUtil.i("蓝牙收数据：" + hexDataString);
            } else {
                LogUtil.w("蓝牙收数据，但未接收到有效响应数据 (Timeout or Cancel)");
            }
            return response;
        } finally {
            commandActive = false;
        }
    }

    /**
     * Joins the chunks in list order and skips null entries. Example: [01 02] and [03] give 01 02
     * 03. It locks the list while iterating, as a Collections.synchronizedList requires, so chunks
     * appended concurrently do not break the copy. A null or empty list gives an empty array.
     */
    public static byte[] concatBytes(List<byte[]> buffer) {
        if (buffer == null || buffer.isEmpty()) return new byte[0];
        synchronized (buffer) {
            int total = 0;
            for (byte[] a : buffer) if (a != null) total += a.length;
            if (total == 0) return new byte[0];
            byte[] result = new byte[total];
            int offset = 0;
            for (byte[] a : buffer) {
                if (a == null || a.length <= 0) continue;
                System.arraycopy(a, 0, result, offset, a.length);
                offset += a.length;
            }
            return result;
        }
    }

    /**
     * Builds the scan error reply as {"status", "event":1, "sessionId", "reason"}. Any
     * JSONException from building it is rethrown unchecked.
     */
    public static String scanErrorJson(long sessionId, Device.Code code, String reason) {
        try {
            return new JSONObject().put("status", code.getValue()).put("event", 1).put("sessionId", sessionId).put("reason", reason)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Splits data into payloadSize chunks and writes only the first one here, leaving the rest in
     * writeQueue. It prefers the write-without-response characteristic and falls back to
     * write-with-response. It clears receiveBuffer first so that bytes of an older reply are not
     * read as part of this one. A first write the stack rejects is handed to scheduleWriteRetry.
     */
    public final void writeChunks(byte[] data, BluetoothGatt gatt, boolean upgrade) {
        if (data == null) return;
        if (!isCurrentGatt(gatt)) {
            LogUtil.w("send: GATT 已切换或断开，取消本次发送。");
            return;
        }
        BluetoothGattCharacteristic characteristic = null;
        if (writeNoResponseCharacteristic != null) {
            characteristic = writeNoResponseCharacteristic;
        } else if (writeCharacteristic != null) {
            characteristic = writeCharacteristic;
        } else {
            LogUtil.w("send: 未找到可用的写入特征值 (writeCharacteristic/writeNoResponseCharacteristic 为空)");
            return;
        }
        // Example: with payloadSize 20, a 45-byte command uses a 15 ms pause and an 8-byte command
        // 5 ms. Upgrade writes use 30 ms only when a larger MTU has raised payloadSize above 20.
        if (upgrade) writeDelay = payloadSize > 20 ? 30 : 5;
        else writeDelay = data.length > payloadSize ? 15 : 5;
        receiveBuffer.clear();
        writeQueue.clear();
        // Example: 45 bytes with payloadSize 20 gives chunkCount 2 and remainder 5, so three
        // chunks of 20, 20 and 5 bytes are queued.
        final int chunkCount = data.length / payloadSize;
        final int remainder = data.length % payloadSize;
        for (int i = 0; i < chunkCount; i++) {
            byte[] temp = new byte[payloadSize];
            System.arraycopy(data, i * payloadSize, temp, 0, payloadSize);
            writeQueue.offer(temp);
        }
        if (remainder > 0) {
            byte[] temp = new byte[remainder];
            System.arraycopy(data, chunkCount * payloadSize, temp, 0, remainder);
            writeQueue.offer(temp);
        }
        byte[] first = writeQueue.poll();
        try {
            if (first == null) {
                LogUtil.w("send: 从 writeQueue 取出的第一包数据为 null，队列可能被并发清理。");
                return;
            }
            characteristic.setValue(first);
            // Checked again right before writing, because the connection may have been replaced
            // while the chunks were being built.
            if (!isCurrentGatt(gatt)) {
                LogUtil.w("send: 写入前 GATT 已切换或断开，取消本次发送。");
                return;
            }
            boolean writeResult = false;
            try {
                writeResult = gatt.writeCharacteristic(characteristic);
            } catch (SecurityException e) {
                LogUtil.e("writeCharacteristic 缺少权限: " + e.getMessage());
            } catch (Exception e) {
                LogUtil.e("writeCharacteristic throws exception: " + e.getMessage());
            }
            if (!writeResult) {
                LogUtil.w("send: 第一包调用 writeCharacteristic 失败，转入重试线程排队。");
                scheduleWriteRetry(gatt, characteristic, first);
            }
        } catch (Exception e) {
            LogUtil.w("Send failed." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends an OTA payload in three phases, each with its own full timeout, so a call can last up
     * to about three times timeout. The phases are: write every chunk synchronously, have a read
     * of the OTA read characteristic accepted, then wait until receiveBuffer has data. It returns
     * null on any failure, cancel or timeout.
     */
    public final byte[] sendOta(long timeout, byte[] data) {
        BluetoothGatt localGatt = gatt;
        BluetoothGattCharacteristic localOtaReadCharacteristic = otaReadCharacteristic;
        if (otaWriteCharacteristic == null || localOtaReadCharacteristic == null || localGatt == null) {
            return null;
        }
        // Send phase - write all chunks
        Device.Code sendCode;
        if (otaWriteCharacteristic == null || !isCurrentGatt(localGatt)) {
            LogUtil.w("sendOTA: 未找到 OTA 写入特征值 (otaWriteCharacteristic 为空)");
            sendCode = Device.Code.NotSupport;
        } else if (data != null) {
            receiveBuffer.clear();
            otaWriteQueue.clear();
            final int chunkCount = data.length / payloadSize;
            final int remainder = data.length % payloadSize;
            for (int i = 0; i < chunkCount; i++) {
                byte[] temp = new byte[payloadSize];
                System.arraycopy(data, i * payloadSize, temp, 0, payloadSize);
                otaWriteQueue.offer(temp);
            }
            if (remainder > 0) {
                byte[] temp = new byte[remainder];
                System.arraycopy(data, chunkCount * payloadSize, temp, 0, remainder);
                otaWriteQueue.offer(temp);
            }
            // writeChar is captured so that every chunk goes to the same characteristic even if
            // the field is reset mid-send.
            BluetoothGattCharacteristic writeChar = otaWriteCharacteristic;
            handler.removeCallbacks(sendTimeoutTask);
            long sendStart = System.currentTimeMillis();
            // retry holds whether the last write was accepted. It starts true so that the first
            // pass takes a chunk. After a rejected write the same value is written again after 50
            // ms, and no new chunk is taken.
            boolean retry = true;
            loop:
            {
                do {
                    // Success needs both an empty queue and an accepted last write, so the final
                    // chunk is not counted as sent until the stack takes it. An empty payload
                    // succeeds at once and goes straight to the read phase.
                    if (otaWriteQueue.isEmpty() && retry) {
                        sendCode = Device.Code.Success;
                        break loop;
                    }
                    if (!isCurrentGatt(localGatt) || getState() != Device.ClientState.Connected) {
                        sendCode = Device.Code.DeviceNotConnected;
                        break loop;
                    }
                    if (!commandActive) {
                        sendCode = Device.Code.CmdCanced;
                        break loop;
                    }
                    if (retry) {
                        byte[] tempData = otaWriteQueue.poll();
                        if (tempData != null) {
                            writeChar.setValue(tempData);
                        }
                    }
                    try {
                        retry = localGatt.writeCharacteristic(writeChar);
                    } catch (SecurityException e) {
                        SecurityErrorLogger.logSecurityException(e, new StringBuilder("OTA 写入缺少权限: "));
                        sendCode = Device.Code.GrantingLocationPermission;
                        break loop;
                    }
                    if (retry) {
                        try {
                            Thread.sleep(payloadSize > 20 ? 30 : 5);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            sendCode = Device.Code.CmdCanced;
                            break loop;
                        }
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            sendCode = Device.Code.CmdCanced;
                            break loop;
                        }
                    }
                } while ((System.currentTimeMillis() - sendStart) <= timeout);
                LogUtil.e("Send timeout");
                sendCode = Device.Code.Timeout;
            }
        } else {
            sendCode = Device.Code.Failed;
        }
        if (sendCode != Device.Code.Success) {
            LogUtil.e("OTA 发送失败, code=" + sendCode.getValue());
            return null;
        }
        // Read phase
        boolean readResult;
        try {
            readResult = localGatt.readCharacteristic(localOtaReadCharacteristic);
        } catch (SecurityException e) {
            SecurityErrorLogger.logSecurityException(e, new StringBuilder("OTA 读取缺少权限: "));
            return null;
        }
        long readStart = System.currentTimeMillis();
        // readCharacteristic returns false while the stack is busy, so the request is repeated
        // every 5 ms until it is accepted, the timeout passes, or the connection or command ends.
        while (!readResult) {
            if ((System.currentTimeMillis() - readStart) >= timeout) break;
            if (!isCurrentGatt(localGatt) || getState() != Device.ClientState.Connected || !commandActive) break;
            try {
                readResult = localGatt.readCharacteristic(localOtaReadCharacteristic);
            } catch (SecurityException e) {
                SecurityErrorLogger.logSecurityException(e, new StringBuilder("OTA 重试读取缺少权限: "));
                return null;
            }
            if (!readResult) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        if (!readResult) {
            LogUtil.w("OTA read timeout");
            return null;
        }
        long waitStart = System.currentTimeMillis();
        // The read result reaches receiveBuffer asynchronously. An interrupt here is logged and
        // the wait goes on.
        while (receiveBuffer.size() == 0) {
            if ((System.currentTimeMillis() - waitStart) >= timeout) break;
            if (!isCurrentGatt(localGatt) || getState() != Device.ClientState.Connected || !commandActive) break;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                LogUtil.e(e.getMessage());
                e.printStackTrace();
            }
        }
        if (receiveBuffer.size() > 0) {
            byte[] response = concatBytes(receiveBuffer);
            String hexDataString = TypeConvert.bytesToHexString(response);
            LogUtil.i("OTA蓝牙收数据：" + hexDataString);
            return response;
        }
        LogUtil.w("OTA蓝牙收数据，未收到有效响应");
        return null;
    }

    /**
     * Called after service discovery. For each discovered service whose UUID string equals a
     * configured serviceUUID, it takes the first characteristic with each property, enables
     * notification or indication, and writes the configuration descriptor. UUID.toString yields
     * lowercase, so configured UUIDs must be lowercase to match. It then marks the client
     * Connected, or resets it with an error when no usable write or read/notify pair was found.
     */
    public final void setupCharacteristics(BluetoothGatt gatt) throws JSONException {
        if (!isCurrentGatt(gatt)) {
            LogUtil.i("bluetoothGatt 对象为null");
            return;
        }
        List<BluetoothGattService> list = gatt.getServices();
        // With null services and otaServices nothing is assigned, so the method ends in the
        // "Characteristics not found." branch.
        for (BluetoothGattService service : list) {
            if (services != null) {
                for (int i = 0; i < services.length(); i++) {
                    JSONObject jsonObject = services.getJSONObject(i);
                    String sUuid = jsonObject.getString("serviceUUID");
                    if (sUuid.equals(service.getUuid().toString())) {
                        List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                        for (BluetoothGattCharacteristic c : chars) {
                            int cProperties = c.getProperties();
                            //读
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                // Only the first match is kept. Fields cleared in connectDevice
                                // are filled again here, so a later match never replaces an
                                // earlier one.
                                if (readCharacteristic == null) {
                                    readCharacteristic = c;
                                }
                            }
                            //写（回写数据）
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                                if (writeCharacteristic == null) {
                                    writeCharacteristic = c;
                                }
                            }
                            //写无响应（回写数据）
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                                if (writeNoResponseCharacteristic == null) {
                                    writeNoResponseCharacteristic = c;
                                }
                            }
                            //可通知，需要确认
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                                if (indicateCharacteristic == null) {
                                    indicateCharacteristic = c;
                                }
                                LogUtil.e("setCharacteristicIndicate: " + c.getUuid().toString() + ",enable = true");
                                boolean result;
                                try {
                                    // Enables local delivery of indications. The remote side only
                                    // sends them after the standard Client Characteristic
                                    // Configuration descriptor below is written.
                                    result = gatt.setCharacteristicNotification(c, true);//启用通知
                                } catch (SecurityException e) {
                                    SecurityErrorLogger.logSecurityException(e, new StringBuilder("设置 GATT 通知缺少权限: "));
                                    result = false;
                                }
                                if (!result) {
                                    LogUtil.e("setCharacteristicNotification failure");
                                } else {
                                    BluetoothGattDescriptor descriptor = c.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                    if (descriptor != null) {
                                        // A characteristic that has both properties gets the
                                        // notification value here, and is handled again by the
                                        // notify block below.
                                        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        } else if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                        }
                                        try {
                                            result = gatt.writeDescriptor(descriptor);
                                        } catch (SecurityException e) {
                                            SecurityErrorLogger.logSecurityException(e, new StringBuilder("写入 GATT descriptor 缺少权限: "));
                                            result = false;
                                        }
                                    } else {
                                        result = false;
                                    }
                                }
                                if (result) {
                                    LogUtil.i("Set indicate successful");
                                } else {
                                    LogUtil.e("Set indicate failed");
                                }
                            }
                            //可通知，不需要确认
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                if (notifyCharacteristic == null) {
                                    notifyCharacteristic = c;
                                }
                                LogUtil.i("setCharacteristicNotification: " + c.getUuid().toString() + ",enable = true");
                                boolean result;
                                try {
                                    result = gatt.setCharacteristicNotification(c, true);//启用通知
                                } catch (SecurityException e) {
                                    SecurityErrorLogger.logSecurityException(e, new StringBuilder("设置 GATT 通知缺少权限: "));
                                    result = false;
                                }
                                if (!result) {
                                    LogUtil.e("setCharacteristicNotification failure");
                                } else {
                                    BluetoothGattDescriptor descriptor = c.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                    if (descriptor != null) {
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        try {
                                            result = gatt.writeDescriptor(descriptor);
                                        } catch (SecurityException e) {
                                            SecurityErrorLogger.logSecurityException(e, new StringBuilder("写入 GATT descriptor 缺少权限: "));
                                            result = false;
                                        }
                                    } else {
                                        result = false;
                                    }
                                }
                                if (result) {
                                    LogUtil.i("Set notification successful");
                                } else {
                                    LogUtil.e("Set notification failed");
                                }
                            }
                        }
                    }
                }
            }
            //ota 蓝牙
            if (otaServices != null) {
                for (int i = 0; i < otaServices.length(); i++) {
                    JSONObject jsonObject = otaServices.getJSONObject(i);
                    String sUuid = jsonObject.getString("serviceUUID");
                    if (sUuid.equals(service.getUuid().toString())) {
                        List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                        for (BluetoothGattCharacteristic c : chars) {
                            int cProperties = c.getProperties();
                            //读 0x02
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                // For OTA reads, a readable characteristic wins. An indicate-only
                                // one replaces a current pick that cannot be read, and a
                                // notify-only one is used only when nothing is picked yet.
                                if (otaReadCharacteristic == null || (otaReadCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                                    otaReadCharacteristic = c;
                                }
                            } else if ((cProperties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                                if (otaReadCharacteristic == null) {
                                    otaReadCharacteristic = c;
                                } else if ((otaReadCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                                    otaReadCharacteristic = c;
                                }
                            } else if ((cProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                if (otaReadCharacteristic == null) {
                                    otaReadCharacteristic = c;
                                }
                            }
                            //写 0x08
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                                // A write-with-response characteristic is kept only if nothing was
                                // picked before.
                                if (otaWriteCharacteristic == null) {
                                    otaWriteCharacteristic = c;
                                }
                            }
                            //写无响应 0x04
                            if ((cProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                                // Every write-without-response characteristic overwrites the
                                // choice, so the last one found in any matching OTA service wins,
                                // even over a write-with-response pick.
                                otaWriteCharacteristic = c;
                            }
                        }
                    }
                }
            }
        }
        // A usable link needs some write characteristic and either a read or a notify
        // characteristic.
        if ((writeNoResponseCharacteristic == null && writeCharacteristic == null) || (readCharacteristic == null && notifyCharacteristic == null)) {
            Device.Code.Failed.getValue();
            // If discovery finished for a connection that has since been replaced, only that stale
            // connection is closed and the current state is left alone.
            if (!isCurrentGatt(gatt)) {
                closeGatt(gatt);
            } else {
                resetConnection();
                state = Device.ClientState.Ready;
                if (listener != null) listener.onError("Characteristics not found.");
            }
        } else {
            state = Device.ClientState.Connected;
            ClientStatusListener currentListener = listener;
            if (currentListener != null) {
                // The listener must be a StatusCallbackAdapter here, or the cast throws
                // ClassCastException. All listeners get event 202 with {"status":0,"message":""}.
                // The toStatusJsonString result is used only if building that object fails.
                StatusCallbackAdapter adapter = (StatusCallbackAdapter) currentListener;
                JSONObject object = new JSONObject();
                String statusJson = TelmenoManager.toStatusJsonString(0);
                try {
                    object.put("status", 0);
                    object.put("message", "");
                    statusJson = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.manager.onAllTelmenoListenersResponse(202, statusJson);
            }
        }
    }

    /**
     * Disconnects and then closes the handle, ignoring any Throwable from either step, so teardown
     * always goes on.
     */
    public static void closeGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }

        try {
            gatt.disconnect();
        } catch (Throwable t) {
            // 忽略异常
        }

        try {
            gatt.close();
        } catch (Throwable t) {
            // 忽略异常
        }
    }

    /**
     * Compares by identity: null, or any handle other than the current gatt, counts as stale.
     */
    public final boolean isCurrentGatt(BluetoothGatt gatt) {
        return gatt != null && gatt == this.gatt;
    }

    /**
     * Clears gatt under stateLock first, so concurrent isCurrentGatt checks fail from that moment.
     * It then cancels pending retries, the send, connect and scan tasks, empties every queue,
     * closes the old handle outside the lock and drops all characteristics. It does not touch
     * state, so callers set it themselves.
     */
    public final void resetConnection() {
        BluetoothGatt oldGatt;
        synchronized (stateLock) {
            oldGatt = gatt;
            gatt = null;
            pendingGatt = null;
        }
        // The map's own lock is held while iterating its values, as a synchronized map requires.
        synchronized (pendingWrites) {
            for (Runnable task : pendingWrites.values()) {
                handler.removeCallbacks(task);
            }
            pendingWrites.clear();
        }
        handler.removeCallbacks(sendTimeoutTask);
        stopScanLoop();
        handler.removeCallbacks(connectTimeoutTask);
        // 安全清空集合队列
        if (writeQueue != null) writeQueue.clear();
        if (otaWriteQueue != null) otaWriteQueue.clear();
        if (receiveBuffer != null) receiveBuffer.clear();
        if (oldGatt != null) {
            closeGatt(oldGatt);
            LogUtil.i("BluetoothGatt 已安全关闭");
        }
        writeCharacteristic = null;
        writeNoResponseCharacteristic = null;
        readCharacteristic = null;
        notifyCharacteristic = null;
        indicateCharacteristic = null;
        otaWriteCharacteristic = null;
        otaReadCharacteristic = null;
    }

    public final Activity getActivity() {
        WeakReference<Activity> ref = activityRef;
        if (ref == null) return null;
        return ref.get();
    }

    /**
     * Runs a scan with a fresh session id and default options, then maps the reply's status number
     * back to the Device.Code with the same value. A parse error or unknown value gives Failed.
     */
    @Override
    public final Device.Code startScan(long timeout) {
        String result = statusJsonWithOptions(timeout, BleScanController.nextSessionId(), BleScanOptions.DEFAULT);
        try {
            int status = new JSONObject(result).getInt("status");
            for (Device.Code code : Device.Code.values()) {
                if (code.getValue() == status) {
                    return code;
                }
            }
        } catch (JSONException e) {
        }
        return Device.Code.Failed;
    }

    @Override
    public final Device.Code connect(Context context, String config) throws JSONException {
        if (context == null) {
            LogUtil.e("context is null");
            return Device.Code.NullException;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            LogUtil.e("Not have system feature FEATURE_BLUETOOTH_LE");
            state = Device.ClientState.Unavailable;
            return Device.Code.NotSupport;
        }
        if (bluetoothManager == null && (bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)) == null) {
            LogUtil.e("bluetoothManager is null");
            state = Device.ClientState.Unavailable;
            return Device.Code.Failed;
        }
        if ((bluetoothAdapter = bluetoothManager.getAdapter()) == null) {
            LogUtil.e("bluetoothAdapter is null");
            state = Device.ClientState.Unavailable;
            return Device.Code.Failed;
        }
        this.context = context.getApplicationContext();
        BleScanController controller = scanController;
        if (controller != null) {
            controller.close();
        }
        scanController = new BleScanController(this.context, new ScanEventListener(this, 8));
        if (config != null && config.length() > 0) {
            JSONObject object = new JSONObject(config);
            // requestCodeOpenBluetooth, requestCodeLocationPermission, services and otaServices
            // are required keys, and a missing one throws JSONException. By then the new scan
            // controller is already in place.
            requestCode = object.getInt("requestCodeOpenBluetooth");
            // 必需字段，缺失时抛出 JSONException
            object.getInt("requestCodeLocationPermission");
            services = object.getJSONArray("services");
            JSONArray scanArray = object.optJSONArray("scanServices");
            // Example: with no scanServices array and two services, scanServices gets the two
            // serviceUUID strings in config order.
            scanServices = new String[scanArray == null ? services.length() : scanArray.length()];
            for (int i = 0; i < scanServices.length; i++) {
                scanServices[i] = scanArray == null ? services.getJSONObject(i).getString("serviceUUID") : scanArray.getString(i);
            }
            otaServices = object.getJSONArray("otaServices");
        }
        return Device.Code.Success;
    }

    @Override
    public final Device.Code pairDevice(String name, String address) {
        if (scanController == null) {
            return Device.Code.NotReady;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return Device.Code.ParamError;
        }
        long requestId;
        synchronized (stateLock) {
            // Already connected counts as success and starts nothing new.
            if (state == Device.ClientState.Connected) {
                return Device.Code.Success;
            }
            if (state == Device.ClientState.Connecting || state == Device.ClientState.Disconnecting) {
                return Device.Code.NotReady;
            }
            state = Device.ClientState.Connecting;
            requestId = sessionCounter.incrementAndGet();
        }
        scanController.stopAndExecute(new ConnectRequestTask(this, requestId, name, address));
        return Device.Code.Success;
    }

    @Override
    public final String statusJson(long timeout, long sessionId) {
        return statusJsonWithOptions(timeout, sessionId, BleScanOptions.DEFAULT);
    }

    @Override
    public final String statusJsonWithOptions(long timeout, long sessionId, BleScanOptions options) {
        Device.ClientState currentState = getState();
        if (scanController == null) {
            return scanErrorJson(sessionId, Device.Code.NotReady, "NOT_INITIALIZED");
        }
        if (currentState != Device.ClientState.Connected && currentState != Device.ClientState.Connecting
                && currentState != Device.ClientState.Disconnecting) {
            // Scanning is set before start so that getState reports it during the call. If the
            // controller is no longer active afterwards and nothing else has changed state, the
            // client falls back to Ready.
            Device.ClientState scanningState = state = Device.ClientState.Scanning;
            String result = scanController.start(timeout, sessionId, scanServices, options);
            if (!scanController.isActive() && state == scanningState) {
                state = Device.ClientState.Ready;
            }
            return result;
        }
        return scanErrorJson(sessionId, Device.Code.NotReady, "CONNECTION_BUSY");
    }

    @Override
    public final void disconnect() {
        sessionCounter.incrementAndGet();
        handler.removeCallbacks(connectTimeoutTask);
        state = Device.ClientState.Ready;
        resetConnection();
        ClientStatusListener currentListener = listener;
        if (currentListener != null) {
            StatusCallbackAdapter adapter = (StatusCallbackAdapter) currentListener;
            JSONObject object = new JSONObject();
            String statusJson = TelmenoManager.toStatusJsonString(1);
            try {
                object.put("status", 0);
                statusJson = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.manager.onAllTelmenoListenersResponse(203, statusJson);
        }
    }

    @Override
    public final String readConfigJson() throws JSONException {
        JSONArray array = new JSONArray();
        int value = Device.Code.Success.getValue();
        try {
            BluetoothAdapter adapter = bluetoothAdapter;
            for (BluetoothDevice device : adapter == null ? Collections.<BluetoothDevice>emptySet() : adapter.getBondedDevices()) {
                JSONObject object = new JSONObject();
                object.put("name", device.getName());
                object.put("deviceId", device.getAddress());
                array.put(object);
            }
        } catch (SecurityException e) {
            SecurityErrorLogger.logSecurityException(e, new StringBuilder("getBondeDevices 缺少蓝牙权限: "));
            value = Device.Code.GrantingLocationPermission.getValue();
        }
        JSONObject object = new JSONObject();
        object.put("status", value);
        object.put("devices", array);
        return object.toString();
    }

    @Override
    public final String getName() {
        return deviceName;
    }

    /**
     * The product is known by the advertised name, so the name is given.
     */
    @Override
    public final String getVersion() {
        return deviceName;
    }

    @Override
    public final String getAddress() {
        int value;
        if (getActivity() != null && !PermissionHelp.checkBlueOrLocationPermission(getActivity())) {
            PermissionHelp.requestBlueOrLocationPermissions(getActivity());
            value = Device.Code.Failed.getValue();
        } else {
            boolean requested = false;
            try {
                BluetoothGatt currentGatt = gatt;
                requested = currentGatt != null && currentGatt.readRemoteRssi();
            } catch (SecurityException e) {
                SecurityErrorLogger.logSecurityException(e, new StringBuilder("getRssi 缺少蓝牙权限: "));
            }
            if (requested) {
                value = Device.Code.Success.getValue();
            } else {
                value = Device.Code.Failed.getValue();
                LogUtil.e("Get RSSI failed.");
            }
        }
        return "{\"status\":" + value + "}";
    }

    @Override
    public final Device.ClientState getState() {
        try {
            if (state == null) {
                state = Device.ClientState.Unknown;
            } else {
                if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || bluetoothManager == null) {
                    state = Device.ClientState.Unavailable;
                } else {
                    BluetoothAdapter adapter = bluetoothAdapter;
                    if (adapter != null) {
                        if (adapter.isEnabled()) {
                            state = state.ordinal() < Device.ClientState.Ready.ordinal() ? Device.ClientState.Ready : state;
                        } else {
                            state = Device.ClientState.NotReady;
                        }
                    } else {
                        state = Device.ClientState.Unavailable;
                    }
                }
            }

        } catch (Exception e) {
            state = Device.ClientState.Unknown;
        }
        return state;
    }

    @Override
    public final boolean isConnected() {
        if (state == Device.ClientState.Connected) {
            String name = deviceName;
            if (name == null) {
                return false;
            }
            return name.toLowerCase().contains("3210".toLowerCase()) || deviceName.toLowerCase().contains("3110".toLowerCase())
                    || deviceName.toLowerCase().contains("3310".toLowerCase()) || deviceName.toLowerCase().contains("3360".toLowerCase())
                    || deviceName.toLowerCase().contains("3390".toLowerCase())
                    || deviceName.toLowerCase().contains("3210Pro".toLowerCase())
                    || deviceName.toLowerCase().contains("7000".toLowerCase())
                    || deviceName.toLowerCase().contains("7610 Pro".toLowerCase())
                    || deviceName.toLowerCase().contains("ANCEL BD200".toLowerCase())
                    || deviceName.toLowerCase().contains("ANCEL BD200 Pro".toLowerCase())
                    || deviceName.toLowerCase().contains("BD200 Pro".toLowerCase())
                    || deviceName.toLowerCase().contains("BD200".toLowerCase())
                    || deviceName.toLowerCase().contains("ANCEL BD310".toLowerCase())
                    || deviceName.toLowerCase().contains("BD310".toLowerCase()) || deviceName.toLowerCase().contains("O02".toLowerCase())
                    || deviceName.toLowerCase().contains("DAS1026".toLowerCase())
                    || deviceName.toLowerCase().contains("AD710".toLowerCase())
                    || deviceName.toLowerCase().contains("AD720".toLowerCase())
                    || deviceName.toLowerCase().contains("DM5900".toLowerCase()) || deviceName.toLowerCase().contains("D03".toLowerCase())
                    || deviceName.toLowerCase().contains("B03".toLowerCase()) || deviceName.toLowerCase().contains("F03".toLowerCase())
                    || deviceName.toLowerCase().contains("BT03".toLowerCase())
                    || deviceName.toLowerCase().contains("OM170-1".toLowerCase())
                    || deviceName.toLowerCase().contains("OM170-2".toLowerCase())
                    || deviceName.toLowerCase().contains("OM170-3".toLowerCase())
                    || deviceName.toLowerCase().contains("MotoPhix100".toLowerCase())
                    || deviceName.toLowerCase().contains("M500".toLowerCase()) || deviceName.toLowerCase().contains("100".toLowerCase());
        }
        return false;
    }

    @Override
    public final void requestEnable() {
        if (getActivity() != null && !PermissionHelp.checkBlueOrLocationPermission(getActivity())) {
            PermissionHelp.requestBlueOrLocationPermissions(getActivity());
            return;
        }
        if (getActivity() != null) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            getActivity().startActivityForResult(intent, requestCode);
            return;
        }
        if (context != null) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public final void release() {
        sessionCounter.incrementAndGet();
        BleScanController controller = scanController;
        if (controller != null) {
            controller.close();
        }
        stopScanLoop();
        resetConnection();
        handler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
    }

    /**
     * Stops the loop started by describeCode. A scanTask already running on the handler thread is
     * not interrupted, but the cleared scanning flag is visible to it.
     */
    public final String stopScanLoop() {
        scanning = false;
        handler.removeCallbacks(scanTask);
        return "{\"status\":" + Device.Code.Success.getValue() + "}";
    }

    @Override
    public final void reset() {
        BleScanController controller = scanController;
        if (controller != null) {
            controller.stop();
        }
        if (state == Device.ClientState.Scanning) {
            state = Device.ClientState.Ready;
        }
    }

    /**
     * 连接指定的地址设备
     *
     * @param address 蓝牙 MAC 地址
     */
    public final Device.Code connectDevice(long requestId, String name, String address) {
        deviceName = name;
        final Device.ClientState currentState = getState();
        // getState has already raised Connecting to Ready or kept it, so those states fall to
        // default and continue.
        switch (currentState) {
            case Unavailable:
                return Device.Code.NotSupport;
            case NotReady:
            case Disconnecting:
                return Device.Code.NotReady;
            case Connected:
                return Device.Code.Success;
            default:
                break;
        }
        writeCharacteristic = null;
        writeNoResponseCharacteristic = null;
        readCharacteristic = null;
        notifyCharacteristic = null;
        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which is
            // reported as ParamError.
            device = bluetoothAdapter == null ? null : bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            LogUtil.e("无效蓝牙地址: " + address);
            return Device.Code.ParamError;
        } catch (SecurityException e) {
            SecurityErrorLogger.logSecurityException(e, new StringBuilder("连接蓝牙缺少权限: "));
            return Device.Code.GrantingLocationPermission;
        }
        if (device == null) {
            LogUtil.e("Can't get remote bluetooth device");
            return Device.Code.Failed;
        }
        synchronized (stateLock) {
            if (requestId != sessionCounter.get()) {
                return Device.Code.CmdCanced;
            }
            state = Device.ClientState.Connecting;
        }
        // Closes any earlier connection before opening a new one, so only one handle is ever live.
        // This happens after Connecting is claimed, because resetConnection does not change state.
        resetConnection();
        writeCharacteristic = null;
        writeNoResponseCharacteristic = null;
        readCharacteristic = null;
        notifyCharacteristic = null;
        indicateCharacteristic = null;
        otaWriteCharacteristic = null;
        otaReadCharacteristic = null;
        BluetoothGatt newGatt;
        try {
            // autoConnect false asks for a direct connection attempt. TRANSPORT_LE forces the LE
            // link, even for dual-mode devices.
            newGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            // State returns to Ready only if this request is still current, so a newer attempt's
            // state is never overwritten.
            if (requestId == sessionCounter.get()) {
                state = Device.ClientState.Ready;
            }
            SecurityErrorLogger.logSecurityException(e, new StringBuilder("connectGatt 缺少权限: "));
            return Device.Code.GrantingLocationPermission;
        } catch (Exception e) {
            if (requestId == sessionCounter.get()) {
                state = Device.ClientState.Ready;
            }
            LogUtil.e("connectGatt 异常: " + e.getMessage());
            return Device.Code.Failed;
        }
        synchronized (stateLock) {
            if (requestId != sessionCounter.get()) {
                closeGatt(newGatt);
                return Device.Code.CmdCanced;
            }
            // Published under stateLock together with the id check, so disconnect cannot slip in
            // between the check and the assignment.
            gatt = newGatt;
        }
        if (newGatt == null) {
            if (requestId == sessionCounter.get()) {
                state = Device.ClientState.Ready;
            }
            LogUtil.e("Can't get remote bluetooth device");
            return Device.Code.Failed;
        }
        handler.removeCallbacks(connectTimeoutTask);
        handler.postDelayed(connectTimeoutTask, 10000);
        return Device.Code.Success;
    }

    /**
     * Queues a retry of one chunk on the handler thread and replaces any earlier retry still
     * pending for the same characteristic. The data is cloned so that later changes to the
     * caller's array cannot alter what is retried. It does nothing for a stale connection.
     */
    public final void scheduleWriteRetry(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        if (!isCurrentGatt(gatt)) return;
        Runnable existing = pendingWrites.remove(characteristic);
        if (existing != null) {
            handler.removeCallbacks(existing);
        }
        WriteRetryTask retryTask = new WriteRetryTask(this, gatt, characteristic, data.clone());
        pendingWrites.put(characteristic, retryTask);
        handler.post(retryTask);
    }

    /**
     * Entry point for the discovery callback. Results for a replaced connection are dropped, and a
     * malformed service config gets the same failure handling as missing characteristics, reported
     * as "Invalid service configuration.".
     */
    public static void onServicesDiscovered(BleDeviceClient client, BluetoothGatt gatt) {
        if (!client.isCurrentGatt(gatt)) return;
        try {
            client.setupCharacteristics(gatt);
        } catch (JSONException e) {
            LogUtil.e("解析服务配置失败: " + e.getMessage());
            Device.Code.JsonException.getValue();
            if (!client.isCurrentGatt(gatt)) {
                closeGatt(gatt);
            } else {
                client.resetConnection();
                client.state = Device.ClientState.Ready;
                if (client.listener != null) client.listener.onError("Invalid service configuration.");
            }
        }
    }

    /**
     * Removes the entry only if it still maps to this task, so a finishing retry cannot drop a
     * newer one scheduled for the same characteristic after it. The check and removal happen under
     * the map's lock.
     */
    public static void removePendingWrite(BleDeviceClient client, BluetoothGattCharacteristic characteristic, WriteRetryTask task) {
        synchronized (client.pendingWrites) {
            if (client.pendingWrites.get(characteristic) == task) {
                client.pendingWrites.remove(characteristic);
            }
        }
    }

}

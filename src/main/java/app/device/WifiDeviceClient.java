/*
 * Acts as the DeviceClient for a Wi-Fi OBD adapter. connect only looks up the WifiManager and
 * marks the client Ready, while pairDevice opens the TCP link on a NettyClientThread and reports
 * the outcome through connectListener. transceive sends text on the current NettyClient and
 * collects what arrives in reader's queue until the receive listener decides. stop() on another
 * thread can end that wait through the shared busy flag. startScan does not use the link; it opens
 * a short socket of its own to the same address.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import app.bluetooth.DeviceClient;
import app.bluetooth.ClientListener;
import app.bluetooth.ClientStatusListener;
import app.bluetooth.ReceiveStatusListener;
import app.clibrary.handler.DeviceSession;
import app.netty.NettyClient;
import app.netty.NettyClientThread;
import app.sdk.bridge.StatusCallbackAdapter;

import com.telmeno.device.Device;
import com.telmeno.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Client of a Wi-Fi OBD adapter: a TCP link (NettyClient) over which commands go out as text and
 * the adapter's text answers come back through reader.
 */
public class WifiDeviceClient extends DeviceClient {
    public static WifiDeviceClient instance;

    public Activity activity;
    public WifiManager wifiManager;
    /**
     * Told when the link comes up or fails.
     */
    public ClientListener connectListener;
    /**
     * Text the adapter sent, in arrival order.
     */
    public final Reader reader = new Reader();

    private ClientStatusListener listener;
    private NettyClient client;
    /**
     * Set by transceive while it waits and cleared by stop() and on every exit of transceive, so
     * stop() ends a pending wait early.
     */
    private volatile boolean busy = false;
    /**
     * What getState reports while no link is open; it stays Unknown until connect runs.
     */
    private volatile Device.ClientState state = Device.ClientState.Unknown;

    public static final class Reader {
        public final LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public Device.Code connect(Context context, String address) throws JSONException {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        state = Device.ClientState.Ready;
        return Device.Code.Success;
    }

    /**
     * Opens the TCP link in the background; connectListener hears how it went.
     */
    @Override
    public Device.Code pairDevice(String name, String address) {
        // An open link is kept and reported as Success without reconnecting.
        if (isConnected()) {
            return Device.Code.Success;
        }
        state = Device.ClientState.Connecting;
        // Any earlier client is disconnected before it is replaced, so two links never run at
        // once. Success here only means the attempt started; connectListener hears the real result
        // later.
        NettyClient previous = client;
        if (previous != null) {
            previous.disconnect();
        }
        client = new NettyClient(this);
        new NettyClientThread(client).start();
        return Device.Code.Success;
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
        busy = false;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(ClientStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "Wi-Fi OBD adapter";
    }

    @Override
    public String getAddress() {
        // Host and port come from the system properties telmeno.adapter.host and
        // telmeno.adapter.port, and default to localhost:35000. startScan splits this string on
        // ':' to get them back.
        return System.getProperty("telmeno.adapter.host", "localhost") + ":" + Integer.getInteger("telmeno.adapter.port", 35000);
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String readConfigJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", Device.Code.Success.getValue());
        json.put("devices", new JSONArray());
        return json.toString();
    }

    /**
     * The scan asks the adapter at getAddress() for its description (AT@1); when it answers, it is
     * reported as a found device (200, event 0) under that name, in the form the Bluetooth scans use.
     */
    @Override
    public Device.Code startScan(long timeout) {
        String[] address = getAddress().split(":");
        try (Socket socket = new Socket()) {
            // The connect and each read wait at most 2000 ms. A timeout surfaces as IOException,
            // and the scan then returns Failed.
            socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 2000);
            socket.setSoTimeout(2000);
            socket.getOutputStream().write("AT@1\r".getBytes(StandardCharsets.US_ASCII));
            StringBuilder reply = new StringBuilder();
            // Bytes are read one at a time until the '>' prompt or the end of the stream, and each
            // byte is cast straight to a char.
            for (int b; (b = socket.getInputStream().read()) != -1 && b != '>'; ) {
                reply.append((char) b);
            }
            // For a reply of "AT@1\r\rABC\r\r", trimming and splitting on line breaks gives
            // ["AT@1", "ABC"]. The last entry, "ABC", becomes the device name.
            String[] lines = reply.toString().trim().split("[\r\n]+");
            // The listener must be a StatusCallbackAdapter; any other type throws
            // ClassCastException, which the catch below does not handle.
            JSONObject found = new JSONObject().put("name", lines[lines.length - 1]).put("deviceId", getAddress());
            ((StatusCallbackAdapter) listener).manager.onAllTelmenoListenersResponse(200,
                    new JSONObject().put("status", 0).put("event", 0).put("device", found).toString());
            return Device.Code.Success;
        } catch (IOException | JSONException e) {
            return Device.Code.Failed;
        }
    }

    /**
     * There is no scan to stop: a stop-scan (201) leaves the link as it is.
     */
    @Override
    public void release() {
    }

    /**
     * Closes the link; only a link that was open is reported closed (203).
     */
    @Override
    public void disconnect() {
        NettyClient current = client;
        // The field is cleared before closing, so isConnected and transceive see no link from this
        // point on.
        client = null;
        state = Device.ClientState.Ready;
        if (current != null) {
            // The open state is read before disconnect() runs, so the report reflects the link as
            // it was before closing.
            boolean wasOpen = current.isConnected;
            current.disconnect();
            if (wasOpen && connectListener != null) {
                connectListener.initDeviceAndReply();
            }
        }
    }

    @Override
    public boolean isConnected() {
        NettyClient current = client;
        return current != null && current.isConnected;
    }

    @Override
    public Device.ClientState getState() {
        // While a link is open, Connected takes precedence over the stored state.
        return isConnected() ? Device.ClientState.Connected : state;
    }

    /**
     * Sends data as text and collects the answer until the receive listener calls it complete (105)
     * or cancelled (107), stop() is called, or timeout ms pass; a 104 answer sends once more.
     * Without a listener the first text that arrives is the answer. Null when nothing usable came.
     */
    @Override
    public byte[] transceive(long timeout, byte[] data, ReceiveStatusListener rule, Device.ReceiveType receiveType) {
        NettyClient current = client;
        if (current == null || data == null || data.length == 0) {
            return null;
        }
        // The queue is emptied before sending, so text left over from an earlier exchange is not
        // taken as this answer.
        reader.messageQueue.clear();
        List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
        String text = new String(data, StandardCharsets.UTF_8);
        if (!current.send(text)) {
            return null;
        }
        busy = true;
        boolean resent = false;
        long start = System.currentTimeMillis();
        try {
            // The first argument is used as a timeout in milliseconds. For example, DeviceSession
            // passes 6000, which allows 6 s.
            while (busy && System.currentTimeMillis() - start < timeout) {
                // A stop request is consumed by resetting it to 0, and the exchange ends with the
                // one-byte answer {1} rather than null.
                if (DeviceSession.stopRequest == 1) {
                    DeviceSession.stopRequest = 0;
                    return new byte[]{1};
                }
                // Each poll waits only 5 ms, so the stop request, busy and the timeout are
                // rechecked at short intervals.
                String part = reader.messageQueue.poll(5, TimeUnit.MILLISECONDS);
                if (part == null) {
                    continue;
                }
                received.add(part.getBytes(StandardCharsets.UTF_8));
                if (rule == null) {
                    return concat(received);
                }
                // The listener sees every part received so far on each call. A null status counts
                // as 0, which matches no case, so the loop keeps waiting.
                String status = rule.updateReceiveStatus(receiveType, received, null);
                int code = status == null ? 0 : new JSONObject(status).optInt("status");
                if (code == Device.ReceiveStatus.Complete.getValue()) {
                    return concat(received);
                } else if (code == Device.ReceiveStatus.Cancel.getValue()) {
                    return null;
                } else if (code == Device.ReceiveStatus.WriteAgain.getValue() && !resent) {
                    resent = true;
                    received.clear();
                    current.send(text);
                }
            }
            LogUtil.w("read timeout");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        } finally {
            // busy is cleared on every exit, so a later stop() has no stale wait to end.
            busy = false;
        }
        return null;
    }

    private static byte[] concat(List<byte[]> parts) {
        // The list is locked while it is iterated, as a synchronized list requires. For example,
        // parts of 3 and 2 bytes join into 5 bytes in arrival order.
        synchronized (parts) {
            int length = 0;
            for (byte[] part : parts) {
                length += part.length;
            }
            byte[] all = new byte[length];
            int index = 0;
            for (byte[] part : parts) {
                System.arraycopy(part, 0, all, index, part.length);
                index += part.length;
            }
            return all;
        }
    }

    @Override
    public String describeCode(int status) {
        // Every status gives the same text, carrying the NotSupport code.
        return "{\"status\":" + Device.Code.NotSupport.getValue() + "}";
    }
}

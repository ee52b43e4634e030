package app.bluetooth;

import android.app.Activity;
import android.content.Context;

import com.telmeno.device.BleScanOptions;
import com.telmeno.device.Device.ClientState;
import com.telmeno.device.Device.Code;
import com.telmeno.device.Device.ReceiveType;

import org.json.JSONException;

import unnamed.LogTextFormatter;

/**
 * This is the common base for the classic, BLE and Wi-Fi clients that ClientFactory creates.
 */
public abstract class DeviceClient {

    public abstract Code connect(Context context, String address) throws JSONException;
    public abstract Code pairDevice(String address, String pin);
    public abstract void reset();
    /**
     * Asks the user to switch the radio on; clients that need no such step do nothing.
     */
    public void requestEnable() {
    }
    public abstract void stop();

    /**
     * By default release is just a disconnect; subclasses may override it to free more.
     */
    public void release() {
        disconnect();
    }

    public abstract void attach(Activity activity);
    public abstract void setListener(ClientStatusListener listener);

    public abstract String getName();
    public abstract String getAddress();
    public abstract String getVersion();
    public abstract String readConfigJson() throws JSONException;
    public abstract Code startScan(long timeout);

    public abstract void disconnect();
    public abstract boolean isConnected();
    public abstract ClientState getState();

    public abstract byte[] transceive(long cmd, byte[] data, ReceiveStatusListener rule, ReceiveType receiveType);


    public String statusJson(long id, long cmd) {
        // The status value comes from startScan(id), and cmd is appended after the sessionId key.
        return LogTextFormatter.appendAndClose(new StringBuilder("{\"status\":").append(startScan(id).getValue()).append(",\"sessionId\":"), "}",
                cmd);
    }

    public String statusJsonWithOptions(long id, long cmd, BleScanOptions options) {
        // The options are ignored here, so the result is the same as statusJson(id, cmd).
        return statusJson(id, cmd);
    }

    public abstract String describeCode(int status);

}

/*
 * Turns discovery and connection outcomes into listener calls and drives the fallback search,
 * running on the looper chosen by ClassicDeviceClient's constructor. Message 501 handles one
 * search round at a time, restarting discovery every 5 seconds for up to three rounds. Message 503
 * ends a user scan. Messages 505, 506 and 507 set mode and call DeviceCommandResponder the same
 * way ReadDataHandler's 3, 4 and 5 do. All state lives in ClassicDeviceClient's static fields.
 */
package app.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmeno.dal.detail.ScanEventOneBean;

import app.sdk.bridge.DeviceCommandResponder;

public final class DiscoveryHandler extends Handler {
    public DiscoveryHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 507: {
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.mode = 0;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDeviceAndReply();
                break;
            }
            case 506: {
                String reason = (String) msg.obj;
                // Resets the fallback state even when there is no listener, so any later 501 is
                // ignored.
                ClassicDeviceClient.discoveryRound = 0;
                ClassicDeviceClient.targetFound = false;
                ClassicDeviceClient.retryCount = 0;
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.mode = 0;
                ClassicDeviceClient.reportPending = false;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDeviceWithMessage(0, reason);
                break;
            }
            case 505: {
                ClassicDeviceClient.discoveryRound = 0;
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.mode = 1;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDevice();
                break;
            }
            case 504: {
                // not forwarded to the listener
                break;
            }
            case 503: {
                // Acts once per scan; a second 503 after the flag is cleared does nothing.
                if (!ClassicDeviceClient.discovering) break;
                ClassicDeviceClient.discovering = false;
                ScanEventOneBean scanEventOneBean = new ScanEventOneBean();
                scanEventOneBean.setStatus(0).setEvent(1).setDevices(ClassicDeviceClient.foundDevices);
                ClassicDeviceClient.gson.toJson(scanEventOneBean);
                break;
            }
            case 502: {
                // not forwarded to the listener
                break;
            }
            case 501: {
                // A 501 arriving after the search ended or after a connection succeeded, both of
                // which reset the round to 0, is ignored.
                if (ClassicDeviceClient.discoveryRound == 0) break;
                ++ClassicDeviceClient.retryCount;
                // Trace: the first failure starts discovery and posts 501 for 5 s. The 501s at 5 s
                // and 10 s raise the count to 1 and 2 and restart discovery; the one at 15 s
                // reaches 3 and gives up.
                if (ClassicDeviceClient.retryCount != 3) {
                    ClassicDeviceClient.adapter.startDiscovery();
                    ClassicDeviceClient.handler.postDelayed(new DiscoveryRoundTask(), 5000L);
                    break;
                }
                // give up after three discovery rounds
                ClassicDeviceClient.retryCount = 0;
                ClassicDeviceClient.discoveryRound = 0;
                if (ClassicDeviceClient.targetFound) {
                    if (ClassicDeviceClient.listener == null) break;
                    ClassicDeviceClient.reportPending = false;
                    ((DeviceCommandResponder) ClassicDeviceClient.listener).initDeviceWithMessage(2, (String) msg.obj);
                    break;
                }
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.reportPending = false;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDeviceWithMessage(1, (String) msg.obj);
                break;
            }
        }
        super.handleMessage(msg);
    }
}

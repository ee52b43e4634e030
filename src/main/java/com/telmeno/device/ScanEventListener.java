package com.telmeno.device;

import app.bluetooth.ClientStatusListener;
import app.bluetooth.ConnectionCallback;
import app.sdk.bridge.DeviceIdResponder;
import app.sdk.bridge.StatusCallbackAdapter;

/**
 * The scan-listener role of ui.test.TestTaskCallback (ids 8 and 9), whose other roles need
 * library internals: forwards a scan event as response 200 of the manager behind target.
 */
public final class ScanEventListener implements BleScanController.Listener {
    public final int caseId;
    public final Object target;

    public ScanEventListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onEvent(String result, boolean sessionEnded) {
        switch (this.caseId) {
            // State moves to Ready only when sessionEnded is true and the client is still Scanning.
            case 8:
                BleDeviceClient bleDeviceClient = (BleDeviceClient) this.target;
                if (sessionEnded && bleDeviceClient.state == Device.ClientState.Scanning) {
                    bleDeviceClient.state = Device.ClientState.Ready;
                }
                ClientStatusListener clientListener = bleDeviceClient.listener;
                if (clientListener != null) {
                    ((StatusCallbackAdapter) clientListener).manager.onAllTelmenoListenersResponse(200, result);
                }
                return;
            default:
                ConnectionCallback connectionCallback = ((BleDeviceManager) this.target).callback;
                if (connectionCallback != null) {
                    ((DeviceIdResponder) connectionCallback).manager.onAllTelmenoListenersResponse(200, result);
                }
        }
    }
}

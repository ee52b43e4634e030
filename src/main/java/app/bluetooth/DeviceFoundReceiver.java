/*
 * Handles discovery broadcasts for ClassicDeviceClient in two independent passes over the same
 * intent. While reportPending is set after a failed connection, a device whose name equals
 * targetName marks targetFound. If it also has targetAddress, it replaces any connection attempt
 * with a new ConnectThread. While a user scan runs, each new address is sent to the discovery
 * handler as a 502 JSON event and added to foundDevices, which DiscoveryHandler's 503 summarizes.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telmeno.dal.detail.ScanEventOneBean;
import com.telmeno.dal.detail.ScanEventZeroBean;

import java.io.IOException;
import java.util.ArrayList;

public final class DeviceFoundReceiver extends BroadcastReceiver {
    /**
     * The client whose targetName and targetAddress are compared; the flags and lists come from
     * its static fields.
     */
    public final ClassicDeviceClient scanner;

    public DeviceFoundReceiver(ClassicDeviceClient scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ClassicDeviceClient.reportPending && "android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // Devices without a name are ignored. Returning here also skips the scan pass below,
            // which applies the same rule.
            if (device == null || device.getName() == null) {
                return;
            }
            String name = device.getName();
            String address = device.getAddress();
            if (name.equals(scanner.targetName)) {
                // A name match alone is recorded, so that after three rounds DiscoveryHandler
                // reports code 2 (name seen) rather than 1.
                ClassicDeviceClient.targetFound = true;
                if (address.equals(scanner.targetAddress)) {
                    BluetoothService bluetoothService = ClassicDeviceClient.service;
                    // Same teardown as pairDevice under the service lock. A pending ConnectThread
                    // (state 2) and any ConnectedThread are closed before the new attempt sets
                    // state 2 again.
                    synchronized (bluetoothService) {
                        if (bluetoothService.state == 2) {
                            ConnectThread connectThread = bluetoothService.connectThread;
                            if (connectThread != null) {
                                try {
                                    connectThread.socket.close();
                                } catch (IOException e) {
                                }
                                bluetoothService.connectThread = null;
                            }
                        }
                        ConnectedThread connectedThread = bluetoothService.connectedThread;
                        if (connectedThread != null) {
                            try {
                                connectedThread.socket.close();
                            } catch (IOException e) {
                            }
                            bluetoothService.connectedThread = null;
                        }
                        (bluetoothService.connectThread = new ConnectThread(bluetoothService, device)).start();
                        bluetoothService.setState(2);
                    }
                }
            }
        }
        // Runs after the reconnect pass, so one device can both trigger a reconnect and be listed
        // in a scan.
        if (ClassicDeviceClient.discovering && "android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (device == null || device.getName() == null) {
                return;
            }
            String name = device.getName();
            String address = device.getAddress();
            int i = 0;
            // Linear check by device id. Each address is reported once per scan, because startScan
            // clears the list.
            while (true) {
                ArrayList<ScanEventOneBean.device> foundDevices = ClassicDeviceClient.foundDevices;
                if (i >= foundDevices.size()) {
                    ScanEventZeroBean.device foundDevice = new ScanEventZeroBean.device();
                    foundDevice.setName(name).setDeviceId(address);
                    ScanEventZeroBean bean = new ScanEventZeroBean();
                    bean.setStatus(0).setEvent(0).setDevice(foundDevice);
                    String json = ClassicDeviceClient.gson.toJson(bean);
                    Message message = new Message();
                    // Message 502 carries a single device as ScanEventZeroBean JSON with status 0
                    // and event 0.
                    message.what = 502;
                    message.obj = json;
                    ClassicDeviceClient.handler.sendMessage(message);
                    ScanEventOneBean.device listedDevice = new ScanEventOneBean.device();
                    listedDevice.setName(name);
                    listedDevice.setDeviceId(address);
                    foundDevices.add(listedDevice);
                    return;
                }
                // already reported
                if (foundDevices.get(i).getDeviceId().equals(address)) {
                    return;
                }
                ++i;
            }
        }
    }
}

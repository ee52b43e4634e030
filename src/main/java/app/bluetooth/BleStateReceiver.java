/*
 * Ends or stops BLE scanning when the screen turns off or the Bluetooth adapter turns off, acting
 * on the controller's pending scan session. Screen-off ends only a session not marked background;
 * with no session, it stops a running foreground platform scan.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.device.BleScanController;
import com.telmeno.device.Device.Code;

/**
 * 屏幕与蓝牙状态广播监听
 */
public final class BleStateReceiver extends BroadcastReceiver {
    public final BleScanController controller;

    public BleStateReceiver(BleScanController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The session is read once, so both branches act on the same snapshot.
        ScanSession session = controller.pendingSession.get();
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 息屏时结束非后台扫描
            if (session != null && !session.options.background) controller.endSession(session,
                        Code.CmdCanced, "SCREEN_OFF", 0, 0L, true);
            else if (session == null && controller.scanCallback != null && !controller.background) controller.stopPlatformScan();
        } else {
            // An intent without EXTRA_STATE gives ERROR, which matches neither off state, so
            // nothing happens.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                BluetoothAdapter adapter = controller.getBluetoothAdapter();
                if (adapter != null) {
                    // If the adapter still reports enabled, the broadcast is ignored and scanning
                    // continues; a SecurityException from isEnabled falls through and the radio is
                    // treated as off.
                    try {
                        if (adapter.isEnabled()) {
                            return;
                        }
                    } catch (SecurityException ignored) {
                    }
                }
                if (session != null) controller.endSession(session, Code.NotReady, "BLUETOOTH_OFF", 0, 0L, true);
                else controller.stopPlatformScan();
            }
        }
    }
}

/*
 * Bundles several unrelated callback roles into one object: a critical section run under a
 * SynchronizationGuard, an activity-result callback, an accessibility command and a BLE scan event
 * listener. The constructor stores an untyped target and a caseId. Each interface method switches
 * on that caseId to choose what the target is cast to and which call is made. A method whose
 * chosen branch expects a different target type throws ClassCastException, so one instance is only
 * usable in the roles that match its target. perform is the one method that ignores caseId.
 */
package com.telmeno.telmeno.ui.test;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.bluetooth.ClientStatusListener;
import app.bluetooth.ConnectionCallback;

import app.sdk.bridge.DeviceIdResponder;
import app.sdk.bridge.StatusCallbackAdapter;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.device.BleDeviceManager;
import com.telmeno.device.BleScanController;
import com.telmeno.device.Device;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.king.camera.scan.BaseCameraScanActivity;
import com.king.camera.scan.BaseCameraScanFragment;

public final class TestTaskCallback implements ActivityResultCallback, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, BleScanController.Listener {
    public final int caseId;
    public final Object target;

    public TestTaskCallback(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // The value of the chosen call is returned unchanged. Cases 1, 2 and 3 call
        // EventStore.cleanUp, ClientHealthMetricsStore.loadClientMetrics and Uploader.c; every
        // other value, including 0, passes the target to WorkInitializer.a.
        switch (this.caseId) {
            case 1:
                return ((EventStore) this.target).cleanUp();
            case 2:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 3:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Case 0 expects an ActivityResult for TestActivity's download handler. Case 6 and the
        // default both expect a Boolean camera-permission answer, sent to a scan activity or a
        // scan fragment respectively.
        switch (this.caseId) {
            case 0:
                TestActivity.onDownloadResult((TestActivity) this.target, (ActivityResult) obj);
                return;
            case 6:
                ((BaseCameraScanActivity) this.target).requestCameraPermissionResult((Boolean) obj);
                return;
            default:
                ((BaseCameraScanFragment) this.target).requestCameraPermissionResult((Boolean) obj);
                return;
        }
    }

    @Override // com.telmeno.device.BleScanController.Listener
    public void onEvent(String str, boolean z) {
        // Case 8 treats the target as a BleDeviceClient, and any other caseId treats it as a
        // BleDeviceManager. On both paths str is passed with status 200 to a manager reached
        // through the client's listener or the manager's callback.
        switch (this.caseId) {
            case 8:
                BleDeviceClient bleDeviceClient = (BleDeviceClient) this.target;
                // Only a successful event moves a client that is still Scanning to Ready; a failed
                // event, or a client in any other state, leaves the state as it was.
                if (z && bleDeviceClient.state == Device.ClientState.Scanning) {
                    bleDeviceClient.state = Device.ClientState.Ready;
                }
                // If no listener is attached, the event is dropped after the state check. A
                // listener that is not a StatusCallbackAdapter makes the cast throw.
                ClientStatusListener clientListener2 = bleDeviceClient.listener;
                if (clientListener2 != null) {
                    if (z) {
                        ((StatusCallbackAdapter) clientListener2).manager.onAllTelmenoListenersResponse(200, str);
                        return;
                    } else {
                        ((StatusCallbackAdapter) clientListener2).manager.onAllTelmenoListenersResponse(200, str);
                        return;
                    }
                }
                return;
            default:
                // A null callback drops the event. Otherwise the callback must be a
                // DeviceIdResponder, and z is not consulted on this path.
                ConnectionCallback connectionCallback = ((BleDeviceManager) this.target).callback;
                if (connectionCallback != null) {
                    DeviceIdResponder deviceIdResponder = (DeviceIdResponder) connectionCallback;
                    deviceIdResponder.manager.onAllTelmenoListenersResponse(200, str);
                    return;
                }
                return;
        }
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The target must be a BottomSheetDragHandleView, and the boolean returned by
        // BottomSheetDragHandleView.a is returned as the command's result.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }
}

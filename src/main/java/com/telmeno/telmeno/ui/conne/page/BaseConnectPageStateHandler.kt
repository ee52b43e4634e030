/*
 * Turns a DeviceMessage into a ConnectRenderState for a connection page. render tries the table of
 * common states first and calls the subclass's renderPageState only when that table returns null.
 * baseState fills every field with a default, and each common branch overrides only the fields
 * that differ. renderDeviceReady is a preset device-success view built on baseState for subclasses
 * to reuse.
 */
package com.telmeno.telmeno.ui.conne.page

import android.content.Context
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.DevicesParams
import com.telmeno.telmeno.model.devices.DeviceMessage

/**
 * Maps common connection states to render states; page-specific states are handled by subclasses.
 */
abstract class BaseConnectPageStateHandler(
    val context: Context,
    private val defaultTitleResId: Int
) : ConnectPageStateHandler {
    /**
     * Defaults: manual hint text, connect button, button visible only when isAutoConn2 is off, tag
     * from the state's status, no retry button, no video, and no effects. The default for
     * primaryButtonVisible reads the message's own devicesConnectInfo, which the default parameter
     * may refer to because deviceMessage is declared earlier in the list.
     */
    fun baseState(
        deviceMessage: DeviceMessage,
        titleResId: Int = defaultTitleResId,
        connectText: String? = DevicesParams.manualConnectionHint,
        primaryButtonText: String? = DevicesParams.connectDevice,
        primaryButtonVisible: Boolean = !deviceMessage.devicesConnectInfo.isAutoConn2,
        primaryButtonTag: Int? = deviceMessage.state.status,
        retryButtonVisible: Boolean = false,
        videoType: ConnectVideoType? = null,
        carAnimationVisible: Boolean? = null,
        effects: List<ConnectSideEffect> = emptyList()
    ): ConnectRenderState {
        return ConnectRenderState(
            titleResId = titleResId,
            connectText = connectText,
            primaryButtonText = primaryButtonText,
            primaryButtonVisible = primaryButtonVisible,
            primaryButtonTag = primaryButtonTag,
            retryButtonVisible = retryButtonVisible,
            videoType = videoType,
            carAnimationVisible = carAnimationVisible,
            effects = effects
        )
    }

    /**
     * Shows success text, a disconnect button label and the DEVICE_SUCCESS video, with the
     * ConnectSuccess effect by default. Unlike baseState, its button-visibility default reads
     * DevicesManager.devicesConnectInfo rather than the message's own devicesConnectInfo.
     */
    fun renderDeviceReady(
        deviceMessage: DeviceMessage,
        effects: List<ConnectSideEffect> = listOf(ConnectSideEffect.ConnectSuccess),
        primaryButtonVisible: Boolean = !DevicesManager.devicesConnectInfo.isAutoConn2,
        retryButtonVisible: Boolean = false
    ): ConnectRenderState {
        return baseState(
            deviceMessage = deviceMessage,
            connectText = DevicesParams.successfulDeviceCommunication,
            primaryButtonText = DevicesParams.btDisconnect,
            primaryButtonVisible = primaryButtonVisible,
            retryButtonVisible = retryButtonVisible,
            videoType = ConnectVideoType.DEVICE_SUCCESS,
            carAnimationVisible = false,
            effects = effects
        )
    }

    /**
     * render is final, so a subclass cannot change the rule that common states win over page
     * states.
     */
    final override fun render(deviceMessage: DeviceMessage): ConnectRenderState {
        return renderCommon(deviceMessage) ?: renderPageState(deviceMessage)
    }

    /**
     * Returns null for any state not listed here. For example, START_CONNECT_CAR_STATE and
     * GET_CAR_INFO_SUCCESS_STATE fall through to renderPageState.
     */
    private fun renderCommon(deviceMessage: DeviceMessage): ConnectRenderState? {
        return when (deviceMessage.state) {
            // This branch and the next three force the button visible even when isAutoConn2 is on,
            // unlike the branches that keep the default.
            BluetoothConnectState.NO_LOCATION_PERMISSION -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.openGpsPermissionMessage,
                primaryButtonText = DevicesParams.pleaseOpenGpsPermission,
                primaryButtonVisible = true,
                carAnimationVisible = false
            )

            BluetoothConnectState.NO_LOCATION_SERVICE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.pleaseOpenGpsMessage,
                primaryButtonText = DevicesParams.pleaseOpenGps,
                primaryButtonVisible = true,
                carAnimationVisible = false
            )

            BluetoothConnectState.NO_OPEN_BLUETOOTH -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.homeNotOpenBt,
                primaryButtonText = DevicesParams.connectDevice,
                primaryButtonVisible = true,
                carAnimationVisible = false
            )

            BluetoothConnectState.NO_BLUETOOTH_PERMISSION -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.openNearbyEquipmentPermissionMessage,
                primaryButtonText = DevicesParams.pleaseOpenNearbyEquipmentPermission,
                primaryButtonVisible = true,
                carAnimationVisible = false
            )

            // Both states share one view: the bluetooth_connection title and the DEFAULT video.
            BluetoothConnectState.WAITING_CONNECT_STATE,
            BluetoothConnectState.JOG_CONNECTING_STATE -> baseState(
                deviceMessage = deviceMessage,
                titleResId = R.string.bluetooth_connection,
                connectText = DevicesParams.manualConnectionHintStr,
                primaryButtonText = DevicesParams.connectDevice,
                videoType = ConnectVideoType.DEFAULT,
                carAnimationVisible = false
            )

            // The scan text is read from resources through context each time this state renders.
            BluetoothConnectState.CONNECTING_STATE -> baseState(
                deviceMessage = deviceMessage,
                titleResId = R.string.bluetooth_connection,
                connectText = context.getString(R.string.bt_scan_device),
                primaryButtonText = DevicesParams.btConnectionCentral,
                videoType = ConnectVideoType.DEFAULT,
                carAnimationVisible = false
            )

            // No video type is set here, so videoType stays null.
            BluetoothConnectState.BT_WEAK_SIGNAL_STATE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.homeDeviceWeak,
                primaryButtonText = DevicesParams.btConnectionCentral,
                carAnimationVisible = false
            )

            // Besides the texts, this state asks the page to show the pairing dialog through a
            // single effect.
            BluetoothConnectState.PLEASE_PAIR_FIRST_STATE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.manualConnectionHint,
                primaryButtonText = DevicesParams.connectDevice,
                carAnimationVisible = false,
                effects = listOf(ConnectSideEffect.ShowPleasePairDialog)
            )

            // Same view as the waiting state, plus the no-device dialog effect.
            BluetoothConnectState.NO_DEVICE_DETECTED_STATE -> baseState(
                deviceMessage = deviceMessage,
                titleResId = R.string.bluetooth_connection,
                connectText = DevicesParams.manualConnectionHintStr,
                primaryButtonText = DevicesParams.connectDevice,
                videoType = ConnectVideoType.DEFAULT,
                carAnimationVisible = false,
                effects = listOf(ConnectSideEffect.ShowNoDeviceDetectedDialog)
            )

            // No title, video or effects are set here, so those fields keep their defaults.
            BluetoothConnectState.CONNECT_DEVICE_FAIL_STATE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.manualConnectionHint,
                primaryButtonText = DevicesParams.connectDevice,
                carAnimationVisible = false
            )

            // This is the state the coordinator pushes while it fetches device info again. Here it
            // clears transient dialogs.
            BluetoothConnectState.CONNECT_DEVICE_SUCCESS_STATE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.btGetDeviceInfo,
                primaryButtonText = DevicesParams.btConnectionCentral,
                videoType = ConnectVideoType.DEVICE_GETTING_INFO,
                carAnimationVisible = false,
                effects = listOf(ConnectSideEffect.ClearTransientDialogs)
            )

            // Button visibility here reads DevicesManager.devicesConnectInfo, not the message's
            // own flag, so the two can differ.
            BluetoothConnectState.DISCONNECT_STATE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.manualConnectionHint,
                primaryButtonText = DevicesParams.connectDevice,
                primaryButtonVisible = !DevicesManager.devicesConnectInfo.isAutoConn2,
                videoType = ConnectVideoType.DEFAULT,
                carAnimationVisible = false
            )

            // Same texts as CONNECT_DEVICE_SUCCESS_STATE, but with no video and a failure dialog
            // effect. The retry policy also re-fetches device info for this state.
            BluetoothConnectState.NO_CAR_INFO_SUCCESS_STATE -> baseState(
                deviceMessage = deviceMessage,
                connectText = DevicesParams.btGetDeviceInfo,
                primaryButtonText = DevicesParams.btConnectionCentral,
                carAnimationVisible = false,
                effects = listOf(ConnectSideEffect.ShowGetDeviceInfoFailDialog)
            )

            // Keeps the default texts and button, changing only the video and the car animation.
            BluetoothConnectState.CONNECT_CAR_SUCCESS_STATE -> baseState(
                deviceMessage = deviceMessage,
                videoType = ConnectVideoType.DEVICE_SUCCESS,
                carAnimationVisible = false
            )

            else -> null
        }
    }

    /**
     * Called for every state the common table leaves out, and it must return a non-null state.
     */
    abstract fun renderPageState(deviceMessage: DeviceMessage): ConnectRenderState
}

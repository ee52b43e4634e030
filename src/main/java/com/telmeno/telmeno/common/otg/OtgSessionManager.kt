/*
 * Holds the app's single OTG connection state as a StateFlow, and stores two settings through
 * AppDataStore: the chosen storage root URI and a vehicle language status. Each mark method
 * replaces the whole state value. Some mark methods build a fresh OtgConnectionState and drop
 * earlier fields, while others copy the current one to keep the known device info. Observers
 * collect state, and callers such as the USB receiver read hasPriority, isReady or the device info
 * from the current value.
 */
package com.telmeno.telmeno.common.otg

import android.net.Uri
import com.telmeno.telmeno.model.devices.HandheldDeviceInfoBean
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object OtgSessionManager {
    private const val ROOT_URI_KEY = "otg_root_uri"
    private const val VEHICLE_LANGUAGE_STATUS_KEY = "otg_vehicle_language_status"
    /**
     * Only this object writes the mutable flow, and state exposes it read-only.
     */
    private val _state = MutableStateFlow(OtgConnectionState())
    val state: StateFlow<OtgConnectionState> = _state.asStateFlow()

    fun markAttached() {
        // Builds a fresh state, so device info or a message left from an earlier session is
        // dropped.
        _state.value = OtgConnectionState(status = OtgConnectionStatus.ATTACHED)
    }

    fun markSelectingRoot() {
        // copy keeps deviceInfo and clears any earlier message, and markReading does the same.
        _state.value = _state.value.copy(status = OtgConnectionStatus.SELECTING_ROOT, message = null)
    }

    fun markReading() {
        _state.value = _state.value.copy(status = OtgConnectionStatus.READING, message = null)
    }

    fun markLoginRequired(
        deviceInfo: HandheldDeviceInfoBean?,
        message: String? = null
    ) {
        // A null deviceInfo falls back to the one already held, and both account methods below
        // follow the same rule.
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.LOGIN_REQUIRED,
            deviceInfo = deviceInfo ?: _state.value.deviceInfo,
            message = message
        )
    }

    fun markAccountNotActive(
        deviceInfo: HandheldDeviceInfoBean?,
        message: String? = null
    ) {
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.ACCOUNT_NOT_ACTIVE,
            deviceInfo = deviceInfo ?: _state.value.deviceInfo,
            message = message
        )
    }

    fun markAccountMismatch(
        deviceInfo: HandheldDeviceInfoBean?,
        message: String? = null
    ) {
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.ACCOUNT_MISMATCH,
            deviceInfo = deviceInfo ?: _state.value.deviceInfo,
            message = message
        )
    }

    fun markActivationRequired(deviceInfo: HandheldDeviceInfoBean) {
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.ACTIVATION_REQUIRED,
            deviceInfo = deviceInfo
        )
    }

    fun markDetected(deviceInfo: HandheldDeviceInfoBean) {
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.ATTACHED,
            deviceInfo = deviceInfo
        )
    }

    fun markReady(deviceInfo: HandheldDeviceInfoBean) {
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.READY,
            deviceInfo = deviceInfo
        )
    }

    fun markError(message: String) {
        _state.value = OtgConnectionState(
            status = OtgConnectionStatus.ERROR,
            deviceInfo = _state.value.deviceInfo,
            message = message
        )
    }

    fun hasPriority() =
        _state.value.hasPriority

    fun getSavedRootUri(): Uri? {
        val value = AppDataStore.getData(ROOT_URI_KEY, "")
        // A blank stored string reads as no root, which is how saveRootUri(null) clears the
        // setting.
        return if (value.isBlank()) null else Uri.parse(value)
    }

    fun saveRootUri(uri: Uri?) {
        AppDataStore.putData(ROOT_URI_KEY, uri?.toString().orEmpty())
    }

    fun saveVehicleLanguageStatus(status: Int) {
        AppDataStore.putData(VEHICLE_LANGUAGE_STATUS_KEY, status)
    }

    fun getVehicleLanguageStatus(defaultValue: Int): Int {
        return AppDataStore.getData(VEHICLE_LANGUAGE_STATUS_KEY, defaultValue)
    }

    fun clearLocalizedMessage() {
        // Writes only when a message exists, so status and deviceInfo stay as they are.
        if (_state.value.message != null) {
            _state.value = _state.value.copy(message = null)
        }
    }

    fun isReady() = _state.value.isReady

    fun getCurrentDeviceInfo() = _state.value.deviceInfo

    /**
     * The saved root URI survives unless clearSavedRoot is true.
     */
    fun reset(clearSavedRoot: Boolean = false) {
        _state.value = OtgConnectionState()
        if (clearSavedRoot) saveRootUri(null)
    }

    // Property and call forms other classes use
    val currentDeviceInfo: HandheldDeviceInfoBean? @JvmName("currentDeviceInfoValue") get() = getCurrentDeviceInfo()
    /**
     * JvmName gives these members distinct JVM names, since the getters of currentDeviceInfo and
     * isReady would otherwise clash with getCurrentDeviceInfo() and isReady(), and getState()
     * would clash with the getter of state.
     */
    val isReady: Boolean @JvmName("isReadyValue") get() = isReady()
    @JvmName("stateValue") fun getState(): StateFlow<OtgConnectionState> = state
}

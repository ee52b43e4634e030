/*
 * Runs the USB OTG connection flow for a handheld device: a USB attach, or a restore of a device
 * that is already plugged in, starts a session. The session then either asks the UI to pick a
 * storage root or reuses the saved root. The root is read for device info, which is stored in the
 * database and published to DevicesManager, and the device's activation status is then checked
 * with the backend. Results reach the UI as OtgUiEvent values on a shared flow and as state marks
 * on OtgSessionManager. The flags hasActiveAttachSession, isRootSelectionPending and
 * hasEmittedLoginRequired, together with detectJob, block overlapping attaches and repeated login
 * prompts until onUsbDetached clears them all.
 */
package com.telmeno.telmeno.common.otg

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.db.device.manager.DevicesDBM
import com.telmeno.telmeno.model.devices.DeviceActiveStatusResponse
import com.telmeno.telmeno.model.devices.HandheldDeviceInfoBean
import com.telmeno.telmeno.ui.mydevice.repository.DeviceRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.utils.getStringFromResource

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OtgConnectionViewModel : BaseViewModel() {
    private val otgFileRepository = OtgFileRepository()
    private val deviceRepository = DeviceRepository()
    /**
     * The flow has no replay, so an event emitted while no collector is subscribed is lost; the
     * single extra buffer slot lets one event queue for a slow collector before emit suspends.
     */
    private val _events = MutableSharedFlow<OtgUiEvent>(extraBufferCapacity = 1)

    val events: SharedFlow<OtgUiEvent> = _events.asSharedFlow()

    /**
     * Holds the coroutine started by an attach or restore; it is cancelled by a new attach, by a
     * detach and by cancelRootSelection.
     */
    private var detectJob: Job? = null
    private var hasActiveAttachSession = false
    private var hasEmittedLoginRequired = false
    private var isRootSelectionPending = false
    /**
     * Wall-clock milliseconds of the last accepted attach; onUsbDetached resets it to 0 so the
     * next attach is not debounced.
     */
    private var lastAttachRequestAt = 0L

    /**
     * Any one condition blocks the attach: a session still open, a picker still pending, a detect
     * job still running, or less than ATTACH_EVENT_DEBOUNCE_MS since the last accepted attach. For
     * example, an accept at 10_000 followed by a call at 11_000 gives 1_000 < 1_500, so the call
     * is ignored.
     */
    private fun shouldIgnoreAttach(now: Long): Boolean {
        if (hasActiveAttachSession) {
            return true
        }
        if (isRootSelectionPending) {
            return true
        }
        if (detectJob?.isActive == true) {
            return true
        }
        return now - lastAttachRequestAt < ATTACH_EVENT_DEBOUNCE_MS
    }

    /**
     * Leaves DevicesManager untouched unless its current record is an OTG device, so a device
     * connected another way survives a USB detach.
     */
    private fun clearOtgDeviceConnection() {
        if (!OtgDeviceRecord.isOtgDevice(DevicesManager.bluetoothDevices)) {
            return
        }
        DevicesManager.bluetoothDevices = null
        DevicesManager.sn = ""
        DevicesManager.firmwareVersion = ""
        DevicesManager.deviceConnectState = -2
    }

    /**
     * Returns early if the session was closed. Without a saved root it sets
     * isRootSelectionPending, which makes shouldIgnoreAttach drop further attaches until the UI
     * answers through onRootSelected or cancelRootSelection.
     */
    private suspend fun proceedAfterAttach(context: Context) {
        if (!hasActiveAttachSession) {
            return
        }

        val savedRootUri = OtgSessionManager.getSavedRootUri()
        if (savedRootUri == null) {
            OtgSessionManager.markSelectingRoot()
            isRootSelectionPending = true
            _events.emit(OtgUiEvent.NeedSelectRoot)
        } else {
            readRoot(context, savedRootUri)
        }
    }

    /**
     * A null uri means the picker returned nothing and is reported as an error. Both flags are
     * cleared first, so either outcome ends the pending state.
     */
    fun onRootSelected(context: Context, uri: Uri?) {
        isRootSelectionPending = false
        hasEmittedLoginRequired = false
        if (uri == null) {
            OtgSessionManager.markError(getStringFromResource(R.string.otg_select_file_cancel_tips))
            viewModelScope.launch {
                _events.emit(OtgUiEvent.Error(getStringFromResource(R.string.otg_select_file_cancel_tips)))
            }
            return
        }

        try {
            // A persisted grant lets the saved URI be read again in later sessions without the
            // picker. If persisting fails, the URI is still saved and read now.
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
        } catch (_: Throwable) {
            // A failure to persist the permission is ignored.
        }

        // Saved before reading; readRoot clears it again if parsing fails, so a bad root is not
        // reused.
        OtgSessionManager.saveRootUri(uri)
        viewModelScope.launch {
            readRoot(context, uri)
        }
    }

    /**
     * Lets the UI reopen the picker on demand. It does not touch hasActiveAttachSession or
     * detectJob.
     */
    fun requestRootSelection() {
        OtgSessionManager.markSelectingRoot()
        isRootSelectionPending = true
        viewModelScope.launch {
            _events.emit(OtgUiEvent.NeedSelectRoot)
        }
    }

    /**
     * Covers a device that was plugged in before this model existed, so no attach broadcast
     * arrived. A session starts only when some USB device reports mass storage, and unlike
     * onUsbAttached it proceeds with no delay.
     */
    fun restoreConnectedOtg(context: Context) {
        if (hasActiveAttachSession || OtgSessionManager.hasPriority()) {
            return
        }
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return
        val hasMassStorageDevice = usbManager.deviceList.values.any { device ->
            isMassStorageDevice(device)
        }
        if (!hasMassStorageDevice) {
            return
        }

        hasActiveAttachSession = true
        hasEmittedLoginRequired = false
        OtgLanguageManager.resetToAppLanguage()
        OtgSessionManager.markAttached()
        detectJob?.cancel()
        detectJob = viewModelScope.launch {
            proceedAfterAttach(context.applicationContext)
        }
    }

    /**
     * The wait before reading depends on the intent action: ACTION_USB_DEVICE_ATTACHED waits
     * MOUNT_TIMEOUT_MS (8 s), and any other action waits MEDIA_SETTLE_MS (300 ms).
     */
    fun onUsbAttached(context: Context, intent: Intent) {
        val now = System.currentTimeMillis()
        if (shouldIgnoreAttach(now)) {
            return
        }
        lastAttachRequestAt = now
        hasActiveAttachSession = true
        hasEmittedLoginRequired = false
        detectJob?.cancel()
        OtgLanguageManager.resetToAppLanguage()
        OtgSessionManager.markAttached()

        detectJob = if (intent.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            viewModelScope.launch {
                delay(MOUNT_TIMEOUT_MS)
                proceedAfterAttach(context)
            }
        } else {
            viewModelScope.launch {
                delay(MEDIA_SETTLE_MS)
                proceedAfterAttach(context)
            }
        }
    }

    /**
     * Cancelling detectJob first stops a pending delay or read from marking state after the reset
     * below.
     */
    fun onUsbDetached() {
        detectJob?.cancel()
        clearOtgDeviceConnection()
        hasActiveAttachSession = false
        isRootSelectionPending = false
        hasEmittedLoginRequired = false
        lastAttachRequestAt = 0L
        OtgSessionManager.reset(false)
        viewModelScope.launch {
            _events.emit(OtgUiEvent.Detached)
        }
    }

    /**
     * 启用激活：调用后端激活接口并上报注册代码的 Base64。
     */
    fun activeCurrentDevice() {
        // Without a session device it does nothing. Without a login it marks login required and
        // prompts once. The register code is built on the calling thread before the network call
        // runs on IO.
        val deviceInfo = OtgSessionManager.getCurrentDeviceInfo() ?: return
        if (!AppInfoManager.isLogin()) {
            OtgSessionManager.markLoginRequired(
                deviceInfo,
                getStringFromResource(R.string.please_login_first),
            )
            viewModelScope.launch {
                emitLoginRequiredOnce()
            }
            return
        }
        val deviceSn = deviceInfo.deviceSn.orEmpty()
        val registerCode = otgFileRepository.registerCodeBase64(deviceInfo)
        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    deviceRepository.activeDevice(
                        AppInfoManager.getLoginUserAccount(),
                        AppInfoManager.getLoginToken(),
                        deviceSn,
                        registerCode,
                    )
                }
            }
            // return@launch skips markReady, so only a successful activation call emits Ready.
            result.onFailure { throwable ->
                emitRequestError(throwable, deviceInfo)
                return@launch
            }
            OtgSessionManager.markReady(deviceInfo)
            _events.emit(OtgUiEvent.Ready(deviceInfo))
        }
    }

    /**
     * Runs the status query again for the device kept in OtgSessionManager, for example after a
     * login or a failed request.
     */
    fun retryCurrentDeviceActiveCheck() {
        val deviceInfo = OtgSessionManager.getCurrentDeviceInfo() ?: return
        viewModelScope.launch {
            queryActiveStatus(deviceInfo)
        }
    }

    /**
     * Marks an error but emits no event. hasActiveAttachSession stays true, so further attaches
     * are ignored until a detach.
     */
    fun cancelRootSelection() {
        isRootSelectionPending = false
        detectJob?.cancel()
        OtgSessionManager.markError(getStringFromResource(R.string.otg_select_file_cancel_tips))
    }

    /**
     * On IO, a non-blank installed system version replaces firmwareVer. A failed or blank read
     * gives "" and then null, which keeps the firmwareVer parsed from the root.
     */
    private suspend fun readRoot(context: Context, rootUri: Uri) {
        OtgSessionManager.markReading()

        val parseResult = withContext(Dispatchers.IO) {
            val appContext = context.applicationContext
            val deviceInfoResult = otgFileRepository.readDeviceInfo(appContext, rootUri)
            if (deviceInfoResult.isSuccess) {
                val deviceInfo = deviceInfoResult.getOrThrow()
                val installedVersion = otgFileRepository.readInstalledSystemVersion(appContext)
                    .getOrDefault("")
                    .ifBlank { null }
                Result.success(deviceInfo.copy(firmwareVer = installedVersion ?: deviceInfo.firmwareVer))
            } else {
                deviceInfoResult
            }
        }

        // On success the device is saved, published to DevicesManager and marked detected before
        // its activation status is queried. On failure the saved root is cleared so the next
        // session opens the picker again.
        parseResult
            .onSuccess { deviceInfo ->
                val savedDevice = withContext(Dispatchers.IO) { DevicesDBM.saveOtgDevice(deviceInfo) }
                markOtgDeviceConnected(deviceInfo, savedDevice)
                OtgSessionManager.markDetected(deviceInfo)
                _events.emit(OtgUiEvent.DeviceDetected(deviceInfo))
                queryActiveStatus(deviceInfo)
            }
            .onFailure { throwable ->
                OtgSessionManager.saveRootUri(null)
                isRootSelectionPending = false
                val message = resolveReadRootError(throwable)
                OtgSessionManager.markError(message)
                _events.emit(OtgUiEvent.Error(message))
            }
    }

    /**
     * Either branch yields the no-support tip, so the exception text does not change the message
     * shown.
     */
    private fun resolveReadRootError(throwable: Throwable): String {
        val message = throwable.message.orEmpty()
        return when {
            message.contains("SN.INI") ||
                message.contains("unsupported") ||
                message.contains("invalid") -> {
                getStringFromResource(R.string.otg_select_file_no_support_tips)
            }

            else -> getStringFromResource(R.string.otg_select_file_no_support_tips)
        }
    }

    /**
     * A null database record keeps whatever DevicesManager.bluetoothDevices already held; the
     * serial number, firmware and state 1 are always written.
     */
    private fun markOtgDeviceConnected(deviceInfo: HandheldDeviceInfoBean, bluetoothDevices: BluetoothDevices?) {
        bluetoothDevices?.let { DevicesManager.bluetoothDevices = it }
        DevicesManager.sn = deviceInfo.deviceSn.orEmpty()
        DevicesManager.firmwareVersion = deviceInfo.firmwareVer.orEmpty()
        DevicesManager.deviceConnectState = 1
    }

    /**
     * A blank serial number cannot be queried and is reported as unsupported. Without a login the
     * query is skipped and a single LoginRequired event is emitted.
     */
    private suspend fun queryActiveStatus(deviceInfo: HandheldDeviceInfoBean) {
        val deviceSn = deviceInfo.deviceSn.orEmpty()
        if (deviceSn.isBlank()) {
            val message = getStringFromResource(R.string.otg_select_file_no_support_tips)
            OtgSessionManager.markError(message)
            _events.emit(OtgUiEvent.Error(message))
            return
        }

        if (!AppInfoManager.isLogin()) {
            OtgSessionManager.markLoginRequired(
                deviceInfo,
                getStringFromResource(R.string.please_login_first),
            )
            emitLoginRequiredOnce()
            return
        }
        // Re-arms the login prompt, so a later logout can show it again.
        hasEmittedLoginRequired = false

        // Cancellation is rethrown so that a detach during the request is not reported as a
        // request error.
        val activeStatus = runCatching {
            withContext(Dispatchers.IO) {
                deviceRepository.getDeviceActiveStatus(
                    AppInfoManager.getLoginUserAccount(),
                    AppInfoManager.getLoginToken(),
                    deviceSn,
                )
            }
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            emitRequestError(throwable, deviceInfo)
            return
        }

        handleActiveStatus(deviceInfo, activeStatus)
    }

    /**
     * Codes 2 and 3 mark the device ready and code 0 asks for activation. A null response or any
     * other code becomes a request_failed error.
     */
    private suspend fun handleActiveStatus(
        deviceInfo: HandheldDeviceInfoBean,
        activeStatus: DeviceActiveStatusResponse?,
    ) {
        when (activeStatus?.activeStatus) {
            ACTIVE_STATUS_ACTIVATED, ACTIVE_STATUS_NO_NEED -> {
                OtgSessionManager.markReady(deviceInfo)
                _events.emit(OtgUiEvent.Ready(deviceInfo))
            }

            ACTIVE_STATUS_UNACTIVATED -> {
                OtgSessionManager.markActivationRequired(deviceInfo)
                _events.emit(OtgUiEvent.ActivationRequired(deviceInfo))
            }

            else -> {
                val message = getStringFromResource(R.string.request_failed)
                OtgSessionManager.markError(message)
                _events.emit(OtgUiEvent.Error(message))
            }
        }
    }

    /**
     * Checks the device-level class first and then each interface, because a composite device can
     * expose mass storage on only one interface.
     */
    private fun isMassStorageDevice(device: UsbDevice): Boolean {
        if (device.deviceClass == UsbConstants.USB_CLASS_MASS_STORAGE) {
            return true
        }
        for (interfaceIndex in 0 until device.interfaceCount) {
            if (device.getInterface(interfaceIndex).interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE) {
                return true
            }
        }
        return false
    }

    /**
     * Checks and sets the flag before emitting, so repeated login failures within one session
     * raise LoginRequired only once.
     */
    private suspend fun emitLoginRequiredOnce() {
        if (hasEmittedLoginRequired) {
            return
        }
        hasEmittedLoginRequired = true
        _events.emit(OtgUiEvent.LoginRequired)
    }

    /**
     * Maps the failure to an ApiStatus and checks it in order: no permission, account not active,
     * need login, and any other status. The message is errMsg if non-blank, else status.message if
     * non-blank, else the branch's string resource. The first two branches only mark session state
     * and emit nothing. deviceInfo defaults to the session's current device.
     */
    private suspend fun emitRequestError(
        throwable: Throwable,
        deviceInfo: HandheldDeviceInfoBean? = null,
    ) {
        val baseException = ExceptionHandler.handleException(throwable)
        val status = ApiStatus.from(baseException.errCode)
        if (status == ApiStatus.NoPermission) {
            OtgSessionManager.markAccountMismatch(
                deviceInfo ?: OtgSessionManager.getCurrentDeviceInfo(),
                baseException.errMsg?.takeIf { it.isNotBlank() }
                    ?: status.message.takeIf { it.isNotBlank() }
                    ?: getStringFromResource(R.string.otg_home_account_mismatch_tip),
            )
            return
        }
        if (status == ApiStatus.AccountNotActive) {
            OtgSessionManager.markAccountNotActive(
                deviceInfo ?: OtgSessionManager.getCurrentDeviceInfo(),
                baseException.errMsg?.takeIf { it.isNotBlank() }
                    ?: status.message.takeIf { it.isNotBlank() }
                    ?: getStringFromResource(R.string.otg_home_account_not_active_tip),
            )
            return
        }
        if (status.needLogin) {
            OtgSessionManager.markLoginRequired(
                deviceInfo ?: OtgSessionManager.getCurrentDeviceInfo(),
                baseException.errMsg?.takeIf { it.isNotBlank() }
                    ?: status.message.takeIf { it.isNotBlank() }
                    ?: getStringFromResource(R.string.please_login_first),
            )
            emitLoginRequiredOnce()
            return
        }

        val message = baseException.errMsg?.takeIf { it.isNotBlank() }
            ?: status.message.takeIf { it.isNotBlank() }
            ?: getStringFromResource(R.string.request_failed)
        OtgSessionManager.markError(message)
        _events.emit(OtgUiEvent.Error(message))
    }

    /**
     * The activation codes are compared with DeviceActiveStatusResponse.activeStatus; the
     * durations are in milliseconds.
     */
    companion object {
        private const val ACTIVE_STATUS_UNACTIVATED = 0
        private const val ACTIVE_STATUS_ACTIVATED = 2
        private const val ACTIVE_STATUS_NO_NEED = 3
        private const val MEDIA_SETTLE_MS = 300L
        private const val MOUNT_TIMEOUT_MS = 8_000L
        private const val ATTACH_EVENT_DEBOUNCE_MS = 1_500L
    }
}

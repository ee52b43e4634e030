/*
 * Checks whether the connected OTG device's system firmware has a newer version in the cloud, and
 * exposes the result as UI state. load() first confirms the device is the current OTG device. It
 * then builds the state on the IO dispatcher: it reads the installed version, asks the download
 * repository for the vehicle version list, picks the highest downloadable version, compares the
 * two and prepares a DownloadRuntimeParam. Results are published through uiState. Request failures
 * also emit a string resource id on toastEvent.
 */
package com.telmeno.telmeno.ui.otg.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgLanguageManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.download.DownloadRepository
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class OtgFirmwareUpgradeViewModel : BaseViewModel() {

    private val downloadRepo: DownloadRepository by lazy { DownloadRepository() }
    private val otgRepo: OtgFileRepository by lazy { OtgFileRepository() }

    private val _uiState = MutableStateFlow(OtgFirmwareUiState())
    val uiState: StateFlow<OtgFirmwareUiState> = _uiState.asStateFlow()

    /**
     * The one-slot buffer lets tryEmit in buildUiState succeed without suspending, but with replay
     * 0 an event emitted while nothing collects is dropped.
     */
    private val _toastEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val toastEvent: SharedFlow<Int> = _toastEvent.asSharedFlow()

    fun load(device: BluetoothDevices?) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // A device that is not the current OTG device resets the state to defaults with
            // isConnected false, which also turns isLoading off.
            if (!OtgDeviceRecord.isCurrentOtgDevice(device)) {
                _uiState.value = OtgFirmwareUiState(isConnected = false)
                return@launch
            }
            val next = withContext(Dispatchers.IO) { buildUiState(device) }
            // isLoading and isConnected are forced here, overriding whatever buildUiState
            // returned.
            _uiState.value = next.copy(isLoading = false, isConnected = true)
        }
    }

    private suspend fun buildUiState(device: BluetoothDevices?): OtgFirmwareUiState {
        val installedVersion = otgRepo.readInstalledSystemVersion(MyAppHelper.application).getOrNull()
            ?.takeIf { it.isNotBlank() }
        // A failed read or a blank installed version falls back to the device's firmwareVer, and
        // to "" when the device is null.
        val currentVersion = installedVersion ?: device?.firmwareVer.orEmpty()

        return try {
            val response = requestVehicleVersion()
            val updateInfo = findLatestVersion(response)
            val cloudVersion = updateInfo?.version.orEmpty()
            val cloudDescription = updateInfo?.description?.trim().orEmpty()
            val description = cloudDescription.ifBlank {
                MyAppHelper.application.getString(R.string.otg_firmware_default_update_content)
            }
            LogUtil.i(
                "OTG system firmware latest response: status=${response?.status ?: "null"}, softwareCount=${response?.softwares?.size ?: 0}, version=$cloudVersion, package=${updateInfo?.downloadUrl?.substringAfterLast('/') ?: ""}, descriptionSource=${if (cloudDescription.isBlank()) "default" else "server"}",
                tag = TAG
            )
            // An empty current version counts as outdated whenever the cloud offers any version.
            // Otherwise, "V1.2.10" against "1.2.9" gives 10 > 9, so hasUpdate is true.
            val hasUpdate = updateInfo != null &&
                (currentVersion.isBlank() || compareVersions(cloudVersion, currentVersion) > 0)
            val downloadParam = updateInfo?.let {
                createRuntimeParam(it, description)
            }
            OtgFirmwareUiState(
                isConnected = true,
                currentVersion = currentVersion,
                latestVersion = cloudVersion,
                description = description,
                hasUpdate = hasUpdate,
                downloadRuntimeParam = downloadParam
            )
        } catch (e: Exception) {
            // The exception is normalised so its errCode can pick the toast message.
            val ex = ExceptionHandler.handleException(e)
            LogUtil.i("OTG system firmware request status=${ex.errCode}, msg=${ex.errMsg}", tag = TAG)
            // Code 701 maps to the deviceNotExist message, and every other failure maps to the
            // generic network error message.
            _toastEvent.tryEmit(
                if (ex.errCode == 701) R.string.deviceNotExist else R.string.commonCueNetErrorToast
            )
            // The fallback state keeps only the current version, so latestVersion is empty,
            // hasUpdate is false and no download parameter exists.
            OtgFirmwareUiState(
                isConnected = true,
                currentVersion = currentVersion
            )
        }
    }

    private suspend fun requestVehicleVersion(): BeanCarModel? {
        val appVersion = AppManager.getAppVersionName(MyAppHelper.application)
        // One query entry for the OTG system software type, carrying the selected HTTP language,
        // app version and device serial.
        val apiParam = mutableMapOf<String, Any>(
            "type" to SourceVehicleEnum.OTG_SYS.softType,
            "system" to SourceVehicleEnum.OTG_SYS.system,
            "language" to OtgLanguageManager.selectedHttpLanguage(),
            "appVersion" to appVersion,
            "tag" to "Acme ",
            "sn" to OtgDeviceContext.deviceSn()
        )
        // The query entry is wrapped in a list under "data" alongside the logged-in account and
        // token.
        val bodyParam = mutableMapOf<String, Any>(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken,
            "data" to mutableListOf(apiParam)
        )
        return downloadRepo.requestVehicleVersion(bodyParam)
    }

    private fun findLatestVersion(response: BeanCarModel?): BeanCarModel.SoftwaresBean.DataBean.VersionsBean? {
        // Prefer OTG system software entries; fall back to all entries when none match
        val systemSoftwares = response?.softwares.orEmpty().filterNotNull().let { softwares ->
            softwares.filter { it.type == SourceVehicleEnum.OTG_SYS.softType }.ifEmpty { softwares }
        }
        // Flattens every data entry's downloadableVersions() and takes the maximum by
        // compareVersions. Ties keep the first one found, and the result is null when no version
        // exists.
        return systemSoftwares
            .flatMap { it.data.orEmpty() }
            .filterNotNull()
            .flatMap { it.downloadableVersions() }
            .maxWithOrNull { left, right -> compareVersions(left.version.orEmpty(), right.version.orEmpty()) }
    }

    private fun createRuntimeParam(
        versionInfo: BeanCarModel.SoftwaresBean.DataBean.VersionsBean,
        description: String
    ): DownloadRuntimeParam {
        // The download file name is the last path segment of the download URL, and the selected
        // HTTP language fills both language arguments.
        return DownloadRuntimeParam(
            OtgDeviceContext.deviceName(),
            SourceVehicleEnum.OTG_SYS.system,
            SourceVehicleEnum.OTG_SYS,
            OtgLanguageManager.selectedHttpLanguage(),
            OtgLanguageManager.selectedHttpLanguage(),
            versionInfo.downloadUrl.orEmpty(),
            versionInfo.downloadUrl.orEmpty().substringAfterLast("/"),
            versionInfo.version.orEmpty(),
            versionInfo.md5.orEmpty(),
            versionInfo.fileSizeBytes,
            OtgDeviceContext.deviceSn(),
            description = description
        )
    }

    // Numeric comparison per dot-separated part; plain string comparison if any part is not a number
    private fun compareVersions(left: String, right: String): Int {
        // Both sides drop one leading "V" or "v" before being split, so "v1.10" becomes [1, 10].
        val leftParts = left.trim().removePrefix("V").removePrefix("v").split(".")
            .map { it.toIntOrNull() }
        val rightParts = right.trim().removePrefix("V").removePrefix("v").split(".")
            .map { it.toIntOrNull() }
        // Any non-numeric part on either side switches to lexical comparison of the stripped
        // strings. An empty string splits to [""], which is null as a number, so "" against "1.0"
        // compares as text and ranks lower.
        if (leftParts.isNotEmpty() && leftParts.any { it == null } ||
            rightParts.isNotEmpty() && rightParts.any { it == null }
        ) {
            return left.trim().removePrefix("V").removePrefix("v")
                .compareTo(right.trim().removePrefix("V").removePrefix("v"))
        }
        // The shorter list is padded with zeros, so "1.2" equals "1.2.0", and "1.10" beats "1.9"
        // because 10 > 9.
        val maxSize = maxOf(leftParts.size, rightParts.size)
        for (index in 0 until maxSize) {
            val leftValue = leftParts.getOrNull(index) ?: 0
            val rightValue = rightParts.getOrNull(index) ?: 0
            val compare = leftValue.compareTo(rightValue)
            if (compare != 0) {
                return compare
            }
        }
        return 0
    }

    /**
     * Immutable snapshot rendered by the screen. isConnected defaults to true, so only the device
     * check in load() reports a disconnected device.
     */
    data class OtgFirmwareUiState(
        val isLoading: Boolean = false,
        val isConnected: Boolean = true,
        val currentVersion: String = "",
        val latestVersion: String = "",
        val description: String = "",
        val hasUpdate: Boolean = false,
        val downloadRuntimeParam: DownloadRuntimeParam? = null
    )

    private companion object {
        /**
         * Log tag derived from the class's simple name.
         */
        private val TAG: String = OtgFirmwareUpgradeViewModel::class.java.simpleName
    }
}

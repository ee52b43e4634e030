/*
 * Uninstalls every download that matches a device name, and filters by serial number only when
 * that device type's path configurator writes a license.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.common.CommonManager

private suspend fun uninstallDownloadsByDeviceNameAndSn(deviceName: String?, sn: String?) {
    // Without a device name, nothing is uninstalled.
    deviceName ?: return
    val sourceVehicleEnum: SourceVehicleEnum = CommonManager.findDeviceNameType(deviceName)
    val serialNumber = if (DownloadManager.getPathConfigurator(sourceVehicleEnum).isWriteLicense()) {
        sn
    } else {
        null
    }
    DownloadManager.findByParamsDownloadInfo(
        deviceName = deviceName,
        deviceSn = serialNumber,
    ).forEach { DownloadManager.uninstallDownloads(it, null) }
}

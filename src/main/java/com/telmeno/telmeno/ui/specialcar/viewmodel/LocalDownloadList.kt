/*
 * Queries stored OTG download records that match the device name, the device serial number and the
 * given language, with no vehicle model given.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.SourceVehicleEnum

/**
 * 说明：加载 OTG 下载记录。
 * --------------------------------------
 * getLocalDownloadList: 按设备名称、语言与设备序列号查询本地下载记录。
 */
internal suspend fun fetchLocalDownloads(language: String?): List<DownloadInfo> {
        // Device name and serial number are read from OtgDeviceContext on each call, so every
        // query uses the context's current values.
        return DownloadManager.findByParamsDownloadInfo(
                sourceVehicle = SourceVehicleEnum.OTG,
                deviceName = OtgDeviceContext.deviceName(),
                vehicleModel = null,
                language = language,
                deviceSn = OtgDeviceContext.deviceSn()
        )
}

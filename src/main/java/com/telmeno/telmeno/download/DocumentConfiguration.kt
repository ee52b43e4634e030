/*
 * Download settings for multi-vehicle help documents: the MD5 is checked, the file size is not,
 * and no ini version is written. Downloads are stored under the help download directory, by device
 * name and then bucket file name. Extraction reuses the uncompress path of an already recorded
 * download for the same device, model, language and, when the project splits by SN, device serial,
 * with a help subfolder added. Without such a record it builds a path under the OBD cache from the
 * device, model, version and language.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import java.io.File
import java.util.Locale

class DocumentConfiguration : DownloadConfiguration {

    override val isCheckoutFileSize: Boolean
        get() = false

    override val isCheckoutMD5: Boolean
        get() = true

    override val isWriteIniVersion: Boolean
        get() = false

    override val fileSource: SourceVehicleEnum
        get() = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT

    override fun getDownloadPath(downloadData: DownloadRuntimeParam): String {
        // No separator is added between the configured base path and the device name.
        return ManageConfig.configClient.saveHelpDownloadFilePath + downloadData.devicesName + File.separator + downloadData.bucketFileName
    }

    override suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String {
        //特殊偏移文件解压目录
        val deviceName = downloadData.devicesName
        // Root-locale case conversion keeps the lookup keys the same whatever the device's default
        // locale is.
        val vehicleModel = downloadData.vehicleModel.uppercase(Locale.ROOT)
        val language = downloadData.language.lowercase(Locale.ROOT)

        //当前车型车系有分 SN 的情况需要带上 SN 查询
        val deviceSn =
            if (CommonManager.isMultiVehicleProject(deviceName).second) {
                // Only projects that split by SN use the serial; all others pass an empty string.
                downloadData.deviceSn
            } else {
                ""
            }

        val specialcarDownInfo =
            DownloadManager.findByParamsDownloadInfo(
                CommonManager.findDeviceNameType(deviceName),
                deviceName,
                vehicleModel = vehicleModel,
                language = language,
                deviceSn = deviceSn
            )
                .firstOrNull()
        LogUtil.d("specialcarDownInfo===>${downloadData.sourceVehicle.toJson()}；downloadData====>${downloadData.toJson()}")

        // A recorded download takes priority; its path is concatenated directly, e.g. "/a/b/"
        // becomes "/a/b/help/".
        if (specialcarDownInfo != null) {
            (specialcarDownInfo.uncompressPath + "help" + File.separator)
                .let {
                    return it
                }
        }

        //未找到相关专车软件配置的解压文件地方
        val sep = File.separator
        // Fallback example: device D, model m, version 1.0, language EN gives "<OBD
        // cache>D/m/1.0/en/help/". The model keeps its original case here, unlike in the lookup.
        return buildString {
            append(ManageConfig.configClient.oBDCachePath)
            append(deviceName)
            append(sep)
            append(downloadData.vehicleModel)
            append(sep)
            append(downloadData.version)
            append(sep)
            append(language)
            append(sep)
            append("help")
            append(sep)
        }
    }
}

/*
 * Sets where OTG system files are stored. The downloaded file goes under the configured download
 * root and the unpacked contents under the cache root. Both paths are keyed by device name, serial
 * and a fixed OTG_SYS folder. Size and MD5 checks are on and the INI version write is off.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.config.ManageConfig
import java.io.File

class OtgSystemConfiguration : DownloadConfiguration {
// 存放路径：{saveDownloadFilePath}{产品型号}/{deviceSn}/OTG_SYS/{bucketFileName}
    override fun getDownloadPath(downloadData: DownloadRuntimeParam): String {
        val baseDir =
            "${ManageConfig.configClient.saveDownloadFilePath}${downloadData.devicesName}${File.separator}${downloadData.deviceSn}${File.separator}"
        return baseDir + "OTG_SYS${File.separator}${downloadData.bucketFileName}"
    }
    // 文件来源
    override val fileSource: SourceVehicleEnum get() {
        return SourceVehicleEnum.OTG_SYS
    }

//    存放路径：{OBDCachePath}{产品型号}/{deviceSn}/OTG_SYS/{版本号}/
    override suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String {
        val baseDir =
            "${ManageConfig.configClient.oBDCachePath}${downloadData.devicesName}${File.separator}${downloadData.deviceSn}${File.separator}"
        // Unlike the download path, this one ends with a separator and names a separate folder for
        // each version.
        return baseDir + "OTG_SYS${File.separator}" + downloadData.version + File.separator
    }

//    OTG文件下载时检查文件大小
    override val isCheckoutFileSize get() = true

//    OTG文件下载时检查文件MD5
    override val isCheckoutMD5 get() = true


//    是否写入ini版本号
    override val isWriteIniVersion get() = false
}

/*
 * Download settings for vehicle libraries whose source is the OTG device. The download is checked
 * by size and MD5, the ini version is not written, and a license is written for every item.
 * Archives are saved under the device name and serial number, then unpacked into a per-model,
 * per-version, per-language cache folder. After the download, customProcessing removes the
 * installed copy of the same vehicle model.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class OtgVehicleConfiguration : DownloadConfiguration {

    override val fileSource: SourceVehicleEnum
        get() = SourceVehicleEnum.OTG

    override val isCheckoutFileSize: Boolean
        get() = true

    override val isCheckoutMD5: Boolean
        get() = true

    override val isWriteIniVersion: Boolean
        get() = false


    //是否写入license文件
    override fun isWriteLicense(downloadInfo: DownloadInfo?): Boolean {
        return true
    }

    override fun getDownloadPath(downloadData: DownloadRuntimeParam): String {
        // The path has no trailing separator, so it names the file itself, e.g.
        // saveDownloadFilePath + "devA/SN1/pkg.zip".
        return ManageConfig.configClient.saveDownloadFilePath + downloadData.devicesName + File.separator + downloadData.deviceSn + File.separator + downloadData.bucketFileName
    }

    //  /OBD缓存地址/设备名称/sn/OTG/车型/版本/语言/
    override suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String {
        // The language is lowercased and the path ends with a separator, so callers can add file
        // names to it directly, e.g. "devA/SN1/OTG/modelX/v2/en/".
        return ManageConfig.configClient.oBDCachePath + downloadData.devicesName + File.separator + downloadData.deviceSn + File.separator +
                "OTG" + File.separator + downloadData.vehicleModel + File.separator  + downloadData.version + File.separator+downloadData.language.lowercase()+File.separator
    }

    override suspend fun customProcessing(downloadInfo: DownloadInfo) {
        // The deletion runs on the IO dispatcher because it works on files. A failure is only
        // logged and is not rethrown, so the calling download flow goes on.
        withContext(Dispatchers.IO) {
            val repository = OtgFileRepository()
            repository.deleteInstalledVehicle(
                MyAppHelper.application,
                downloadInfo.vehicleModel,
            ).onFailure { e ->
                LogUtil.e("delete OTG installed vehicle failed: ${e.message}", e,"OtgVehicleConfiguration" )
            }
        }
    }

}

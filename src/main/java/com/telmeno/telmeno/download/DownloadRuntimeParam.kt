/*
 * Describes one vehicle-model package download as a value that can be put in a Parcel or
 * serialized. It can be built two ways: with identity fields only, or by resolving a package from
 * a server software list. createCarModelDownload picks the software entry by tag, then a language
 * entry, then one version, and copies that version's URL, md5, size and description into a new
 * instance. convert passes the instance to DownloadManager, which builds the DownloadInfo record.
 */
package com.telmeno.telmeno.download

import android.os.Parcelable
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.StringUtil
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * The empty-string and zero-size defaults are what simpleCarModelDownload leaves in place, so an
 * instance built that way has no URL, file name, version, md5 or size.
 */
@Parcelize
data class DownloadRuntimeParam(
    val devicesName: String,
    val vehicleModel: String,
    val sourceVehicle: SourceVehicleEnum,
    //国际化语言代码
    val language: String,
    //http 服务语言代码
    val serverLanguage: String? = null,
    //下载地址
    val url: String = "",
    //文件名称 【xxx.zip】
    val bucketFileName: String = "",
    //版本号
    val version: String = "",
    //文件md5
    val md5: String = "",
    //文件大小
    val fileSize: Long = 0L,
    val deviceSn: String = "",
    val registerCodeBase64: String? = null,
    //描述
    val description: String = "",
    //车系名称
    val names: List<String>? = null,
    //车图标
    val icon: String? = null
) : Parcelable, Serializable {
    /**
     * The download record for this request, built with its source's path configuration.
     */
    fun convert(): DownloadInfo = DownloadManager.createDownloadInfo(this)

    companion object {

        // Only identity, language and device fields are set here, and every package field keeps
        // its constructor default.
        fun simpleCarModelDownload(
            devicesName: String,
            vehicleModel: String,
            language: String,
            serverLanguage: String? = null,
            sourceVehicle: SourceVehicleEnum,
            deviceSn: String = "",
            registerCodeBase64: String? = null
        ): DownloadRuntimeParam = DownloadRuntimeParam(
            devicesName = devicesName,
            vehicleModel = vehicleModel,
            sourceVehicle = sourceVehicle,
            language = language,
            serverLanguage = serverLanguage,
            deviceSn = deviceSn,
            registerCodeBase64 = registerCodeBase64
        )

        // Returns null if the list is null, no tag matches, no language entry exists, no
        // downloadable version remains, or anything inside throws.
        fun createCarModelDownload(
            selectDownloadCarModel: String,
            devicesName: String,
            dataCarModel: List<BeanCarModel.SoftwaresBean?>?,
            sourceVehicle: SourceVehicleEnum,
            deviceSn: String = "",
            registerCodeBase64: String? = null
        ): DownloadRuntimeParam? = try {
            // Null entries are dropped first, and if several entries share the selected tag, the
            // first one in list order is used.
            dataCarModel
                ?.filterNotNull()
                ?.find {
                    // A blank tag never matches, even when selectDownloadCarModel is blank as
                    // well.
                    !it.tag.isNullOrBlank() && it.tag == selectDownloadCarModel
                }
                ?.let { bean ->
                    val sysLanguage = SdkInfoKtx.getAppHttpLanguage()
                    // A null data list is treated as empty, so the fallback to firstOrNull yields
                    // null and the whole call returns null.
                    val dataList = bean.data.orEmpty().filterNotNull()
                    // Prefer the entry matching the app language, otherwise fall back to the first one
                    (dataList.find { it.language.equals(sysLanguage, true) } ?: dataList.firstOrNull())
                        ?.let { sfBean ->
                            sfBean.downloadableVersions()
                                .fold<BeanCarModel.SoftwaresBean.DataBean.VersionsBean, BeanCarModel.SoftwaresBean.DataBean.VersionsBean?>(null) { best, item ->
                                    val currentVersion = item.version.orEmpty()
                                    // A null version on either side is compared as an empty
                                    // string.
                                    val bestVersion = best?.version.orEmpty()
                                    // The first item always becomes the starting best. A later
                                    // item replaces it only when
                                    // isSpecialVehicleLibNeedUpgrade(current, best) returns true.
                                    // For versions [a, b], b is kept only if the check on (b, a)
                                    // passes.
                                    val shouldReplace = best == null
                                            || StringUtil.isSpecialVehicleLibNeedUpgrade(currentVersion, bestVersion)
                                    if (shouldReplace) item else best
                                }
                                ?.let { packageRes ->
                                    val bucketFileName = packageRes.downloadUrl.orEmpty().substringAfterLast("/")
                                    // language is the app's HTTP language, while serverLanguage is
                                    // the chosen entry's own language. The two differ when the
                                    // first-entry fallback was used. For a download URL ending in
                                    // "/pkg/abc.zip", bucketFileName becomes "abc.zip". Commas
                                    // inside each name become spaces before trimming.
                                    DownloadRuntimeParam(
                                        devicesName = devicesName,
                                        vehicleModel = bean.tag.orEmpty(),
                                        sourceVehicle = sourceVehicle,
                                        language = sysLanguage,
                                        serverLanguage = sfBean.language,
                                        url = packageRes.downloadUrl.orEmpty(),
                                        bucketFileName = bucketFileName,
                                        version = packageRes.version.orEmpty(),
                                        md5 = packageRes.md5.orEmpty(),
                                        fileSize = packageRes.fileSizeBytes,
                                        deviceSn = deviceSn,
                                        registerCodeBase64 = registerCodeBase64,
                                        description = packageRes.description,
                                        names = sfBean.names
                                            .orEmpty()
                                            .filterNotNull()
                                            .map { it.replace(",", " ").trim() }
                                            .toMutableList(),
                                        icon = sfBean.icon
                                    )
                                }
                        }
                }
        } catch (e: Exception) {
            // Only the exception message is logged, and the exception goes no further, so callers
            // see the same null as for a failed match.
            LogUtil.d("createCarModelDownload#${e.message}", tag = TAG)
            null
        }

        // Log tag for createCarModelDownload, set to the class's simple name.
        private val TAG: String = DownloadRuntimeParam::class.java.simpleName

    }
}

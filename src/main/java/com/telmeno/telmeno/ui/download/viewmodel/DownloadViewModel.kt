/*
 * Connects the download screens to DownloadManager. It starts, pauses, restarts and uninstalls
 * download tasks, and by default registers itself as each task's DownloadListener so that every
 * callback is reposted to a LiveData field. It also fetches vehicle catalogues and help documents
 * over the network. The last catalogue is kept in beanCarModel for selectDownloadCarModel, and
 * server version lists are turned into DownloadInfo rows. For OTG sources, the vehicle installed
 * on local storage is merged into those rows as a completed entry. Two awaitable help requests
 * each reuse one in-flight Deferred per argument key; clearSpecialCarHelpSession cancels both and
 * resets them.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import android.content.Context
import android.os.StatFs
import android.text.format.Formatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgLanguageManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadException
import com.telmeno.telmeno.download.DownloadListener
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadRepository
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.devices.CarXmlInfoBean
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.telmeno.model.download.VehicleModelItemBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.StringUtil
import com.telmeno.baselibrary.utils.viewmodel.SingleLiveEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DownloadViewModel : BaseViewModel(), DownloadListener {

    /**
     * Of these constants, only TAG is read inside this class; it tags every log line written here.
     */
    companion object {
        const val CAR_MODEL_DOWNLOAD = "carModelDownload"
        const val DEVICE_NAME = "deviceName"
        const val DEVICE_SN = "deviceSn"
        const val IS_DOWNLOAD_BACK = "isDownloadBack"
        const val IS_DOWNLOAD_NOW = "isDownloadNow"
        const val IS_ONLY_INSTALL = "isOnlyInstall"
        const val RESULT_DOWNLOAD = "result_download"
        val TAG: String = DownloadViewModel::class.java.simpleName
    }

    /**
     * Set only by requestVehicleVersion, from the IO dispatcher, each time a non-null catalogue
     * arrives. It stays null until then, and while it is null selectDownloadCarModel returns null.
     */
    internal var beanCarModel: BeanCarModel? = null

    val errorLiveData: MutableLiveData<Pair<Int?, Int>> by lazy { MutableLiveData() }
    val memoryLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * Fed by onDownloadProgress. Only the DownloadInfo is posted; the progress Float passed to the
     * callback is dropped.
     */
    val updateDownloadLiveData: MutableLiveData<DownloadInfo> by lazy { MutableLiveData() }
    /**
     * Receives every state-changing callback: pause, complete, download complete, uncompress
     * success and failure, invalid file and download failure.
     */
    val downloadStatusLiveData: MutableLiveData<DownloadInfo> by lazy { MutableLiveData() }
    /**
     * One-shot error channel. It is posted only by onUncompressFailure and onDownloadFailure, not
     * by onInvalidDownloadFile.
     */
    val downloadFailureEvent = SingleLiveEvent<DownloadException>()
    val startDownloadLiveData: MutableLiveData<DownloadInfo> by lazy { MutableLiveData() }
    val uninstallCompleteLiveData: MutableLiveData<DownloadInfo> by lazy { MutableLiveData() }
    val reDownloadCompleteLiveData: MutableLiveData<DownloadInfo> by lazy { MutableLiveData() }
    /**
     * First is the entry that was uninstalled, second is the entry handed to
     * replaceUninstallDownloads. It is posted once the uninstall callback runs.
     */
    val replaceDownloadLiveData: MutableLiveData<Pair<DownloadInfo, DownloadInfo>> by lazy { MutableLiveData() }
    /**
     * False is posted from onDownloadNetwork and true from onDownloadNetworkAvailable.
     */
    val networkLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Created on first use by the video-detail and special-car-help requests below.
     */
    internal val mDownloadRepository: DownloadRepository by lazy {
        DownloadRepository()
    }

    /**
     * Written with setValue, so updateSpecialCarHelpSession and clearSpecialCarHelpSession must
     * run on the main thread. Only the read-only view below is exposed.
     */
    private val _specialCarHelpSession = MutableLiveData<SpecialCarHelpSession?>(null)
    val specialCarHelpSession: LiveData<SpecialCarHelpSession?> = _specialCarHelpSession

    /**
     * Read only in onCleared, to detach this view model from that task. Callers must set it to the
     * task they attached.
     */
    var currentDownloadInfoTemp: DownloadInfo? = null

    /**
     * Looks up an existing task and, as a side effect, makes this view model its listener, so the
     * task's later callbacks feed the LiveData fields. Returns null when no task is found.
     */
    fun getCurrentDownloadTask(downloadInfo: DownloadInfo): DownloadInfo? {
        return DownloadManager.getDownloadTask(downloadInfo)
            ?.setDownloadListener(this)?.downloadInfo
    }

    fun getCurrentDownloadTask(url: String): DownloadInfo? {
        return DownloadManager.getDownloadTask(url)
            ?.setDownloadListener(this)?.downloadInfo
    }

    /**
     * When no listener is given, this view model is used, so callbacks reach the LiveData fields
     * above. Passing another listener means this task's callbacks do not update them.
     */
    fun startDownload(
        downloadInfo: DownloadInfo,
        downloadListener: DownloadListener? = null,
        mLifecycle: Lifecycle? = null
    ) {
        DownloadManager.addDownloadTask(
            downloadInfo,
            downloadListener ?: this,
            mLifecycle
        )
    }

    fun startDownload(
        downloadRuntimeParam: DownloadRuntimeParam,
        downloadListener: DownloadListener? = null,
        mLifecycle: Lifecycle? = null
    ) {
        DownloadManager.addDownloadTask(
            downloadRuntimeParam,
            downloadListener ?: this,
            mLifecycle
        )
    }

    /**
     * Produced by getInstalledOtgVehicle and consumed by markAsInstalled and
     * mergeInstalledOtgVehicle. The version is compared after trimming and stripping a leading V,
     * ignoring case.
     */
    data class InstalledOtgVehicle(
        val version: String,
        val supportModels: List<String>
    )

    /**
     * Tries languages in this order: the app HTTP language (lowercased), then "cn" if that
     * language is "zh", then "en". An entry matches when its code or id equals the wanted
     * language, ignoring case. For app language "zh" the order is zh, cn, en.
     */
    private fun findInstalledOtgSupportModels(installed: CarXmlInfoBean.XmlInfo): List<String> {
        val httpLanguage = SdkInfoKtx.getAppHttpLanguage().lowercase()
        val requestLanguages = mutableListOf(httpLanguage)
        if (httpLanguage == "zh") {
            requestLanguages.add("cn")
        }
        requestLanguages.add("en")

        /**
         * An entry whose texts list is empty is skipped even if its code matches. If no preferred
         * language has texts, the first entry with any texts is used.
         */
        val language = requestLanguages.firstNotNullOfOrNull { code ->
            installed.languages.find { item ->
                item.code.equals(code, true) || item.id.equals(code, true)
            }?.takeIf { it.texts.isNotEmpty() }
        } ?: installed.languages.firstOrNull { it.texts.isNotEmpty() }

        /**
         * Names are trimmed, blanks are dropped and duplicates removed, keeping the first
         * occurrence's position. With no usable language the result is an empty list.
         */
        return language?.texts
            .orEmpty()
            .map { item -> item.name.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    /**
     * The lookup order is the runtime language, then serverLanguage, then "cn" for "zh", then
     * "en". Duplicates are removed, so language "zh" with serverLanguage "CN" tries zh, cn, en.
     */
    private fun findInstalledOtgVersion(
        installed: CarXmlInfoBean.XmlInfo,
        downloadRuntimeParam: DownloadRuntimeParam
    ): String {
        val requestLanguages: MutableList<String> = mutableListOf(
            downloadRuntimeParam.language.lowercase()
        )
        downloadRuntimeParam.serverLanguage?.let { requestLanguages.add(it.lowercase()) }
        if (downloadRuntimeParam.language.equals("zh", ignoreCase = true)) {
            requestLanguages.add("cn")
        }
        requestLanguages.add("en")

        // firstNotNullOfOrNull stops at the first key present in installedVersions, even if its
        // value is blank. A blank hit therefore falls through to installed.version rather than
        // trying later languages.
        var directVersion = requestLanguages
            .distinct()
            .firstNotNullOfOrNull { language ->
                installed.installedVersions[language]
            }
            .orEmpty()
        if (directVersion.isBlank()) {
            directVersion = installed.version
        }
        // Last resort: whatever value the map yields first. This can still be empty, and
        // getInstalledOtgVehicle treats an empty result as not installed.
        if (directVersion.isBlank()) {
            return installed.installedVersions.values.firstOrNull().orEmpty()
        }
        return directVersion
    }

    /**
     * When no source is given, it is resolved from the device name. The serial is forwarded only
     * for projects where isMultiVehicleProject's second flag is true, or for OTG and OTG_SYS;
     * every other source queries with a null serial. createVehicleModelItemBean searches the
     * returned collection.
     */
    suspend fun getDeviceNameVehicleModel(
        deviceName: String,
        vehicleModel: String? = null,
        language: String,
        deviceSn: String?,
        sourceVehicle: SourceVehicleEnum? = null
    ) =
        let {
            var sourceVehicleEnumTemp =
                sourceVehicle ?: CommonManager.findDeviceNameType(deviceName)
            var deviceSnTemp = if (CommonManager.isMultiVehicleProject(deviceName).second ||
                sourceVehicleEnumTemp == SourceVehicleEnum.OTG ||
                sourceVehicleEnumTemp == SourceVehicleEnum.OTG_SYS
            ) {
                deviceSn
            } else {
                null
            }
            return@let DownloadManager.findByParamsDownloadInfo(
                sourceVehicleEnumTemp,
                deviceName,
                vehicleModel,
                language,
                deviceSnTemp
            )
        }

    suspend fun getByIdDownloadInfo(id: Long): DownloadInfo? {
        return DownloadManager.findByIdDownloadInfo(id)
    }

    /**
     * Always queries the multi-vehicle document source with a null serial; the language may also
     * be null.
     */
    suspend fun getHelpDownloadInfo(
        deviceName: String,
        vehicleModel: String? = null,
        language: String? = null
    ) =
        let {
            return@let DownloadManager.findByParamsDownloadInfo(
                SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT,
                deviceName,
                vehicleModel,
                language,
                null
            )
        }

    fun pauseDownload(downloadInfo: DownloadInfo) {
        DownloadManager.pauseDownload(downloadInfo)
    }

    /**
     * postValue can be called from any thread, so the result reaches observers whatever thread
     * runs the uninstall callback.
     */
    fun uninstallDownloads(downloadInfo: DownloadInfo) {
        DownloadManager.uninstallDownloads(downloadInfo) {
            uninstallCompleteLiveData.postValue(it)
        }
    }

    /**
     * Only downloadInfoTemp is uninstalled. The callback ignores its own argument and posts the
     * original pair, leaving the observer to act on downloadInfo.
     */
    fun replaceUninstallDownloads(
        downloadInfoTemp: DownloadInfo,
        downloadInfo: DownloadInfo
    ) {
        DownloadManager.uninstallDownloads(downloadInfoTemp) {
            replaceDownloadLiveData.postValue(Pair(downloadInfoTemp, downloadInfo))
        }
    }

    /**
     * The first lambda reports restart completion through reDownloadCompleteLiveData. This view
     * model is also passed as the listener for the restarted task's progress and state callbacks.
     */
    fun restartDownload(downloadInfo: DownloadInfo) {
        DownloadManager.restartDownload(
            downloadInfo,
            {
                reDownloadCompleteLiveData.postValue(it)
            },
            this
        )
    }

    /**
     * Removes every V or v anywhere in the string, not just a leading one, so "V1.2v" becomes
     * "1.2". sameVersion strips only leading ones.
     */
    fun replaceVersion(str: String): String {
        return Regex("(?i)V").replace(str, "")
    }

    /**
     * Only the task held in currentDownloadInfoTemp is detached here. Other tasks this view model
     * was attached to through getCurrentDownloadTask or startDownload are not touched.
     */
    override fun onCleared() {
        super.onCleared()
        currentDownloadInfoTemp?.let {
            DownloadManager.getDownloadTask(it)?.setDownloadListener(null)
        }
        currentDownloadInfoTemp = null
    }


    /**
     * The listener callbacks below only repost the DownloadInfo to LiveData and log; they keep no
     * state of their own.
     */
    override fun onStartDownload(downloadInfo: DownloadInfo) {
        startDownloadLiveData.postValue(downloadInfo)
    }

    override fun onDownloadProgress(downloadInfo: DownloadInfo, progress: Float) {
        updateDownloadLiveData.postValue(downloadInfo)
    }

    override fun onDownloadPause(downloadInfo: DownloadInfo) {
        downloadStatusLiveData.postValue(downloadInfo)
        LogUtil.i(
            "onDownloadPause#taskId=${downloadInfo.id}",
            tag = TAG
        )
    }

    /**
     * Signals that the network dropped for this task; the paired callback below posts true when it
     * returns.
     */
    override fun onDownloadNetwork(downloadInfo: DownloadInfo) {
        networkLiveData.postValue(false)
        LogUtil.i(
            "onDownloadNetwork#taskId=${downloadInfo.id}",
            tag = TAG
        )
    }

    override fun onDownloadNetworkAvailable(downloadInfo: DownloadInfo) {
        networkLiveData.postValue(true)
        LogUtil.i(
            "onDownloadNetworkAvailable#taskId=${downloadInfo.id}",
            tag = TAG
        )
    }

    override fun onComplete(downloadInfo: DownloadInfo) {
        downloadStatusLiveData.postValue(downloadInfo)
        LogUtil.i(
            "onComplete#taskId=${downloadInfo.id}",
            tag = TAG
        )
    }

    override fun onUncompressSuccess(downloadInfo: DownloadInfo) {
        downloadStatusLiveData.postValue(downloadInfo)
        LogUtil.i(
            "onUncompressSuccess#taskId=${downloadInfo.id}",
            tag = TAG
        )
    }

    override fun onDownloadComplete(downloadInfo: DownloadInfo) {
        downloadStatusLiveData.postValue(downloadInfo)
        LogUtil.i(
            "onDownloadComplete#taskId=${downloadInfo.id}",
            tag = TAG
        )
    }

    /**
     * Posts both the updated state and a one-shot error event, so observers can refresh the row
     * and show the error once.
     */
    override fun onUncompressFailure(downloadInfo: DownloadInfo, error: DownloadException) {
        downloadStatusLiveData.postValue(downloadInfo)
        downloadFailureEvent.postValue(error)
        LogUtil.i(
            "onUncompressFailure#taskId=${downloadInfo.id}",
            error,
            tag = TAG
        )
    }

    /**
     * Unlike the two failure callbacks, this does not post to downloadFailureEvent. It also logs
     * the whole DownloadInfo rather than just its id.
     */
    override fun onInvalidDownloadFile(downloadInfo: DownloadInfo, error: DownloadException) {
        downloadStatusLiveData.postValue(downloadInfo)
        LogUtil.i(
            "onInvalidDownloadFile#downloadInfo=${downloadInfo}", error,
            tag = TAG
        )
    }

    override fun onDownloadFailure(downloadInfo: DownloadInfo, error: DownloadException) {
        downloadStatusLiveData.postValue(downloadInfo)
        downloadFailureEvent.postValue(error)
        LogUtil.i(
            "onDownloadFailure#taskId=${downloadInfo.id}",
            error,
            tag = TAG
        )
    }

    /**
     * Builds one row for each catalogue entry whose tag is not blank, and uses that tag as the
     * vehicle model. Local records are fetched once, up front, with the app HTTP language, and are
     * reused for every entry.
     */
    suspend fun createVehicleModelItemBean(
        context: Context,
        deviceName: String,
        deviceSn: String,
        isOnlyInstall: Boolean,
        dataCarModel: List<BeanCarModel.SoftwaresBean?>?
    ): List<VehicleModelItemBean> {
        val vehicleModelItemBeanArrayList: MutableList<VehicleModelItemBean> =
            mutableListOf()
        val currentVersion = "${context.getString(R.string.current_version)}${
            context.getString(R.string.colon)
        }"
        val language = SdkInfoKtx.getAppHttpLanguage()
        val deviceNameVehicleModel = getDeviceNameVehicleModel(
            deviceName,
            language = language,
            deviceSn = deviceSn
        )
        dataCarModel.orEmpty().filterNotNull().forEach { bean ->
            if (bean.tag.isNullOrBlank()) {
                return@forEach
            }
            // The current version comes from a COMPLETED local record matching device, model and
            // language (language ignoring case). Without one, the row shows the not-available
            // text.
            val vehicleModel = bean.tag!!
            //判断是否已经有下载完成的包
            val vehicleModelVersion: DownloadInfo? = deviceNameVehicleModel
                .find {
                    it.downloadStatus == DownloadStatus.COMPLETED &&
                            it.deviceName == deviceName &&
                            it.vehicleModel == vehicleModel &&
                            it.language.equals(language, true)
                }
            var currentVersionBean: String = if (vehicleModelVersion != null) {
                currentVersion + vehicleModelVersion.version
            } else {
                //未下载 未安装
                currentVersion + context.getString(R.string.notavailable)
            }
            //车型名称
            val softwareData = bean.data?.filterNotNull().orEmpty()
            // Display names come from the data entry whose language matches, or from the first
            // entry when none does. The latest version below, however, is always read from the
            // first entry.
            val names: MutableList<String>? = (softwareData.find {
                it.language.equals(language, true)
            } ?: softwareData.firstOrNull())?.names?.filterNotNull()?.toMutableList()
            //软件版本
            val latestVersion = softwareData.firstOrNull()?.versions.orEmpty()
                .filterNotNull()
                .mapNotNull { version -> version.version.takeIf { !it.isNullOrBlank() } }
                .fold("") { latest, version ->
                    if (latest.isBlank() ||
                        StringUtil.isSpecialVehicleLibNeedUpgrade(version, latest)
                    ) version else latest
                }
            // latestVersion folds from "": the first non-blank version is taken, then replaced
            // each time isSpecialVehicleLibNeedUpgrade(candidate, current) is true. For versions
            // [a, b] the result is b only when that check returns true for (b, a). With no
            // versions it stays "".
            val lastestVersionBean = context.getString(R.string.lastestversion) + latestVersion
            // The tag fills both the first and the last argument. Names are joined with a
            // backslash, giving an empty string when there are none, and the three numeric fields
            // start at zero.
            val vehicleModelItemBean = VehicleModelItemBean(
                vehicleModel,
                currentVersionBean,
                names?.joinToString("\\") ?: "",
                names ?: arrayListOf(),
                lastestVersionBean,
                0,
                0,
                0.0,
                vehicleModel
            )
            // In install-only mode, a row is kept only if some local record exists for this
            // device, model and language, whatever its download status. With no local records at
            // all, the list ends up empty.
            if (!isOnlyInstall) {
                vehicleModelItemBeanArrayList.add(vehicleModelItemBean)
            } else {
                //只保留本设备已有记录的车型
                if (deviceNameVehicleModel.isNotEmpty()) {
                    if (deviceNameVehicleModel.any {
                            it.deviceName == deviceName &&
                                    it.vehicleModel == vehicleModel &&
                                    it.language.equals(language, true)
                        }
                    ) {
                        vehicleModelItemBeanArrayList.add(vehicleModelItemBean)
                    }
                }
            }
        }
        return vehicleModelItemBeanArrayList
    }

    /**
     * Each call returns a new LiveData, and the request runs once that LiveData becomes active.
     * Only a non-null catalogue is emitted and stored in beanCarModel. The error callback does
     * nothing, so on failure observers receive no value.
     */
    fun requestVehicleVersion(
        deviceName: String,
        deviceSn: String,
        sourceVehicleEnum: SourceVehicleEnum
    ): LiveData<BeanCarModel> {
        val system = sourceVehicleEnum.system
        val version = AppManager.getAppVersionName(MyAppHelper.application)
        // LinkedHashMap keeps the keys in insertion order when the request body is built.
        val tagParams = LinkedHashMap<String, Any?>()
        // OTG and OTG_SYS use the language chosen for OTG; every other source uses the app HTTP
        // language.
        val language = if (sourceVehicleEnum == SourceVehicleEnum.OTG ||
            sourceVehicleEnum == SourceVehicleEnum.OTG_SYS
        ) {
            OtgLanguageManager.selectedHttpLanguage()
        } else {
            SdkInfoKtx.getAppHttpLanguage()
        }
        // The local download source sends a flat parameter map. Other sources nest one item inside
        // a "data" list, and premium multi-vehicle projects also send the login account and token.
        if (sourceVehicleEnum == SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE) {
            tagParams["deviceModel"] = deviceName
            tagParams["system"] = system
            tagParams["language"] = language
            tagParams["vehicle"] = CommonManager.findDeviceNameVehicleModel(deviceName)
            tagParams["appVersion"] = version
            tagParams["softwareTag"] = "ExampleSoft" + " "
            tagParams["sn"] = CommonManager.getTestDownLoadSn(deviceName) ?: deviceSn
        } else {
            if (CommonManager.isPremiumMultiVehicleProject(deviceName)) {
                tagParams["account"] = AppInfoManager.getLoginUserAccount()
                tagParams["token"] = AppInfoManager.getLoginToken()
            }
            val dataBody = arrayListOf<Any?>()
            tagParams["data"] = dataBody
            val dataItem = linkedMapOf<String, Any?>()
            dataBody.add(dataItem)
            dataItem["type"] = sourceVehicleEnum.softType
            dataItem["system"] = system
            dataItem["language"] = language
            dataItem["appVersion"] = version
            dataItem["tag"] = "ExampleSoft" + " "
            dataItem["sn"] = CommonManager.getTestDownLoadSn(deviceName) ?: deviceSn
        }
        return liveData(context = Dispatchers.IO) {
            val data = safeApiCall(
                { _, _ -> },
                { VehicleVersionRequest(this@DownloadViewModel, tagParams, sourceVehicleEnum)() }
            )
            data?.let {
                LogUtil.i("专车车型数据：$it", tag = TAG)
                beanCarModel = it
                emit(it)
            }
        }
    }

    /**
     * Emits Result.failure carrying the message whenever the error callback fires, Result.success
     * for non-null data, and null when the call returns null. Each call returns a new LiveData
     * with its own request.
     */
    fun getSuiCheBaoVideoDetail(
        modelId: String,
        categoryTag: String = "SpecialFunctionVideo",
        language: String = "default"
    ): LiveData<kotlin.Result<BeanScbVideoDetail>?> {
        val tagParams = LinkedHashMap<String, Any?>()
        tagParams["categoryTag"] = categoryTag
        tagParams["language"] = language
        tagParams["modelId"] = modelId
        tagParams["softwareName"] = "ExampleSoft"
        return liveData(context = Dispatchers.IO) {
            val data = safeApiCall(
                { _, msg -> emit(kotlin.Result.failure(Exception(msg))) },
                { mDownloadRepository.getSuiCheBaoVideoDetail(tagParams as Map<String, Any>) }
            )
            data?.let {
                LogUtil.i("专车帮助视频详情请求数据：$it", tag = TAG)
                emit(kotlin.Result.success(it))
            } ?: kotlin.run {
                emit(null)
            }
        }
    }

    /**
     * Deduplicates concurrent calls. Under this object's monitor, a call with an equal key reuses
     * the stored Deferred unless it was cancelled. A finished request is not cancelled, so equal
     * keys also return the cached result until the arguments change or clearSpecialCarHelpSession
     * runs.
     */
    suspend fun awaitSuiCheBaoVideoDetail(
        modelId: String,
        categoryTag: String = "SpecialFunctionVideo",
        language: String = "default"
    ): kotlin.Result<BeanScbVideoDetail> {
        val requestKey = SpecialCarVideoRequestKey(
            modelId = modelId,
            categoryTag = categoryTag,
            language = language
        )
        val request = synchronized(this) {
            val currentRequest = specialCarVideoRequest
            if (currentRequest != null) {
                val sameKey = specialCarVideoRequestKey == requestKey
                val requestCancelled = currentRequest.isCancelled
                // 相同参数且未取消时复用进行中的请求
                if (sameKey && !requestCancelled) {
                    return@synchronized currentRequest
                }
            }
            // A different key cancels the previous request. A caller still awaiting that request
            // then gets a CancellationException from await instead of a Result.
            specialCarVideoRequest?.cancel()
            viewModelScope.async(Dispatchers.IO) {
                val tagParams = LinkedHashMap<String, Any?>()
                tagParams["categoryTag"] = categoryTag
                tagParams["language"] = language
                tagParams["modelId"] = modelId
                tagParams["softwareName"] = "ExampleSoft"
                // The !! turns a null repository result into a NullPointerException. runCatching
                // then wraps it, like any other exception, into Result.failure.
                runCatching { mDownloadRepository.getSuiCheBaoVideoDetail(tagParams as Map<String, Any>)!! }
            }.also { newRequest ->
                specialCarVideoRequestKey = requestKey
                specialCarVideoRequest = newRequest
            }
        }
        return request.await()
    }

    private var specialCarVideoRequest: Deferred<kotlin.Result<BeanScbVideoDetail>>? = null
    private var specialCarVideoRequestKey: SpecialCarVideoRequestKey? = null

    /**
     * Data-class equality on all three fields decides whether an in-flight request is reused.
     */
    data class SpecialCarVideoRequestKey(
        val modelId: String,
        val categoryTag: String,
        val language: String
    )

    /**
     * Parameters, including the login account and token for premium projects, are read when this
     * method is called, not when the LiveData becomes active. A null result emits null.
     */
    fun requestSpecialCarHelp(
        context: Context,
        deviceName: String,
        vehicleModel: String,
        vehicleVersion: String,
        deviceSn: String,
    ): LiveData<kotlin.Result<List<SpecialCarHelpModel>>?> {
        val sourceVehicleEnum = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT
        val params = LinkedHashMap<String, Any?>()
        if (CommonManager.isPremiumMultiVehicleProject(deviceName)) {
            params["account"] = AppInfoManager.getLoginUserAccount()
            params["token"] = AppInfoManager.getLoginToken()
        }
        val system = sourceVehicleEnum.system
        params["language"] = SdkInfoKtx.getAppHttpLanguage()
        params["model"] = vehicleModel
        params["sn"] = CommonManager.getTestDownLoadSn(deviceName) ?: deviceSn
        params["system"] = system
        params["version"] = vehicleVersion

        return liveData(context = Dispatchers.IO) {
            val data = safeApiCall(
                { _, msg -> emit(kotlin.Result.failure(Exception(msg))) },
                { mDownloadRepository.requestSpecialCarHelp(params as Map<String, Any>) }
            )
            if (data == null) {
                emit(null)
            } else {
                LogUtil.i("专车帮助数据：$data", tag = TAG)
                emit(kotlin.Result.success(data))
            }
        }
    }

    /**
     * Same reuse-or-cancel pattern as awaitSuiCheBaoVideoDetail. Here the parameters are built
     * inside the async block. The app language is not part of the key, so a language change alone
     * does not start a new request while an equal key is stored.
     */
    suspend fun awaitSpecialCarHelp(
        deviceName: String,
        vehicleModel: String,
        vehicleVersion: String,
        deviceSn: String
    ): kotlin.Result<List<SpecialCarHelpModel>> {
        val requestKey = SpecialCarHelpRequestKey(
            deviceName = deviceName,
            vehicleModel = vehicleModel,
            vehicleVersion = vehicleVersion,
            deviceSn = deviceSn
        )
        val request = synchronized(this) {
            val currentRequest = specialCarHelpRequest
            if (currentRequest != null) {
                val sameKey = specialCarHelpRequestKey == requestKey
                val requestCancelled = currentRequest.isCancelled
                // 相同参数且未取消时复用进行中的请求
                if (sameKey && !requestCancelled) {
                    return@synchronized currentRequest
                }
            }
            specialCarHelpRequest?.cancel()
            viewModelScope.async(Dispatchers.IO) {
                val params = LinkedHashMap<String, Any?>()
                if (CommonManager.isPremiumMultiVehicleProject(deviceName)) {
                    params["account"] = AppInfoManager.getLoginUserAccount()
                    params["token"] = AppInfoManager.getLoginToken()
                }
                params["language"] = SdkInfoKtx.getAppHttpLanguage()
                params["model"] = vehicleModel
                params["sn"] = CommonManager.getTestDownLoadSn(deviceName) ?: deviceSn
                params["system"] = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT.system
                params["version"] = vehicleVersion
                runCatching { mDownloadRepository.requestSpecialCarHelp(params as Map<String, Any>)!! }
            }.also { newRequest ->
                specialCarHelpRequestKey = requestKey
                specialCarHelpRequest = newRequest
            }
        }
        return request.await()
    }

    private var specialCarHelpRequest: Deferred<kotlin.Result<List<SpecialCarHelpModel>>>? = null
    private var specialCarHelpRequestKey: SpecialCarHelpRequestKey? = null

    data class SpecialCarHelpRequestKey(
        val deviceName: String,
        val vehicleModel: String,
        val vehicleVersion: String,
        val deviceSn: String
    )

    /**
     * Uses only the first help model. Among its versions that have both a download URL and a
     * version, the survivor of reduceOrNull is kept, replacing the current pick whenever
     * isSpecialVehicleLibNeedUpgrade(item, latest) is true. When no version qualifies, null is
     * returned.
     */
    fun newHelpDownloadInfo(
        response: List<SpecialCarHelpModel>,
        devicesName: String,
        deviceSn: String,
        vehicleModel: String
    ): DownloadInfo? {
        return response.firstOrNull()?.let { specialCarHelpModel -> //获取文档信息
            val language = specialCarHelpModel.language
            val httpLanguage = SdkInfoKtx.getAppHttpLanguage()
            val version = specialCarHelpModel.versions.orEmpty()
                .filterNotNull()
                .filter {
                    !it.downloadUrl.isNullOrBlank() && !it.version.isNullOrBlank()
                }
                .reduceOrNull { latest, item ->
                    if (StringUtil.isSpecialVehicleLibNeedUpgrade(
                            item.version.orEmpty(),
                            latest.version.orEmpty()
                        )
                    ) item else latest
                }
                ?: return null
            val downloadUrl = (version.downloadUrl.orEmpty())
            // The file name is the text after the last slash, so "a/b/doc.zip" gives "doc.zip"; a
            // URL with no slash is used whole.
            val fileName = downloadUrl.substringAfterLast("/")
            val newVersion: String = version.version.orEmpty()
            val md5: String = version.md5.orEmpty()
            // A missing or non-numeric size becomes 0. The app language is stored as language, and
            // the help model's own language as serverLanguage.
            val fileSize: Long = version.fileSize?.toLongOrNull() ?: 0L
            val description: String? = version.description
            val downloadRuntimeParam = DownloadRuntimeParam(
                devicesName = devicesName,
                vehicleModel = vehicleModel,
                sourceVehicle = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT,
                language = httpLanguage,
                serverLanguage = language,
                url = downloadUrl,
                bucketFileName = fileName,
                version = newVersion,
                md5 = md5,
                fileSize = fileSize,
                deviceSn = deviceSn,
                registerCodeBase64 = null,
                description = description ?: "",
                icon = null
            )
            DownloadManager.createDownloadInfo(downloadRuntimeParam)
        }
    }

    /**
     * Returns null when there is no catalogue, no software list, no entry whose tag matches the
     * vehicle model (ignoring case), or no data under that entry.
     */
    fun newDownloadInfoVersionList(
        beanCarModel: BeanCarModel?,
        downloadRuntimeParam: DownloadRuntimeParam
    ): MutableList<DownloadInfo>? {
        beanCarModel ?: return null
        val data = beanCarModel.softwares.orEmpty().filterNotNull()
        if (data.isEmpty()) {
            return null
        }
        val vehicleModelBean = data.find {
            downloadRuntimeParam.vehicleModel.equals(it.tag, true)
        } ?: return null
        if (vehicleModelBean.data.isNullOrEmpty()) return null
        // OTG and OTG_SYS keep the caller's language; all other sources use the app HTTP language.
        val sourceLanguage = if (downloadRuntimeParam.sourceVehicle == SourceVehicleEnum.OTG ||
            downloadRuntimeParam.sourceVehicle == SourceVehicleEnum.OTG_SYS
        ) {
            downloadRuntimeParam.language
        } else {
            SdkInfoKtx.getAppHttpLanguage()
        }
        val isMultiVehicleProject =
            CommonManager.isMultiVehicleProject(downloadRuntimeParam.devicesName)
        // When isMultiVehicleProject's first flag is true, the first entry with any language is
        // taken. Otherwise the entry's language must equal the source language, ignoring case.
        val softwaresBean = if (isMultiVehicleProject.first) {
            vehicleModelBean.data.orEmpty().find { it?.language != null }
        } else {
            vehicleModelBean.data.orEmpty().find {
                it != null && it.language != null && sourceLanguage.equals(it.language, true)
            }
        }
        // The ?. call runs before the null check below, so a null entry yields an empty list first
        // and then returns null.
        val versions = softwaresBean?.downloadableVersions().orEmpty()
        if (softwaresBean == null) return null
        if (versions.isEmpty()) return null
        val versionList = arrayListOf<DownloadInfo>()

        // Commas inside names become spaces, so "A,B" turns into "A B".
        val names = softwaresBean.names.orEmpty().filterNotNull()
            .map { it.replace(",", " ").trim() }.toMutableList()
        val newLanguage = softwaresBean.language
        // Each downloadable version becomes its own DownloadInfo. The vehicle model is taken from
        // the catalogue tag, which keeps the server's casing. The constructor arguments are
        // positional, so their order must match DownloadRuntimeParam's constructor.
        versions.forEach {
            val downloadUrl = it.downloadUrl.orEmpty()
            val filName = downloadUrl.substringAfterLast("/")
            val vehicleModelParams = vehicleModelBean.tag.orEmpty()
            val versionParams = it.version.orEmpty()
            val md5 = it.md5.orEmpty()
            val downloadableSize = it.fileSizeBytes
            val description = it.description
            val downloadRuntimeParamOne = DownloadRuntimeParam(
                downloadRuntimeParam.devicesName,
                vehicleModelParams,
                downloadRuntimeParam.sourceVehicle,
                sourceLanguage,
                newLanguage,
                downloadUrl,
                filName,
                versionParams,
                md5,
                downloadableSize,
                downloadRuntimeParam.deviceSn,
                downloadRuntimeParam.registerCodeBase64,
                description,
                names,
                softwaresBean.icon
            )
            versionList.add(DownloadManager.createDownloadInfo(downloadRuntimeParamOne))
        }
        return versionList
    }


    /**
     * The device name falls back from the argument, to the Bluetooth device's name, to an empty
     * string. The method needs a catalogue already stored by requestVehicleVersion.
     */
    fun selectDownloadCarModel(
        selectVehicleModel: String,
        sourceVehicle: SourceVehicleEnum,
        mDevicesName: String? = null,
        deviceSn: String = "",
        registerCodeBase64: String? = null
    ): DownloadRuntimeParam? {
        val devicesName = mDevicesName?.let { it }
            ?: (DevicesManager.getBluetoothDevices()?.devicesName
                ?: "")
        val beanCarModel = beanCarModel
            ?: return null
        return DownloadRuntimeParam.createCarModelDownload(
            selectVehicleModel,
            devicesName, beanCarModel.softwares,
            sourceVehicle, deviceSn = deviceSn, registerCodeBase64 = registerCodeBase64
        )
    }


    /**
     * Uses the application context so the IO coroutine holds no reference to the calling screen.
     * It posts the free space of the file system that contains filesDir, formatted for display.
     */
    fun checkMemory(context: Context) {
        val applicationContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            // 查询剩余存储空间
            val statFs = StatFs(applicationContext.filesDir.absolutePath)
            memoryLiveData.postValue(Formatter.formatFileSize(applicationContext, statFs.availableBytes))
        }
    }

    /**
     * toList copies the video list, so later changes to the caller's list do not alter the stored
     * session.
     */
    fun updateSpecialCarHelpSession(session: SpecialCarHelpSession) {
        _specialCarHelpSession.value = session.copy(videoList = session.videoList?.toList())
    }

    /**
     * Shares the monitor used by both await methods. Cancelling the requests and clearing their
     * keys makes the next await start a new request rather than reuse a cached one.
     */
    @Synchronized
    fun clearSpecialCarHelpSession() {
        _specialCarHelpSession.value = null
        specialCarHelpRequest?.cancel()
        specialCarHelpRequest = null
        specialCarHelpRequestKey = null
        specialCarVideoRequest?.cancel()
        specialCarVideoRequest = null
        specialCarVideoRequestKey = null
    }

    enum class SpecialCarHelpAction {
        SELECT, HTML, VIDEO,
    }

    data class SpecialCarHelpSession(
        val vehicleDownloadInfo: DownloadInfo?,
        val helpMenuName: String?,
        val videoList: List<SpecialCarCommonBean.DataBean.VideoListBean>?,
        val action: SpecialCarHelpAction,
        val videoModelId: String? = null
    )

    /**
     * Only OTG is handled here; OTG_SYS and every other source return null. A failed read of
     * installed vehicles counts as an empty list.
     */
    suspend fun getInstalledOtgVehicle(
        context: Context,
        downloadRuntimeParam: DownloadRuntimeParam
    ): InstalledOtgVehicle? {
        if (downloadRuntimeParam.sourceVehicle != SourceVehicleEnum.OTG) {
            return null
        }
        /**
         * The installed vehicle whose model name matches the requested vehicle model, ignoring
         * case, is used. With no match the method returns null.
         */
        val installed = OtgFileRepository()
            .readInstalledVehicles(context.applicationContext)
            .getOrNull()
            .orEmpty()
            .firstOrNull { vehicle ->
                vehicle.modelName.equals(downloadRuntimeParam.vehicleModel, true)
            } ?: return null
        /**
         * A blank version also yields null, so callers never receive an InstalledOtgVehicle with
         * an empty version.
         */
        val version = findInstalledOtgVersion(installed, downloadRuntimeParam)
        if (version.isBlank()) {
            return null
        }
        return InstalledOtgVehicle(version, findInstalledOtgSupportModels(installed))
    }

    /**
     * Trims, then strips one leading "V" and then one leading "v", and compares ignoring case. So
     * " V1.2 " equals "v1.2", but "1.2" does not equal "01.2".
     */
    private fun sameVersion(first: String, second: String): Boolean {
        fun normalize(version: String): String =
            version.trim().removePrefix("V").removePrefix("v")
        return normalize(first).equals(normalize(second), ignoreCase = true)
    }

    /**
     * Mutates the DownloadInfo in place. If the versions differ, it returns false and changes
     * nothing. Existing names are kept; the installed model names are used only when it has none.
     */
    fun markAsInstalled(
        downloadInfo: DownloadInfo,
        installedVehicle: InstalledOtgVehicle
    ): Boolean {
        if (!sameVersion(downloadInfo.version, installedVehicle.version)) {
            return false
        }
        downloadInfo.downloadStatus = DownloadStatus.COMPLETED
        // 没有机型名时，用已安装 OTG 车型里的名称兜底展示。
        if (downloadInfo.names.isNullOrEmpty() && installedVehicle.supportModels.isNotEmpty()) {
            downloadInfo.names = installedVehicle.supportModels.toMutableList()
        }
        return true
    }

    /**
     * When a row with the same version exists, only the first such row is marked completed and
     * nothing is added.
     */
    fun mergeInstalledOtgVehicle(
        downloadInfos: MutableList<DownloadInfo>,
        downloadRuntimeParam: DownloadRuntimeParam,
        installedVehicle: InstalledOtgVehicle?
    ) {
        // 没有已安装的 OTG 车型时保持现有结果。
        installedVehicle ?: return
        val existingVehicle = downloadInfos.find {
            sameVersion(it.version, installedVehicle.version)
        }
        if (existingVehicle != null) {
            markAsInstalled(existingVehicle, installedVehicle)
            return
        }

        // Characters other than letters, digits, '.', '_' and '-' become '_'. Model "A 3/X" with
        // version "1.0" gives "otg_local_A_3_X_1.0.tmp".
        val fileName = "otg_local_${downloadRuntimeParam.vehicleModel}_${installedVehicle.version}.tmp"
            .map { char ->
                if (char.isLetterOrDigit() || char in "._-") char else '_'
            }
            .joinToString("")
        // copy keeps the device, model, source, languages and serial, and clears the
        // download-specific fields. The appended row therefore has no URL or checksum, has size 0,
        // and is marked completed.
        val installedRuntimeParam = downloadRuntimeParam.copy(
            url = "",
            bucketFileName = fileName,
            version = installedVehicle.version,
            md5 = "",
            fileSize = 0L,
            description = "",
            names = installedVehicle.supportModels.toMutableList()
        )
        // 列表中没有相同版本时，把本机已安装的版本补进列表末尾展示。
        downloadInfos.add(
            DownloadManager.createDownloadInfo(installedRuntimeParam).apply {
                downloadStatus = DownloadStatus.COMPLETED
            }
        )
    }
}

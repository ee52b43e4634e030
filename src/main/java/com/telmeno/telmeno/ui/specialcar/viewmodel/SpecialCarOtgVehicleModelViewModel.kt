/*
 * Builds the list of vehicle packages for the connected OTG device and handles the actions on it.
 * Locally installed versions from OtgFileRepository and local download records are merged with
 * server goods and software versions into OtgVehicleVersionItem rows. This server data is fetched
 * only when the device is online and the user is logged in. refresh and refreshInstalled both emit
 * Loading, then Success or Error, into the shared listResult flow, while uninstall and the
 * storage-space query report through their own flows. Navigation goes out as one-shot NavEvent
 * values, and the login prompt is sent at most once until selectLanguage changes the language.
 * refresh first resolves the languages the device supports, once per serial number under a mutex,
 * then builds a RefreshOutcome on the IO dispatcher.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgLanguageManager
import com.telmeno.telmeno.common.vehicle.VehicleBrandDisplayResolver
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadRepository
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.devices.CarXmlInfoBean
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.utils.getStringFromResource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SpecialCarOtgVehicleModelViewModel : BaseViewModel() {

    /**
     * One installed package: model is uppercased by loadInstalledVersions, version is the chosen
     * version string, and supportModels is a comma-joined list of model names.
     */
    data class InstalledVehicle(val model: String, val version: String, val supportModels: String)

    /**
     * There is no replay, so a collector sees only states emitted after it subscribes. The one
     * extra buffer slot lets emit return without waiting for a slow collector. refresh and
     * refreshInstalled both write here.
     */
    private val _listResult = MutableSharedFlow<UiResult<List<OtgVehicleVersionItem>>>(extraBufferCapacity = 1)
    val listResult: SharedFlow<UiResult<List<OtgVehicleVersionItem>>> = _listResult.asSharedFlow()

    private val _uninstallResult = MutableSharedFlow<UiResult<OtgVehicleVersionItem>>(extraBufferCapacity = 1)
    val uninstallResult: SharedFlow<UiResult<OtgVehicleVersionItem>> = _uninstallResult.asSharedFlow()

    // 导航事件（一次性消费）
    sealed class NavEvent {
        data class ToProductDetails(
            val orderID: Long, val system: String, val sn: String, val language: String
        ) : NavEvent()

        data class ToDownload(val model: String, val startNow: Boolean) : NavEvent()
        object ToLogin : NavEvent()
    }

    /**
     * With replay 0 and DROP_OLDEST, tryEmit never fails: if the collector lags, the older pending
     * event is replaced by the newer one.
     */
    internal val _navEvent =
        MutableSharedFlow<NavEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val navEvent: SharedFlow<NavEvent> = _navEvent.asSharedFlow()

    // 仅用于确保“未登录 → ToLogin”只发送一次事件
    private var loginPromptEmitted = false

    /**
     * Every variant carries the rows to show; LoginRequired and ErrorWithLocal carry only local
     * rows, which are empty for any page other than FIRST_PAGE.
     */
    sealed class RefreshOutcome {
        data class Success(val items: List<OtgVehicleVersionItem>) : RefreshOutcome()
        data class LoginRequired(val items: List<OtgVehicleVersionItem>) : RefreshOutcome()
        data class ErrorWithLocal(val code: Int, val message: String?, val items: List<OtgVehicleVersionItem>) :
            RefreshOutcome()
    }

    /**
     * Cancelled and replaced on every refresh call, so only the newest paged load can finish.
     */
    private var refreshJob: Job? = null
    /**
     * Used only as a guard: a second refreshInstalled call is ignored while this job is active
     * rather than restarting it.
     */
    private var installedRefreshJob: Job? = null
    /**
     * Incremented per refresh so log lines from overlapping loads can be told apart.
     */
    private var refreshTraceId: Long = 0L
    /**
     * Serial number whose supported languages were fetched successfully; a match skips the network
     * request.
     */
    private var supportedLanguageSn: String? = null

    /**
     * Lists only what is on the device or downloaded locally, without any network call, and
     * accepts an installed version in any language (requireSelectedLanguage = false).
     */
    fun refreshInstalled() {
        // 已有任务在执行时直接忽略重复触发
        if (installedRefreshJob?.isActive == true) {
            LogUtil.i("OTG卸载车型列表-忽略重复加载，已有任务正在执行", tag = TAG)
            return
        }

        installedRefreshJob = viewModelScope.launch {
            val startAt = SystemClock.elapsedRealtime()
            _listResult.emit(UiResult.Loading())
            try {
                // The three loads run concurrently; if one throws, coroutineScope cancels the
                // others and the exception reaches the catch below.
                val items = coroutineScope {
                    val titles = async {
                        VehicleBrandDisplayResolver.getChineseTitles(OtgDeviceContext.deviceName())
                    }
                    val installed = async { loadInstalledVersions(requireSelectedLanguage = false) }
                    val downloads = async { getLocalDownloadList() }
                    buildInstalledItems(installed.await(), downloads.await(), titles.await())
                }
                LogUtil.i(
                    "OTG卸载车型列表-ViewModel加载完成，总耗时=${SystemClock.elapsedRealtime() - startAt}ms，车型数量=${items.size}",
                    tag = TAG
                )
                _listResult.emit(UiResult.Success(items))
            } catch (e: CancellationException) {
                val elapsed = SystemClock.elapsedRealtime() - startAt
                LogUtil.i("OTG卸载车型列表-取消上一轮加载，已耗时=${elapsed}ms", tag = TAG)
                throw e
            } catch (e: Throwable) {
                // handleException maps any throwable to the errCode/errMsg pair shown by the UI.
                val handled = ExceptionHandler.handleException(e)
                val elapsed = SystemClock.elapsedRealtime() - startAt
                LogUtil.e("OTG卸载车型列表-ViewModel加载失败，总耗时=${elapsed}ms，原因=${handled.errMsg}", e, TAG)
                _listResult.emit(UiResult.Error(handled.errCode, handled.errMsg))
            }
        }
    }

    fun refresh(page: Int, pageSize: Int) {
        // Incremented before the old job is cancelled, so the cancelled run and its replacement
        // log different ids.
        val traceId = ++refreshTraceId
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val startAt = SystemClock.elapsedRealtime()
            try {
                _listResult.emit(UiResult.Loading())
                // Runs before the language is read on the next line, so any change made to the
                // OtgLanguageManager selection applies to this load.
                resolveSupportedLanguage()
                val currentLanguage = selectedHttpLanguage()
                LogUtil.i(
                    "[OTG车型列表#$traceId] 开始加载，language=${currentLanguage}，page=$page，pageSize=$pageSize",
                    tag = TAG
                )
                // Local file reads and network calls stay off the main thread; cancelling
                // refreshJob also cancels this block.
                val outcome = withContext(Dispatchers.IO) {
                    buildRefreshOutcome(page, pageSize, currentLanguage)
                }
                when (outcome) {
                    is RefreshOutcome.Success -> {
                        _listResult.emit(UiResult.Success(outcome.items))
                    }

                    is RefreshOutcome.LoginRequired -> {
                        // 触发一次跳转登录，同时展示本地已下载项
                        emitLoginOnce()
                        _listResult.emit(UiResult.Success(outcome.items))
                    }

                    is RefreshOutcome.ErrorWithLocal -> {
                        // Error and then Success are both emitted, in that order, so the UI can
                        // show the failure and still list local rows.
                        _listResult.emit(UiResult.Error(outcome.code, outcome.message))
                        // 吐出本地已下载项，保持 UI 可用
                        _listResult.emit(UiResult.Success(outcome.items))
                    }
                }
                // The count comes from whichever outcome variant was produced; all three carry
                // items, so the final 0 is never reached.
                LogUtil.i(
                    "[OTG车型列表#$traceId] 加载完成，总耗时=${SystemClock.elapsedRealtime() - startAt}ms，page=$page，车型数量=${(outcome as? RefreshOutcome.Success)?.items?.size ?: (outcome as? RefreshOutcome.LoginRequired)?.items?.size ?: (outcome as? RefreshOutcome.ErrorWithLocal)?.items?.size ?: 0}",
                    tag = TAG
                )
            } catch (e: CancellationException) {
                val elapsed = SystemClock.elapsedRealtime() - startAt
                LogUtil.i("[OTG车型列表#$traceId] 加载已取消，总耗时=${elapsed}ms，page=$page", tag = TAG)
                throw e
            } catch (e: Throwable) {
                val handled = ExceptionHandler.handleException(e)
                val elapsed = SystemClock.elapsedRealtime() - startAt
                LogUtil.e("[OTG车型列表#$traceId] 加载失败，总耗时=${elapsed}ms，page=$page，原因=${handled.errMsg}", e, TAG)
                _listResult.emit(UiResult.Error(handled.errCode, handled.errMsg))
            }
        }
    }

    /**
     * Reads titles, installed versions and downloads before any network check, so local rows are
     * available for every early return. Offline on page 1 gives Success(empty list); offline on
     * page 0 gives Success(local rows). Logged out gives LoginRequired(local rows). If the goods
     * request throws, the result is ErrorWithLocal with local rows.
     */
    internal suspend fun buildRefreshOutcome(page: Int, pageSize: Int, language: String): RefreshOutcome {
        val localizedVehicleTitles = VehicleBrandDisplayResolver.getChineseTitles(OtgDeviceContext.deviceName())
        val installed = loadInstalledVersions(language = language)
        val localDownloads = getLocalDownloadList(language)
        // 仅首页带上本地已安装/已下载项
        val localItems = buildLocalOnlyItems(installed, localDownloads, localizedVehicleTitles)
            .takeIf { page == FIRST_PAGE }
            .orEmpty()
        if (!NetworkUtils.hasNetworkConnection()) {
            return RefreshOutcome.Success(localItems)
        }
        if (!AppInfoManager.isLogin()) {
            return RefreshOutcome.LoginRequired(localItems)
        }
        return try {
            val goods = requestGoods(page, pageSize, language)
            // A failed software-version request is not fatal: goods are still merged, with null
            // versions, so rows fall back to goods versions.
            val vehicleVersions = try {
                requestVehicleVersion(language)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.e("OTG vehicle version request failed; keep goods list", e, TAG)
                null
            }
            RefreshOutcome.Success(
                mergeItems(goods, vehicleVersions, installed, localDownloads, localizedVehicleTitles, page == FIRST_PAGE)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val handled = ExceptionHandler.handleException(e)
            // ApiException means the server answered with a status, so it is logged as info; any
            // other failure is logged as an error with its stack.
            if (e is ApiException) {
                LogUtil.i("OTG vehicle goods request status=${handled.errCode}, msg=${handled.errMsg}", tag = TAG)
            } else {
                LogUtil.e("OTG vehicle goods request failed", e, TAG)
            }
            RefreshOutcome.ErrorWithLocal(handled.errCode, handled.errMsg, localItems)
        }
    }

    fun onItemClick(item: OtgVehicleVersionItem?) {
        viewModelScope.launch {
            val model = item ?: return@launch
            val isLogin = AppInfoManager.isLogin()
            LogUtil.i("OTG model list click, model=${model.vehicleModel}, isLogin=$isLogin", tag = TAG)
            if (!isLogin) {
                emitLoginOnce()
                return@launch
            }
            val orderId = model.goodsId
            if (orderId == null || model.isOwned) {
                LogUtil.i("OTG model list download, model=${model.vehicleModel}, goto=ToDownload", tag = TAG)
                _navEvent.tryEmit(NavEvent.ToDownload(model = model.vehicleModel, startNow = false))
                return@launch
            }
            LogUtil.i("OTG model list download, model=${model.vehicleModel}, goto=ToProductDetails", tag = TAG)
            _navEvent.tryEmit(
                NavEvent.ToProductDetails(
                    orderID = orderId.toLongOrNull() ?: return@launch,
                    system = OtgDeviceContext.deviceName(),
                    sn = OtgDeviceContext.deviceSn(),
                    language = selectedHttpLanguage(),
                )
            )
        }
    }

    /**
     * uninstallResult returns a Result on the IO dispatcher. On success the same item is emitted
     * back so the UI can find the row to update.
     */
    fun uninstall(item: OtgVehicleVersionItem) {
        viewModelScope.launch {
            _uninstallResult.emit(UiResult.Loading())
            val result = withContext(Dispatchers.IO) {
                uninstallResult(item)
            }
            result.onSuccess { _uninstallResult.emit(UiResult.Success(item)) }
            result.onFailure {
                val handled = ExceptionHandler.handleException(it)
                _uninstallResult.emit(UiResult.Error(handled.errCode, handled.errMsg))
            }
        }
    }

    /**
     * The check and set happen on the coroutine before emitting, so repeated calls within one
     * session emit ToLogin only once.
     */
    private suspend fun emitLoginOnce() {
        if (!loginPromptEmitted) {
            loginPromptEmitted = true
            _navEvent.emit(NavEvent.ToLogin)
        }
    }

    /**
     * A snapshot of the current options; resolveSupportedLanguage replaces it after a successful
     * fetch.
     */
    fun languageOptions(): List<LanguageEnum> = _availableLanguageOptions.value

    fun selectedLanguage(): LanguageEnum = OtgLanguageManager.selectedLanguage()

    fun selectedHttpLanguage(): String = OtgLanguageManager.selectedHttpLanguage()

    /**
     * Languages are compared by their status field. Only a real change updates OtgLanguageManager
     * and re-arms the login prompt. The return value tells the caller whether to reload.
     */
    fun selectLanguage(language: LanguageEnum): Boolean {
        val changed = language.status != selectedLanguage().status
        if (changed) {
            OtgLanguageManager.selectLanguage(language)
            loginPromptEmitted = false
        }
        return changed
    }

    /**
     * A null from availableSpaceBytesOrNull is emitted as is, so collectors must handle an unknown
     * amount of space.
     */
    fun loadAvailableSpace() {
        viewModelScope.launch {
            val availableSpaceBytes = withContext(Dispatchers.IO) {
                availableSpaceBytesOrNull()
            }
            _availableSpaceBytes.emit(availableSpaceBytes)
        }
    }

    /**
     * Looks keys up in order: the lowercased language, then "cn" when it is "zh", then "en". For
     * "ZH" the order is zh, cn, en, and the first present key wins. It returns "" if none is
     * found, which loadInstalledVersions treats as not installed.
     */
    private fun findInstalledVersion(xml: CarXmlInfoBean.XmlInfo, language: String): String {
        val languageKey = language.lowercase()
        val fallbacks = mutableListOf(languageKey)
        if (languageKey == "zh") {
            fallbacks.add("cn")
        }
        fallbacks.add("en")
        return fallbacks.firstNotNullOfOrNull { key -> xml.installedVersions[key] }.orEmpty()
    }

    /**
     * Picks the highest non-blank version across all languages using compareVersions, falling back
     * to xml.version. For {en: "1.2", zh: "1.10"} the result is "1.10", because 10 > 2
     * numerically.
     */
    private fun findAnyInstalledVersion(xml: CarXmlInfoBean.XmlInfo): String {
        return xml.installedVersions.values
            .filter(String::isNotBlank)
            .fold("") { acc, version ->
                if (acc.isBlank() || compareVersions(version, acc) > 0) version else acc
            }
            .ifBlank { xml.version }
    }

    private fun findSupportedModels(xml: CarXmlInfoBean.XmlInfo): String {
        // Uses the app's HTTP language from SdkInfoKtx rather than the OTG language selected in
        // this screen.
        val language = SdkInfoKtx.getAppHttpLanguage().lowercase()
        val fallbacks = mutableListOf(language)
        if (language == "zh") {
            fallbacks.add("cn")
        }
        fallbacks.add("en")
        // An entry matches if its code or id equals the token, ignoring case, and it has texts. If
        // no fallback token matches, the first entry with any texts is used.
        val languageInfo = fallbacks.firstNotNullOfOrNull { languageToken ->
            xml.languages.firstOrNull { language ->
                language.code.equals(languageToken, ignoreCase = true) || language.id.equals(
                    languageToken, ignoreCase = true
                )
            }?.takeIf { language -> language.texts.isNotEmpty() }
        } ?: xml.languages.firstOrNull { language -> language.texts.isNotEmpty() }
        // Names are trimmed, blanks dropped and duplicates removed before joining with ", ". The
        // result is "" if no language entry has texts.
        return languageInfo?.texts.orEmpty().map { it.name.trim() }.filter { it.isNotEmpty() }.distinct()
            .joinToString(", ")
    }

    /**
     * The default language is evaluated at each call, so it follows the selection at that moment.
     */
    suspend fun getLocalDownloadList(language: String = selectedHttpLanguage()): List<DownloadInfo> {
        return withContext(Dispatchers.IO) {
            fetchLocalDownloads(language)
        }
    }

    /**
     * Repositories are created on first use and then kept for the ViewModel's lifetime.
     */
    internal val downloadRepo: DownloadRepository by lazy { DownloadRepository() }

    internal val orderRepo: OrderRepository by lazy { OrderRepository() }

    private val _availableSpaceBytes = MutableSharedFlow<Long?>(extraBufferCapacity = 1)

    val availableSpaceBytes: SharedFlow<Long?> = _availableSpaceBytes.asSharedFlow()

    /**
     * Starts with every option OtgLanguageManager offers and is narrowed to the device's languages
     * by resolveSupportedLanguage.
     */
    private val _availableLanguageOptions = MutableStateFlow(OtgLanguageManager.languageOptions())

    val availableLanguageOptions: StateFlow<List<LanguageEnum>> = _availableLanguageOptions.asStateFlow()

    /**
     * Serialises resolveSupportedLanguage so that overlapping refreshes do not both request
     * languages for the same serial number.
     */
    private val supportedLanguageMutex = Mutex()

    internal val otgRepo: OtgFileRepository by lazy { OtgFileRepository() }

    private companion object {
        /**
         * Pages are zero-based; only page 0 includes local-only rows.
         */
        private const val FIRST_PAGE = 0
        private val TAG: String = SpecialCarOtgVehicleModelViewModel::class.java.simpleName
    }

    /**
     * Groups the visible download records by uppercased model and keeps one record per model. Each
     * group is non-empty, so the chosen value is never null in practice.
     */
    private fun buildVisibleLocalDownloadMap(localDownloads: List<DownloadInfo>): Map<String, DownloadInfo?> {
        return localDownloads.filter(::shouldShowInVehicleList).groupBy { it.vehicleModel.uppercase() }.mapValues { entry ->
            findCurrentDownloadInfo(entry.value)
        }
    }

    private fun shouldShowInVehicleList(downloadInfo: DownloadInfo): Boolean {
        // Paused, failed, cancelled and failed-uncompress records are left out of the list.
        return downloadInfo.downloadStatus == DownloadStatus.COMPLETED || isInProgress(downloadInfo.downloadStatus)
    }

    /**
     * Completed records win over in-progress ones, and among the chosen set the highest version
     * wins. For [1.2 COMPLETED, 1.3 DOWNLOADING] the result is the 1.2 record.
     */
    private fun findCurrentDownloadInfo(downloadInfos: List<DownloadInfo>): DownloadInfo? {
        val completedInfos = downloadInfos.filter { it.downloadStatus == DownloadStatus.COMPLETED }
        val candidates = completedInfos.ifEmpty { downloadInfos }
        return candidates.maxWithOrNull(Comparator { a, b ->
            compareVersions(
                a.version,
                b.version
            )
        })
    }

    private fun isInProgress(status: DownloadStatus): Boolean {
        // Used as an expression with no else branch, so adding a DownloadStatus constant fails to
        // compile until it is classified here.
        return when (status) {
            DownloadStatus.WAITING, DownloadStatus.DOWNLOADING, DownloadStatus.DOWNLOAD_SUCCESS,
            DownloadStatus.UNCOMPRESS, DownloadStatus.UNCOMPRESS_SUCCESS,
                -> true

            DownloadStatus.DOWNLOAD_PAUSE, DownloadStatus.DOWNLOAD_FAILED, DownloadStatus.DOWNLOAD_CANCELED,
            DownloadStatus.UNCOMPRESS_FAILURE, DownloadStatus.COMPLETED,
                -> false

        }
    }

    /**
     * A failed read yields an empty list, and models with a blank name are skipped. With
     * requireSelectedLanguage, a model that has no version in the zh/cn/en fallback chain is
     * dropped instead of shown with an empty version.
     */
    internal suspend fun loadInstalledVersions(
        requireSelectedLanguage: Boolean = true, language: String = selectedHttpLanguage()
    ): List<InstalledVehicle> {
        return withContext(Dispatchers.IO) {
            otgRepo.readInstalledVehicles(MyAppHelper.getApplication()).getOrNull().orEmpty().mapNotNull { xml ->
                val modelName = xml.modelName.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val version = if (requireSelectedLanguage) {
                    findInstalledVersion(xml, language).takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                } else {
                    findAnyInstalledVersion(xml)
                }
                InstalledVehicle(modelName.uppercase(), version, findSupportedModels(xml))
            }
        }
    }

    /**
     * Rows come out ordered by model tag, for the installed-only screen.
     */
    internal fun buildInstalledItems(
        installed: List<InstalledVehicle>,
        localDownloads: List<DownloadInfo>,
        localizedVehicleTitles: Map<String, String?>
    ): List<OtgVehicleVersionItem> {
        return buildLocalOnlyItems(
            installed = installed,
            localDownloads = localDownloads,
            deviceBrandMap = localizedVehicleTitles
        ).sortedBy { it.vehicleModel }
    }

    /**
     * Takes the union of installed and downloaded tags, drops blanks and sorts them. With no goods
     * or server version, buildItem gives an empty latest version, hasUpdate false, isOwned false
     * and an empty button text.
     */
    private fun buildLocalOnlyItems(
        installed: List<InstalledVehicle>, localDownloads: List<DownloadInfo>,
        deviceBrandMap: Map<String, String?>
    ): List<OtgVehicleVersionItem> {
        val installedByModel = installed.associateBy { it.model.uppercase() }
        val downloadsByModel = buildVisibleLocalDownloadMap(localDownloads)
        val allModelTags = (installedByModel.keys + downloadsByModel.keys).filter(String::isNotEmpty).sorted()
        return allModelTags.map { modelTag ->
            val inst = installedByModel[modelTag]
            val localDownload = downloadsByModel[modelTag]
            buildItem(modelTag, null, null, inst, localDownload, deviceBrandMap)
        }
    }

    private fun buildItem(
        modelTag: String, goods: GoodsDataResponse.DataBean?,
        version: BeanCarModel.SoftwaresBean?, inst: InstalledVehicle?,
        localDownload: DownloadInfo?, localizedVehicleTitles: Map<String, String?>
    ): OtgVehicleVersionItem {
        // The server software version is preferred; the goods version is used only when the
        // software version is blank.
        val server = version?.let { findLatestVersion(it) } ?: ""
        val serverGoodsVersion = goods?.let { findLatestGoodsVersion(it) }.orEmpty()
        val latestServerVersion = server.ifBlank { serverGoodsVersion }
        val installedVersion = inst?.version.orEmpty()
        // Only the server language block matching the selected OTG HTTP language, ignoring case,
        // supplies names and descriptions.
        val matchedLangs = version?.data
            ?.firstOrNull { langData -> langData?.language.equals(selectedHttpLanguage(), ignoreCase = true) }
        // Fallback chain for the names shown: server names, then goods names, then the installed
        // package's names, then the model tag itself, so the value is never blank.
        val supportModelsShown = matchedLangs?.names.orEmpty().filterNotNull()
            .filter(String::isNotEmpty)
            .distinct()
            .joinToString(", ")
            .ifBlank {
                goods?.names.orEmpty().mapNotNull { name -> name.trim().takeIf(String::isNotEmpty) }
                .distinct()
                .joinToString(", ")
            }
            .ifBlank { inst?.supportModels.orEmpty() }
            .ifBlank { modelTag }
        // The first non-empty server version description is used; otherwise the goods brief
        // description is used.
        val tipShown = matchedLangs?.versions.orEmpty().filterNotNull()
            .firstOrNull { ver -> ver.description.isNotEmpty() }?.description
            .orEmpty()
            .ifBlank { goods?.briefDescription.orEmpty() }
        // An update exists only when a latest version is known and either nothing is installed or
        // it is newer. For latest "2.0" and installed "1.9", hasUpdate is true; for latest "" it
        // is always false.
        val hasUpdate = latestServerVersion.isNotEmpty() && (
                installedVersion.isEmpty() || compareVersions(
                    latestServerVersion, installedVersion
                ) > 0
                )
        // Owned when purchaseStatus is 1 or the isOwned flag is true; with no goods it is false.
        val isOwned = goods?.let { item -> item.purchaseStatus == 1 || item.isOwned == true } ?: false
        // A price of 12.5 with currency "USD" shows "12.5 USD"; with no currency, trim leaves
        // "12.5". A zero or missing price shows the purchase text instead.
        val buttonText = when {
            goods == null -> ""
            isOwned -> getStringFromResource(R.string.duplication_of_purchase)
            (goods.prices?.firstOrNull()?.price ?: 0f) > 0 -> {
                val p = goods.prices?.firstOrNull()
                "${p?.price ?: 0f} ${p?.currencyCode ?: ""}".trim()
            }

            else -> getStringFromResource(R.string.goods_go_purchase)
        }
        return OtgVehicleVersionItem(
            vehicleModel = modelTag,
            supportModels = supportModelsShown,
            currentVersion = installedVersion,
            latestVersion = latestServerVersion,
            brand = modelTag,
            description = tipShown,
            localizedTitle = localizedVehicleTitles[modelTag],
            downInfo = localDownload,
            hasRemoteVersion = version != null,
            hasUpdate = hasUpdate,
            goodsId = goods?.id,
            hasGoods = goods != null,
            isOwned = isOwned,
            purchaseDisplayText = buttonText,
        )
    }

    /**
     * 拉取当前设备支持语言，按设备SN缓存。
     */
    private suspend fun resolveSupportedLanguage() {
        // Returning from inside withLock still releases the lock. The serial number is recorded
        // only on success, so a failed or offline attempt is retried on the next refresh.
        supportedLanguageMutex.withLock {
            val sn = OtgDeviceContext.deviceSn()
            if (sn.isBlank() || supportedLanguageSn == sn || !NetworkUtils.hasNetworkConnection()) return

            try {
                val supportedOptions = downloadRepo.requestProductSupportedLanguages(sn).orEmpty()
                val filtered = OtgLanguageManager.filterSupportedLanguages(supportedOptions.filterNotNull())
                val preferred = OtgLanguageManager.selectPreferredLanguage(filtered)
                // Options are replaced only after the request succeeds; on failure the earlier
                // list, by default all languages, stays in place.
                _availableLanguageOptions.value = filtered
                supportedLanguageSn = sn
                LogUtil.i(
                    "OTG车型下载语言筛选完成，" + "服务端语言=${supportedOptions.joinToString()}，" + "本地匹配=${filtered.joinToString { it.name }}，" + "当前语言=${preferred.httpLanguage}",
                    tag = TAG
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                LogUtil.e("请求418设备支持语言失败，使用全部语言", error, TAG)
            }
        }
    }

    /**
     * 按 tag 合并商品列表、服务端版本与本地已安装/已下载车型
     */
    private fun mergeItems(
        goods: List<GoodsDataResponse.DataBean>,
        vehicleVersions: BeanCarModel?,
        installed: List<InstalledVehicle>,
        localDownloads: List<DownloadInfo>,
        localizedVehicleTitles: Map<String, String?>,
        includeLocalOnlyItems: Boolean = true,
    ): List<OtgVehicleVersionItem> {
        // Goods are keyed by uppercased tag and those with a null or blank tag are dropped. For a
        // duplicate tag, toMap keeps the last goods item.
        val goodsByTag = goods.mapNotNull { goods ->
            goods.tag?.uppercase()?.takeIf(String::isNotEmpty)?.let { tag -> tag to goods }
        }.toMap()
        // Software entries without a tag are skipped. Like goods, a duplicate tag keeps the last
        // entry.
        val version = vehicleVersions?.softwares.orEmpty().filterNotNull().filter { !it.tag.isNullOrBlank() }
            .associateBy { (it.tag ?: "").uppercase() }
        val installedByTag = installed.associateBy { it.model.uppercase() }
        val localDownloadsByTag = buildVisibleLocalDownloadMap(localDownloads)
        // Beyond the first page only goods tags produce rows, so local rows are not repeated on
        // later pages.
        val localOnlyTags = if (includeLocalOnlyItems) {
            installedByTag.keys + localDownloadsByTag.keys
        } else {
            emptySet()
        }
        val tags = goodsByTag.keys + localOnlyTags
        // Owned rows come first, then the rest, each group sorted by model. For A (not owned) and
        // B (owned), the order is B, A.
        return tags.filter(String::isNotEmpty).sorted().map { tag ->
            buildItem(
                modelTag = tag,
                goods = goodsByTag[tag],
                version = version[tag],
                inst = installedByTag[tag],
                localDownload = localDownloadsByTag[tag],
                localizedVehicleTitles = localizedVehicleTitles
            )
        }.sortedWith(compareByDescending<OtgVehicleVersionItem> { it.isOwned }.thenBy { it.vehicleModel })
    }

    /** 最新版本 */
    private fun findLatestGoodsVersion(goods: GoodsDataResponse.DataBean): String {
        // Merges the versions list with the top-level version and keeps the highest non-blank one,
        // or "" if there is none.
        return (goods.versions.orEmpty().mapNotNull { it.version } + listOfNotNull(goods.version)).filter { it.isNotBlank() }
            .fold("") { acc, v -> if (acc.isBlank() || compareVersions(v, acc) > 0) v else acc }
    }

    /** 找到最新版本 */
    private fun findLatestVersion(carModel: BeanCarModel.SoftwaresBean): String {
        // Flattens the versions of every language block, so the latest version is taken across all
        // languages.
        val allVersions =
            carModel.data.orEmpty().filterNotNull().flatMap { it.versions.orEmpty().filterNotNull() }.mapNotNull { it.version }
                .filter { it.isNotBlank() }
        var latest = ""
        for (v in allVersions) {
            if (latest.isBlank() || compareVersions(v, latest) > 0) latest = v
        }
        return latest
    }

    /**
     * 版本比较，支持如1.10.2/V1.10.2/v1.2
     * 返回：<0 when a<b, 0 when a==b, >0 when a>b
     */
    private fun compareVersions(a: String, b: String): Int {
        val aa = a.trim().removePrefix("V").removePrefix("v")
        val bb = b.trim().removePrefix("V").removePrefix("v")
        val pa = aa.split(".").map { it.toIntOrNull() }
        val pb = bb.split(".").map { it.toIntOrNull() }
        if (pa.contains(null) || pb.contains(null)) return aa.compareTo(bb, ignoreCase = true)
        val max = maxOf(pa.size, pb.size)
        for (i in 0 until max) {
            val ai = pa.getOrNull(i) ?: 0
            val bi = pb.getOrNull(i) ?: 0
            val cmp = ai.compareTo(bi)
            if (cmp != 0) return cmp
        }
        return 0
    }
}

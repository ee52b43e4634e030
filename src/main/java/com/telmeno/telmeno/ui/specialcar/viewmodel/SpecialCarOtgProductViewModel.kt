/*
 * Builds the OTG vehicle product list from three sources: vehicle libraries installed on the
 * connected OTG device, local download records and, when online and logged in, the remote goods
 * list and vehicle version data. refresh cancels any earlier run and calls buildRefreshOutcome.
 * That method reads local data first, so an offline or logged-out user still sees installed and
 * downloaded models on the first page, and then merges remote data through mergeItems and
 * buildItem. Lists go out through listResult, while item clicks and the login prompt go out
 * through navEvent. The language selected through OtgLanguageManager feeds every request and
 * version lookup.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.baselibrary.network.NetworkUtils
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.DownloadRepository
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.goods.ProductListRequest
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgLanguageManager
import com.telmeno.telmeno.common.vehicle.VehicleBrandDisplayResolver
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.devices.CarXmlInfoBean
import com.telmeno.telmeno.model.goods.ItemSource
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.utils.StringUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds per-screen refresh state: the running refresh job, a counter that tags the log lines of
 * each refresh, and a flag that limits the login prompt to one emission until the language
 * changes.
 */
class SpecialCarOtgProductViewModel : BaseViewModel() {

    /**
     * Result of one list build. Every variant carries the items to show, so local fallback items
     * reach the UI even when the remote part could not run or failed.
     */
    sealed class RefreshOutcome {
        data class Success(val items: List<VehicleItemUI>) : RefreshOutcome()
        /**
         * code and message come from ExceptionHandler. items holds the local fallback list, which
         * is empty for any page other than the first.
         */
        data class ErrorWithLocal(
            val code: Int,
            val message: String?,
            val items: List<VehicleItemUI>
        ) : RefreshOutcome()

        /**
         * Produced when online but no login token is stored; items is the local fallback list.
         */
        data class LoginRequired(val items: List<VehicleItemUI>) : RefreshOutcome()
    }

    /**
     * One vehicle library found on the OTG device. model is uppercased before it is used as a
     * merge key, and version is shown as the current version text.
     */
    data class InstalledVehicle(
        val model: String,
        val version: String
    )

    sealed class NavEvent {
        object ToLogin : NavEvent()

        /**
         * startNow is false for an installed item and true for a purchased one that is not
         * installed yet.
         */
        data class ToDownload(
            val model: String,
            val startNow: Boolean
        ) : NavEvent()

        /**
         * orderID is the item's product id parsed as a Long. system, sn and language describe the
         * OTG device and the selected request language.
         */
        data class ToProductDetails(
            val orderID: Long,
            val system: String,
            val sn: String,
            val language: String
        ) : NavEvent()
    }

    private val orderRepo = OrderRepository()
    private val downloadRepo = DownloadRepository()
    /**
     * Created on first use rather than together with the view model.
     */
    internal val otgRepo: OtgFileRepository by lazy { OtgFileRepository() }

    /**
     * The refresh currently running. refresh cancels it before starting a new one, so an older,
     * slower result cannot overwrite a newer list.
     */
    private var refreshJob: Job? = null

    /**
     * Incremented by each refresh call and used only to tag the timing log lines of that run, e.g.
     * the third refresh logs as #3.
     */
    private var refreshTraceId = 0L

    /**
     * Set when the login prompt is emitted. selectLanguage clears it, so a language change allows
     * one more prompt.
     */
    private var loginPromptEmitted = false

    /**
     * One extra buffered slot lets an emit return before the collector has handled the previous
     * value. There is no replay, so values emitted with no subscriber are lost.
     */
    private val _listResult = MutableSharedFlow<UiResult<List<VehicleItemUI>>>(extraBufferCapacity = 1)
    val listResult: SharedFlow<UiResult<List<VehicleItemUI>>> = _listResult.asSharedFlow()

    /**
     * With one slot and DROP_OLDEST, emit never suspends and a newer event replaces one that has
     * not been consumed. With no subscriber the event is lost, because there is no replay.
     */
    internal val _navEvent = MutableSharedFlow<NavEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val navEvent: SharedFlow<NavEvent> = _navEvent.asSharedFlow()

    /**
     * Carries the free space reported by otgRepo, or null when the query failed.
     */
    internal val _availableSpaceBytes = MutableSharedFlow<Long?>(extraBufferCapacity = 1)
    val availableSpaceBytes: SharedFlow<Long?> = _availableSpaceBytes.asSharedFlow()

    /**
     * Returns true only when the new language status differs from the current one. An unchanged
     * selection changes nothing and returns false.
     */
    fun selectLanguage(language: LanguageEnum): Boolean {
        val changed = language.status != selectedLanguage().status
        if (changed) {
            OtgLanguageManager.selectLanguage(language)
            loginPromptEmitted = false
        }
        return changed
    }

    fun selectedLanguage(): LanguageEnum = OtgLanguageManager.selectedLanguage()

    fun languageOptions(): List<LanguageEnum> = OtgLanguageManager.languageOptions()

    fun selectedHttpLanguage(): String = OtgLanguageManager.selectedHttpLanguage()

    /**
     * getOrNull turns a failed query into null, and that null is still emitted rather than
     * skipped.
     */
    fun loadAvailableSpace() {
        viewModelScope.launch {
            val free = otgRepo.getAvailableSpaceBytes().getOrNull()
            _availableSpaceBytes.emit(free)
        }
    }

    /**
     * page is zero-based (FIRST_PAGE is 0), and requestGoods raises pageSize to at least 100. The
     * trace id is taken before the old job is cancelled, so each run's log lines keep their own
     * number.
     */
    fun refresh(page: Int, pageSize: Int) {
        val traceId = ++refreshTraceId
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // The language is read once here, so every stage of this run uses the same value.
            when (val outcome = buildRefreshOutcome(page, pageSize, traceId, selectedHttpLanguage())) {
                is RefreshOutcome.Success -> _listResult.emit(UiResult.Success(outcome.items))
                is RefreshOutcome.LoginRequired -> {
                    _listResult.emit(UiResult.Success(outcome.items))
                    // The list is emitted before the prompt, and the prompt is sent at most once
                    // per language selection.
                    emitLoginOnce()
                }

                is RefreshOutcome.ErrorWithLocal -> {
                    // The error is emitted first and the fallback list after it, so a collector
                    // ends on the list. With no local items, only the error is emitted.
                    _listResult.emit(UiResult.Error(outcome.code, outcome.message))
                    if (outcome.items.isNotEmpty()) _listResult.emit(UiResult.Success(outcome.items))
                }
            }
        }
    }

    /**
     * Order matters. Local vehicles, download records and the fallback list are built before the
     * network and login checks, so both early returns can still carry local items. Every stage
     * runs through traceListStage, which times and logs it.
     */
    internal suspend fun buildRefreshOutcome(
        page: Int,
        pageSize: Int,
        traceId: Long,
        language: String
    ): RefreshOutcome {
        // Map from uppercase model key to a display title, used in buildItem when the goods name
        // is missing or blank.
        val localizedVehicleTitles = VehicleBrandDisplayResolver.getChineseTitles(OtgDeviceContext.deviceName())
        val localVehicles = traceListStage(
            traceId = traceId,
            stage = "读取OTG已安装车型",
            detail = { "车型数量=${it.size}" }
        ) {
            loadInstalledVersions(language)
        }
        val downloadInfos = traceListStage(
            traceId = traceId,
            stage = "查询本地下载记录",
            detail = { "下载任务数=${it.size}" }
        ) {
            getLocalDownloadList(language)
        }
        val localOnlyItems = traceListStage(
            traceId = traceId,
            stage = "构建本地兜底列表",
            detail = { "本地兜底项=${it.size}" }
        ) {
            buildLocalOnlyItems(
                localVehicles,
                downloadInfos,
                localizedVehicleTitles
            )
        }
        // Local fallback items are only shown on the first page
        val localSourceItems = if (page == FIRST_PAGE) localOnlyItems else emptyList()

        val isConnected = traceListStage(
            traceId = traceId,
            stage = "检查网络状态",
            detail = { "网络=${if (it) "已连接" else "未连接"}" }
        ) {
            NetworkUtils.hasNetworkConnection()
        }
        // Being offline returns Success, not an error. For example, offline on page 1 yields an
        // empty list, because fallback items belong to page 0 only.
        if (!isConnected) {
            return RefreshOutcome.Success(localSourceItems)
        }

        // Login is judged only by a non-blank stored token. Whether the token is still accepted is
        // decided by the server requests below.
        val isLogin = traceListStage(
            traceId = traceId,
            stage = "检查登录状态",
            detail = { "登录=${if (it) "已登录" else "未登录"}" }
        ) {
            !AppInfoManager.loginToken.isNullOrBlank()
        }
        if (!isLogin) {
            return RefreshOutcome.LoginRequired(localSourceItems)
        }

        // Only the two remote requests and the merge are inside this try. A failure there still
        // delivers the local fallback list through ErrorWithLocal.
        return try {
            val vehicleVersionData = traceListStage(
                traceId = traceId,
                stage = "请求402车型版本",
                detail = { "车型版本=${it?.softwares?.size ?: 0}" }
            ) {
                // The version request runs before the goods request, one after the other, and each
                // switches to Dispatchers.IO.
                requestVehicleVersion(language)
            }
            val goodsData = traceListStage(
                traceId = traceId,
                stage = "请求商品列表",
                detail = { "api商品=${it.size}" }
            ) {
                requestGoods(language, page, pageSize)
            }
            val allItems = traceListStage(
                traceId = traceId,
                stage = "合并并排序列表",
                detail = { "合并项=${it.size}" }
            ) {
                // On later pages only goods keys are used, so local-only models appear once on
                // page 0 instead of repeating on every page.
                mergeItems(
                    goodsData,
                    vehicleVersionData,
                    localVehicles,
                    downloadInfos,
                    localizedVehicleTitles,
                    includeLocalOnlyItems = page == FIRST_PAGE
                )
            }
            RefreshOutcome.Success(allItems)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = ExceptionHandler.handleException(e)
            // An ApiException is logged at info level without a stack trace. Any other exception
            // is logged as an error together with its throwable.
            if (e is ApiException) {
                LogUtil.i(
                    "OTG product list request status=${error.errCode}, msg=${error.errMsg}",
                    tag = TAG
                )
            } else {
                LogUtil.e(
                    "OTG product list request failed",
                    throwable = e,
                    tag = TAG
                )
            }
            RefreshOutcome.ErrorWithLocal(error.errCode, error.errMsg, localSourceItems)
        }
    }

    /**
     * Runs block, logs how long it took and returns its result unchanged. detail formats the
     * result and runs only on success, and an empty detail adds nothing to the log line.
     * Cancellation is logged at info level and other throwables at error level, and both are
     * rethrown, so the caller's handling is unaffected.
     */
    private suspend fun <T> traceListStage(
        traceId: Long,
        stage: String,
        detail: (T) -> String = { "" },
        block: suspend () -> T
    ): T {
        // elapsedRealtime is monotonic, so a wall-clock change during the stage cannot skew the
        // logged duration.
        val start = SystemClock.elapsedRealtime()
        return try {
            val result = block()
            val extra = detail(result)
            LogUtil.i(
                "[OTG商品列表#$traceId] $stage，耗时=${SystemClock.elapsedRealtime() - start}ms${extra.takeIf { it.isNotEmpty() }?.let { "，$it" }.orEmpty()}",
                tag = TAG
            )
            result
        } catch (e: CancellationException) {
            LogUtil.i(
                "[OTG商品列表#$traceId] $stage 已取消，耗时=${SystemClock.elapsedRealtime() - start}ms",
                tag = TAG
            )
            throw e
        } catch (e: Throwable) {
            LogUtil.e(
                "[OTG商品列表#$traceId] $stage 失败，耗时=${SystemClock.elapsedRealtime() - start}ms",
                throwable = e,
                tag = TAG
            )
            throw e
        }
    }

    /**
     * Maps the item state to a navigation event. INSTALLED opens the download screen without
     * starting, PURCHASED opens it and starts at once, and FREE and PRICE open product details. A
     * null item or any other state emits nothing.
     */
    fun onItemClick(item: VehicleItemUI?) {
        viewModelScope.launch {
            val selectedItem = item ?: return@launch
            when (selectedItem.state) {
                VehicleItemState.INSTALLED ->
                    _navEvent.emit(NavEvent.ToDownload(selectedItem.vehicleModel, false))

                VehicleItemState.PURCHASED ->
                    _navEvent.emit(NavEvent.ToDownload(selectedItem.vehicleModel, true))

                VehicleItemState.FREE, VehicleItemState.PRICE -> {
                    // An id that does not parse as a Long emits nothing.
                    val productId = selectedItem.id.toLongOrNull() ?: return@launch
                    _navEvent.emit(
                        NavEvent.ToProductDetails(
                            orderID = productId,
                            system = SourceVehicleEnum.OTG.system,
                            sn = OtgDeviceContext.deviceSn(),
                            language = selectedHttpLanguage()
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * pageSize is raised to at least 100, e.g. 20 becomes 100 while 150 stays 150, and page is
     * passed through as is. A null response or null data yields an empty list.
     */
    private suspend fun requestGoods(language: String, page: Int, pageSize: Int): List<GoodsDataResponse.DataBean> =
        withContext(Dispatchers.IO) {
            orderRepo.getGoodsList(
                ProductListRequest(
                    language = language,
                    type = 1,
                    system = SourceVehicleEnum.OTG.system,
                    area = "All",
                    app = "Telmeno",
                    page = page,
                    pageSize = pageSize.coerceAtLeast(100),
                    sn = OtgDeviceContext.deviceSn(),
                    account = AppInfoManager.getLoginUserAccount()
                )
            )?.data.orEmpty()
        }

    /**
     * Sends the login account and token plus a single data entry describing the OTG software type,
     * system, language, app version and device serial number. The result may be null.
     */
    internal suspend fun requestVehicleVersion(language: String): BeanCarModel? =
        withContext(Dispatchers.IO) {
            downloadRepo.requestVehicleVersion(
                mutableMapOf(
                    "account" to AppInfoManager.getLoginUserAccount(),
                    "token" to AppInfoManager.getLoginToken(),
                    "data" to mutableListOf(
                        mutableMapOf(
                            "type" to SourceVehicleEnum.OTG.softType,
                            "system" to SourceVehicleEnum.OTG.system,
                            "language" to language,
                            "appVersion" to AppManager.getAppVersionName(MyAppHelper.application),
                            "tag" to "Telmeno ",
                            "sn" to OtgDeviceContext.deviceSn()
                        )
                    )
                )
            )
        }

    /**
     * Invokes the installed-versions loader with this view model and the language on
     * Dispatchers.IO.
     */
    private suspend fun loadInstalledVersions(language: String): List<InstalledVehicle> =
        withContext(Dispatchers.IO) {
            SpecialCarOtgProductViewModelInstalledVersionsLoader(this@SpecialCarOtgProductViewModel, language)()
        }

    /**
     * Invokes the download query object for the language on Dispatchers.IO, passing it the IO
     * coroutine scope.
     */
    private suspend fun getLocalDownloadList(language: String): List<DownloadInfo> =
        withContext(Dispatchers.IO) {
            SpecialCarOtgProductViewModelLocalDownloadQuery(language)(this)
        }

    /**
     * Guarded by loginPromptEmitted, so repeated refreshes while logged out send ToLogin only
     * once.
     */
    private suspend fun emitLoginOnce() {
        if (loginPromptEmitted) return
        loginPromptEmitted = true
        _navEvent.emit(NavEvent.ToLogin)
    }

    /**
     * Builds the fallback list without remote data. Keys are the uppercased model names from both
     * sources, with duplicates and empty keys removed, then sorted. Since goods is null, buildItem
     * yields INSTALLED for a model that is installed or has a completed download. It yields
     * PURCHASED for a model known only through an unfinished download record. For example,
     * installed "beta" plus a running download of "ALPHA" gives ALPHA as PURCHASED, then BETA as
     * INSTALLED.
     */
    internal fun buildLocalOnlyItems(
        localVehicles: List<InstalledVehicle>,
        downloadInfos: List<DownloadInfo>,
        localizedVehicleTitles: Map<String, String>
    ): List<VehicleItemUI> {
        // If two installed entries share a model name ignoring case, the later one wins.
        val vehicleMap = localVehicles.associateBy { it.model.uppercase() }
        // Each model's download records collapse to one record via findCurrentDownloadInfo. A
        // non-empty group always yields a record.
        val downloadMap = downloadInfos
            .groupBy { it.vehicleModel.uppercase() }
            .mapValues { (_, downloads) -> findCurrentDownloadInfo(downloads) }
        return (vehicleMap.keys + downloadMap.keys)
            .filter { it.isNotEmpty() }
            .sorted()
            .map { key ->
                buildItem(
                    key = key,
                    goods = null,
                    versionRemote = null,
                    installed = vehicleMap[key],
                    downloadInfo = downloadMap[key],
                    localizedVehicleTitles = localizedVehicleTitles
                )
            }
    }

    /**
     * Keys are the union of goods, installed and downloaded models on the first page, and goods
     * keys only otherwise. Goods tags and remote version tags are uppercased to match local keys.
     * Entries with a null or empty tag are dropped, and for a duplicate tag the later entry wins.
     */
    private fun mergeItems(
        goodsList: List<GoodsDataResponse.DataBean>,
        versionData: BeanCarModel?,
        localVehicles: List<InstalledVehicle>,
        downloadInfos: List<DownloadInfo>,
        localizedVehicleTitles: Map<String, String>,
        includeLocalOnlyItems: Boolean = true
    ): List<VehicleItemUI> {
        val goodsMap = goodsList
            .mapNotNull { goods ->
                goods.tag?.uppercase()?.takeIf { it.isNotEmpty() }?.let { key -> key to goods }
            }
            .toMap()
        // Remote version data is only looked up by existing keys. A remote version never adds a
        // key of its own.
        val remoteVersionMap = (versionData?.softwares.orEmpty())
            .filterNotNull()
            .mapNotNull { software ->
                software.tag?.takeIf { it.isNotBlank() }?.uppercase()?.let { key -> key to software }
            }
            .toMap()
        val localMap = localVehicles.associateBy { it.model.uppercase() }
        val downloadMap = downloadInfos
            .groupBy { it.vehicleModel.uppercase() }
            .mapValues { (_, downloads) -> findCurrentDownloadInfo(downloads) }
        val allKeys = if (includeLocalOnlyItems) {
            goodsMap.keys + localMap.keys + downloadMap.keys
        } else {
            goodsMap.keys
        }

        // The final order puts INSTALLED items first and sorts each group by model key. For
        // example, BETA installed with ALPHA and GAMMA for sale gives BETA, ALPHA, GAMMA.
        return allKeys
            .filter { it.isNotEmpty() }
            .sorted()
            .map { key ->
                buildItem(
                    key = key,
                    goods = goodsMap[key],
                    versionRemote = remoteVersionMap[key],
                    installed = localMap[key],
                    downloadInfo = downloadMap[key],
                    localizedVehicleTitles = localizedVehicleTitles
                )
            }
            .sortedWith(
                compareByDescending<VehicleItemUI> { it.state == VehicleItemState.INSTALLED }
                    .thenBy { it.vehicleModel }
            )
    }

    /**
     * Decides one item's state. With an installed copy or a completed download, the item is
     * INSTALLED when it has no goods entry or is purchased; otherwise it is still shown for sale.
     * Without any local copy, a purchased product is PURCHASED and anything else is FREE or PRICE.
     * The title falls back from the goods name to the localized title to the formatted key.
     */
    private fun buildItem(
        key: String,
        goods: GoodsDataResponse.DataBean?,
        versionRemote: BeanCarModel.SoftwaresBean?,
        installed: InstalledVehicle?,
        downloadInfo: DownloadInfo?,
        localizedVehicleTitles: Map<String, String>
    ): VehicleItemUI {
        // The remote version list wins. The goods versions are used only when the remote lookup
        // gives a blank string.
        val descriptionVersion = versionRemote?.let(::findLatestVersion).orEmpty().ifBlank {
            goods?.let(::findLatestGoodsVersion).orEmpty()
        }
        val lastestVersionText = descriptionVersion.takeIf { it.isNotEmpty() }?.let { version ->
            getStringFromResource(R.string.lastestversion) + version
        }.orEmpty()
        val currentVersion = installed?.let {
            "${getStringFromResource(R.string.current_version)}${getStringFromResource(R.string.colon)}${it.version}"
        }
        // Joins up to three parts with an HTML line break, after removing empty and duplicate
        // parts. The third part is the description of the first version entry in the remote data
        // for the selected language.
        val description = listOf(
            goods?.briefDescription.orEmpty(),
            lastestVersionText,
            versionRemote?.data
                .orEmpty()
                .find { it?.language.equals(selectedHttpLanguage(), ignoreCase = true) }
                ?.versions
                ?.firstOrNull()
                ?.description
                .orEmpty()
        ).filter { it.isNotEmpty() }.distinct().joinToString("<br/>")
        val finishedDownload = downloadInfo
            ?.takeIf { it.downloadStatus == DownloadStatus.COMPLETED }
        // With a goods entry, the item counts as purchased when purchaseStatus is 1 or isOwned is
        // true. Without one, any download record counts as purchased.
        val isPurchased = goods?.run { purchaseStatus == 1 || isOwned == true } ?: (downloadInfo != null)

        return when {
            installed != null || finishedDownload != null -> {
                // An unpurchased remote product is still offered for sale even if something is installed locally
                if (goods == null || isPurchased) {
                    // The download record id is preferred as the item id, and the key is used when
                    // there is none.
                    VehicleItemUI(
                        id = downloadInfo?.id?.toString() ?: key,
                        title = goods?.name?.takeIf { it.isNotBlank() }
                            ?: localizedVehicleTitles[key]
                            ?: CommonManager.formatBrandForDisplay(key),
                        description = description.ifEmpty { lastestVersionText },
                        displayText = currentVersion
                            ?: getStringFromResource(R.string.D7000_installed),
                        state = VehicleItemState.INSTALLED,
                        vehicleModel = key,
                        source = ItemSource.LOCAL,
                        downInfo = downloadInfo,
                        orderItem = goods
                    )
                } else {
                    // Only the first price entry is used, and a missing price counts as 0, which
                    // gives FREE and the purchase text. A price of 9.99 shows as "9.99" followed
                    // by a space and the currency code.
                    val priceInfo = goods.prices?.firstOrNull()
                    val price = priceInfo?.price ?: 0f
                    VehicleItemUI(
                        id = goods.id ?: key,
                        title = goods.name?.takeIf { it.isNotBlank() }
                            ?: localizedVehicleTitles[key]
                            ?: CommonManager.formatBrandForDisplay(key),
                        description = description,
                        displayText = when {
                            price > 0f ->
                                "$price ${priceInfo?.currencyCode.orEmpty()}"

                            else -> getStringFromResource(R.string.goods_go_purchase)
                        },
                        state = if (price == 0f) {
                            VehicleItemState.FREE
                        } else {
                            VehicleItemState.PRICE
                        },
                        vehicleModel = key,
                        source = ItemSource.REMOTE,
                        orderItem = goods
                    )
                }
            }

            // Reached only when there is neither an installed copy nor a completed download; the
            // item shows the install text.
            isPurchased -> VehicleItemUI(
                id = goods?.id ?: key,
                title = goods?.name?.takeIf { it.isNotBlank() }
                    ?: localizedVehicleTitles[key]
                    ?: CommonManager.formatBrandForDisplay(key),
                description = description,
                displayText = getStringFromResource(R.string.install),
                state = VehicleItemState.PURCHASED,
                vehicleModel = key,
                source = ItemSource.REMOTE,
                downInfo = downloadInfo,
                orderItem = goods
            )

            else -> {
                // Same pricing rule as the unpurchased installed case: the first price entry
                // decides between FREE and PRICE.
                val priceInfo = goods?.prices?.firstOrNull()
                val price = priceInfo?.price ?: 0f
                VehicleItemUI(
                    id = goods?.id ?: key,
                    title = goods?.name?.takeIf { it.isNotBlank() }
                        ?: localizedVehicleTitles[key]
                        ?: CommonManager.formatBrandForDisplay(key),
                    description = description,
                    displayText = when {
                        price > 0f ->
                            "$price ${priceInfo?.currencyCode.orEmpty()}"

                        else -> getStringFromResource(R.string.goods_go_purchase)
                    },
                    state = if (price == 0f) {
                        VehicleItemState.FREE
                    } else {
                        VehicleItemState.PRICE
                    },
                    vehicleModel = key,
                    source = ItemSource.REMOTE,
                    orderItem = goods
                )
            }
        }
    }

    // Prefers completed downloads; falls back to all records of the model
    private fun findCurrentDownloadInfo(downloads: List<DownloadInfo>): DownloadInfo? =
        downloads
            .filter { it.downloadStatus == DownloadStatus.COMPLETED }
            .ifEmpty { downloads }
            .maxWithOrNull { first, second -> first.id.compareTo(second.id) }

    /**
     * Looks up the installed version by the lowercased language. For "zh" it falls back to "cn"
     * and then "en"; for any other language it falls back to "en". It returns an empty string when
     * nothing matches, so "FR" with only "en" present returns the en entry.
     */
    internal fun findInstalledVersion(xml: CarXmlInfoBean.XmlInfo, language: String): String {
        val lang = language.lowercase()
        val installedVersions = xml.installedVersions
        return installedVersions[lang]
            ?: if (lang == "zh") installedVersions["cn"] ?: installedVersions["en"].orEmpty()
            else installedVersions["en"].orEmpty()
    }

    /**
     * Collects versions from the versions list plus the single version field, drops blanks and
     * returns the greatest, or an empty string when none remain. A version ranks lower than
     * another when StringUtil.isSpecialVehicleLibNeedUpgrade(other, current) is true, and the two
     * rank equal when neither direction reports an upgrade.
     */
    private fun findLatestGoodsVersion(goods: GoodsDataResponse.DataBean): String {
        val versions = (goods.versions.orEmpty().mapNotNull { it.version } +
            listOfNotNull(goods.version))
            .filter { it.isNotBlank() }

        return versions.maxWithOrNull { current, other ->
            when {
                current.isBlank() -> -1
                other.isBlank() -> 1
                StringUtil.isSpecialVehicleLibNeedUpgrade(other, current) -> -1
                StringUtil.isSpecialVehicleLibNeedUpgrade(current, other) -> 1
                else -> 0
            }
        }.orEmpty()
    }

    /**
     * Uses the data entry whose language matches the selected language ignoring case, or the first
     * entry when none matches. It then picks the greatest non-blank version with the same
     * comparator as findLatestGoodsVersion, or returns an empty string when no version is found.
     */
    private fun findLatestVersion(vehicle: BeanCarModel.SoftwaresBean): String {
        val language = selectedHttpLanguage()
        val data = vehicle.data.orEmpty().filterNotNull()
        val list = data.find { it.language.equals(language, ignoreCase = true) } ?: data.firstOrNull()
        return list?.versions
            ?.filterNotNull()
            ?.mapNotNull { it.version?.takeIf(String::isNotBlank) }
            ?.maxWithOrNull { current, other ->
                when {
                    current.isBlank() -> -1
                    other.isBlank() -> 1
                    StringUtil.isSpecialVehicleLibNeedUpgrade(other, current) -> -1
                    StringUtil.isSpecialVehicleLibNeedUpgrade(current, other) -> 1
                    else -> 0
                }
            }
            .orEmpty()
    }

    companion object {
        /**
         * The only page index that includes local fallback items.
         */
        private const val FIRST_PAGE = 0
        private const val TAG = "SpecialCarOtgProductViewModel"
    }

}

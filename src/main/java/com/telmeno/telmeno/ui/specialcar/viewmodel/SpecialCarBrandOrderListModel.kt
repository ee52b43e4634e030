/*
 * Builds the vehicle software list for the connected device by merging finished local downloads
 * with the server's product list, and turns item taps into navigation events. getBrandOrderList is
 * the main path. It builds installed local items and may emit them early, then loads brand display
 * info. Depending on network, login and page number, it then fetches remote products, falls back
 * to local items or returns nothing. List results go through launchRequest into orderListResult,
 * while navigation and error prompts go through navEvent. getDownInfoList and fetchData also set
 * mDeviceSnTemp and mSystem, which onItemClick reads later, so taps on product items depend on a
 * prior list load.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.model.goods.VehicleItemUI
import java.util.Locale
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.vehicle.VinFrontJudgeManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.goods.ItemSource
import com.telmeno.telmeno.model.goods.ProductListRequest
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.utils.getStringFromResource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Looks up brand info by the item's upper-cased vehicleModel, so map keys must be upper case, as
 * getBrandDisplayInfo builds them. The title prefers a non-blank order name, then a non-blank
 * brand title, formatted for display; if that gives blank, the old title stays. The description
 * takes non-blank brand text, otherwise the old one. Example: an order name "" with brand title
 * "Audi" gives the formatted "Audi"; with no map entry, both fields stay unchanged.
 */
internal fun List<VehicleItemUI>.withBrandDisplayInfo(
    brandDisplayInfo: Map<String, BrandDisplayInfo>
): List<VehicleItemUI> =
    map { item ->
        val displayInfo = brandDisplayInfo[item.vehicleModel.uppercase(Locale.ROOT)]
        item.copy(
            title = (item.orderItem?.name
                ?.takeIf { it.isNotBlank() }
                ?: displayInfo?.title
                    ?.takeIf { it.isNotBlank() })
                ?.let(CommonManager::formatBrandForDisplay)
                ?.takeIf { it.isNotBlank() }
                ?: item.title,
            description = displayInfo?.description
                ?.takeIf { it.isNotBlank() }
                ?: item.description
        )
    }

class SpecialCarBrandOrderListModel : BaseViewModel() {

    private val orderRepo by lazy { OrderRepository() }

    /**
     * With no replay and one buffer slot that drops the oldest, emit never suspends. An event
     * emitted while nobody collects is lost, and a burst keeps only the newest pending event.
     */
    private val _navEvent = MutableSharedFlow<NavEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val navEvent = _navEvent.asSharedFlow()

    sealed class NavEvent {
        object ToLogin : NavEvent()
        data class ToDedicatedVehicle(val info: DownloadInfo?) : NavEvent()
        data class ToProductDetails(val orderID: Long, val system: String, val sn: String) : NavEvent()
        data class ToDownload(val info: DownloadInfo?, val model: String?) : NavEvent()
        object ShowNetworkError : NavEvent()
    }

    /**
     * Set by getDownInfoList to the device SN for multi-vehicle projects, otherwise null;
     * onItemClick sends null as an empty string.
     */
    var mDeviceSnTemp: String? = null

    /**
     * With no buffer or replay, emit waits until every collector has taken the value, and a value
     * emitted with no collector is dropped.
     */
    private val _orderListResult = MutableSharedFlow<UiResult<List<VehicleItemUI>>>()
    val orderListResult = _orderListResult.asSharedFlow()

    /**
     * One extra slot lets the early local emit go through without suspending while the collector
     * is busy.
     */
    private val _localItemsResult = MutableSharedFlow<List<VehicleItemUI>>(extraBufferCapacity = 1)
    val localItemsResult = _localItemsResult.asSharedFlow()

    /**
     * Starts as the network vehicle source and is overwritten by fetchData from the device name
     * type.
     */
    var mSystem: String = SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE.system

    /**
     * Only COMPLETED downloads become items, each marked INSTALLED and LOCAL. Any failure except
     * cancellation gives an empty list so the page can still load. Cancellation is rethrown so the
     * coroutine stops.
     */
    private suspend fun buildLocalItems(): List<VehicleItemUI> {
        return try {
            val downInfos = getDownInfoList()
            val localCompleted = downInfos.filter { it.downloadStatus == DownloadStatus.COMPLETED }
            localCompleted.map { info ->
                VehicleItemUI(
                    id = info.id.toString(),
                    title = CommonManager.formatBrandForDisplay(info.vehicleModel),
                    description = info.description,
                    displayText = getStringFromResource(R.string.D7000_installed),
                    state = VehicleItemState.INSTALLED,
                    vehicleModel = info.vehicleModel,
                    source = ItemSource.LOCAL,
                    downInfo = info
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtil.e("加载本地数据异常", e)
            emptyList()
        }
    }

    /**
     * Matches each server order to a local download by comparing the upper-cased tag with the
     * upper-cased vehicleModel; with duplicate models, associateBy keeps the last. The page size
     * is raised to at least 100, so a size of 20 requests 100. A null response or null data gives
     * an empty list, not an error.
     */
    private suspend fun fetchData(page: Int, size: Int): List<VehicleItemUI> {
        val deviceName = OtgDeviceContext.deviceName()
        val deviceSn = OtgDeviceContext.deviceSn()

        val downInfos = getDownInfoList()
        mSystem = CommonManager.findDeviceNameType(deviceName).system

        val localMap = downInfos.associateBy { it.vehicleModel.uppercase() }

        val request = ProductListRequest(
            language = SdkInfoKtx.appHttpLanguage,
            type = 1,
            system = mSystem,
            area = "All",
            app = "Telmeno",
            page = page,
            pageSize = size.coerceAtLeast(100),
            sn = deviceSn,
            account = AppInfoManager.loginUserAccount
        )

        val response = orderRepo.getGoodsList(request)
        val remoteData = response?.data ?: return emptyList()

        return remoteData.map { order ->
            val tag = order.tag?.uppercase() ?: ""
            val localItem = localMap[tag]
            mapToUI(order, localItem)
        }
    }

    /**
     * Keys entries by the upper-cased input brand. The title is the main brand's description, and
     * the description joins each sub brand's brand2 with ", ", using empty text for missing
     * details. Duplicate keys keep the last entry.
     */
    private suspend fun getBrandDisplayInfo(): Map<String, BrandDisplayInfo> {
        val deviceName = OtgDeviceContext.deviceName()
        val dataList = VinFrontJudgeManager.getVehiclesGroupedInfoByDeviceName(deviceName)
        return dataList.associate { data ->
            val key = data.inputBrand.uppercase()
            val brand = data.mainBrand?.detail?.description.orEmpty()
            val subBrands = data.subBrands.joinToString(", ") {
                it.detail?.brand2.orEmpty()
            }
            key to BrandDisplayInfo(brand, subBrands)
        }
    }

    /**
     * State is chosen in this order: a completed local download wins and keeps the order attached,
     * then purchaseStatus 1 gives PURCHASED with install text, and otherwise the price decides.
     */
    private fun mapToUI(
        order: GoodsDataResponse.DataBean,
        local: DownloadInfo?
    ): VehicleItemUI {
        if (local?.downloadStatus == DownloadStatus.COMPLETED) {
            return VehicleItemUI(
                id = local.id.toString(),
                title = CommonManager.formatBrandForDisplay(local.vehicleModel),
                description = local.description,
                displayText = getStringFromResource(R.string.D7000_installed),
                state = VehicleItemState.INSTALLED,
                vehicleModel = local.vehicleModel,
                source = ItemSource.LOCAL,
                downInfo = local,
                orderItem = order
            )
        }

        if (order.purchaseStatus == 1) {
            return VehicleItemUI(
                id = order.id ?: "",
                title = CommonManager.formatBrandForDisplay(order.tag?.uppercase()),
                description = order.briefDescription ?: "",
                displayText = getStringFromResource(R.string.install),
                state = VehicleItemState.PURCHASED,
                vehicleModel = order.tag?.uppercase() ?: "",
                source = ItemSource.REMOTE,
                downInfo = local,
                orderItem = order
            )
        }

        // Uses the first price entry with a non-null price. A price of 0f gives FREE with purchase
        // text, 9.9 with currency "USD" gives PRICE and "9.9 USD", and no price gives PRICE with
        // purchase text.
        val target = order.prices?.firstOrNull { it.price != null }
        val price = target?.price
        val state = if (price == 0f) VehicleItemState.FREE else VehicleItemState.PRICE
        val tag = if (price != null && price > 0) {
            "$price ${target?.currencyCode.orEmpty()}"
        } else {
            getStringFromResource(R.string.goods_go_purchase)
        }

        return VehicleItemUI(
            id = order.id ?: "",
            title = CommonManager.formatBrandForDisplay(order.tag?.uppercase()),
            description = order.briefDescription ?: "",
            displayText = tag,
            state = state,
            vehicleModel = order.tag?.uppercase() ?: "",
            source = ItemSource.REMOTE,
            orderItem = order
        )
    }

    /**
     * sortedByDescending on a Boolean puts true first and is stable, so installed items move to
     * the top while the rest keep their order.
     */
    private fun sortByInstalledFirst(list: List<VehicleItemUI>): List<VehicleItemUI> {
        return list.sortedByDescending { it.state == VehicleItemState.INSTALLED }
    }

    /**
     * Page 0 behaves differently from later pages. Only page 0 emits local items early, triggers
     * the login prompt, merges in local items the server did not list and falls back to local
     * items on failure. Later pages return an empty list or rethrow instead.
     */
    fun getBrandOrderList(page: Int, pageSize: Int) {
        launchRequest(
            block = {
                val localItems = buildLocalItems()

                if (page == 0 && localItems.isNotEmpty()) {
                    // Emitted before brand info and the network call, so installed items can
                    // appear at once.
                    _localItemsResult.emit(localItems)
                }

                val brandInfoMap = getBrandDisplayInfo()

                val localBeforeNetwork = sortByInstalledFirst(localItems)

                if (NetworkUtils.hasNetworkConnection()) {
                    // When not logged in, page 0 asks for login navigation and still returns local
                    // items, while later pages return nothing.
                    if (!AppInfoManager.isLogin()) {
                        if (page == 0) {
                            _navEvent.emit(NavEvent.ToLogin)
                        }
                        return@launchRequest if (page == 0) {
                            localBeforeNetwork.withBrandDisplayInfo(brandInfoMap)
                        } else {
                            emptyList()
                        }
                    }

                    try {
                        var remoteItems = fetchData(page, pageSize)

                        // On the first page, append local items the server did not return
                        if (page == 0) {
                            val remoteIds = remoteItems.map { it.vehicleModel.uppercase() }.toSet()
                            val extraLocals = localItems.filter {
                                it.vehicleModel.uppercase() !in remoteIds
                            }
                            // The extra local items are already INSTALLED, so the sort below
                            // places them among the other installed items.
                            remoteItems += extraLocals
                        }

                        val withBrandInfo = remoteItems.withBrandDisplayInfo(brandInfoMap)
                        sortByInstalledFirst(withBrandInfo)
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e

                        LogUtil.e("服务器请求失败，fallback 到本地已安装数据", e)

                        // Only page 0 with local items falls back. It first emits an error result
                        // so the UI can report the failure, then returns the local list from the
                        // block. In every other case the exception is rethrown to launchRequest.
                        if (page == 0 && localItems.isNotEmpty()) {
                            val error = ExceptionHandler.handleException(e)
                            _orderListResult.emit(UiResult.Error(error.errCode, error.errMsg))
                            localBeforeNetwork.withBrandDisplayInfo(brandInfoMap)
                        } else {
                            throw e
                        }
                    }
                } else {
                    // When offline, the network error event is always sent; page 0 then returns
                    // local items and later pages return an empty list.
                    _navEvent.emit(NavEvent.ShowNetworkError)
                    if (page == 0) {
                        localBeforeNetwork.withBrandDisplayInfo(brandInfoMap)
                    } else {
                        emptyList()
                    }
                }
            },
            result = _orderListResult,
            showLoading = false
        )
    }

    /**
     * Also updates mDeviceSnTemp as a side effect, so every caller, including buildLocalItems and
     * fetchData, refreshes the SN that onItemClick uses later. The SN filter is passed only when
     * the second value of isMultiVehicleProject is true.
     */
    suspend fun getDownInfoList(): List<DownloadInfo> {
        val deviceName = OtgDeviceContext.deviceName()
        val isCanIdentify = CommonManager.isMultiVehicleProject(deviceName)
        mDeviceSnTemp = if (isCanIdentify.second) OtgDeviceContext.deviceSn() else null

        return DownloadManager.findByParamsDownloadInfo(
            CommonManager.findDeviceNameType(deviceName),
            deviceName,
            null,
            SdkInfoKtx.appHttpLanguage,
            mDeviceSnTemp
        )
    }

    /**
     * A null item or an unlisted state does nothing. PURCHASED leads to download until that
     * download is COMPLETED, then to the dedicated vehicle screen. FREE and PRICE need a numeric
     * id, because toLong throws on anything else.
     */
    fun onItemClick(item: VehicleItemUI?) {
        viewModelScope.launch {
            when (item?.state) {
                VehicleItemState.INSTALLED -> {
                    _navEvent.emit(NavEvent.ToDownload(item.downInfo, item.vehicleModel))
                }

                VehicleItemState.PURCHASED -> {
                    if (item.downInfo?.downloadStatus != DownloadStatus.COMPLETED) {
                        _navEvent.emit(NavEvent.ToDownload(item.downInfo, item.vehicleModel))
                    } else {
                        _navEvent.emit(NavEvent.ToDedicatedVehicle(item.downInfo))
                    }
                }

                VehicleItemState.FREE, VehicleItemState.PRICE -> {
                    _navEvent.emit(
                        NavEvent.ToProductDetails(
                            orderID = item.id.toLong(),
                            system = mSystem,
                            sn = mDeviceSnTemp.orEmpty()
                        )
                    )
                }

                else -> Unit
            }
        }
    }
}

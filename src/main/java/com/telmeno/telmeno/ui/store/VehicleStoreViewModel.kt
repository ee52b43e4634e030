/*
 * Builds one page of the vehicle store for a 7000 device by merging remote goods with the device's
 * local brand groups and download records. loadPage first reads the supported brand groups and the
 * downloaded models once, indexing both by upper-cased brand. It then requests remote goods page
 * by page and keeps only goods whose brand VehicleStorePolicy accepts. Each kept item becomes a
 * VehicleItemUI whose state and display text come from purchase status, download status and price.
 * The finished StorePage is handed to launchRequest with the pages flow as its result target.
 */
package com.telmeno.telmeno.ui.store

import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.VinFrontJudgeManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.goods.ItemSource
import com.telmeno.telmeno.model.goods.ProductListRequest
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.getStringFromResource
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class VehicleStoreViewModel : BaseViewModel() {

    private val repository = OrderRepository()
    /**
     * Private mutable side of pages; only loadPage feeds it, through launchRequest.
     */
    private val _pages = MutableSharedFlow<UiResult<StorePage>>()
    val pages: SharedFlow<UiResult<StorePage>> = _pages

    /**
     * page is where the remote fetch starts, not necessarily where it ends. When a full page
     * yields nothing showable, the next page is fetched instead.
     */
    fun loadPage(sn: String, page: Int, pageSize: Int) {
        launchRequest(
            block = {
                val language = SdkInfoKtx.getAppHttpLanguage()

                // 7000 设备支持的车型分组（按品牌大写索引）
                val mainBrands = VinFrontJudgeManager.getVehiclesGroupedInfoByDeviceName(AppConfig.BTNAMEJUDGE_7000)
                val localBrandsMap = mainBrands.associateBy { it.inputBrand.uppercase() }
                //获取所有已下载的车型，查看状态
                val localList = DownloadManager.findByParamsDownloadInfo(
                    sourceVehicle = SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE,
                    deviceName = AppConfig.BTNAMEJUDGE_7000,
                    vehicleModel = null,
                    language = language,
                    deviceSn = sn
                )
                val localDownloadMap = localList.associateBy { it.vehicleModel.uppercase() }

                var remotePage = page
                var remoteSize = 0
                var items: List<VehicleItemUI> = emptyList()

               while (true) {
                    // 远程接口拉取（按 sn 和明确 system 过滤）
                    val requestBody = ProductListRequest(
                        language = language,
                        type = 1,
                        system = SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE.system,
                        area = "All",
                        app = "Telmeno",
                        page = remotePage,
                        pageSize = pageSize,
                        sn = sn,
                        account = AppInfoManager.getLoginUserAccount()
                    )
                    // A null response or null data becomes an empty list. Its size 0 is then below
                    // pageSize, so the loop stops instead of retrying.
                    val remoteData = repository.getGoodsList(requestBody)?.data ?: emptyList()

                    // The raw remote count is kept separately from the filtered items, because
                    // only the raw count tells whether the server has reached its last page.
                    remoteSize = remoteData.size

                    // Matching uses the upper-cased brand keys, so the brand tags on the goods are
                    // compared case-insensitively with the device's supported brands.
                    val supported = VehicleStorePolicy.supportedGoods(remoteData, localBrandsMap.keys)
                    items = supported.map { goods ->
                        val carBrand = goods.tag.orEmpty()
                        val mainBrand = localBrandsMap[carBrand.uppercase()]
                        // Joins the distinct, non-blank sub-brand names with ", ". The result is
                        // an empty string when the brand has no local group or no such names.
                        val subTagNames = mainBrand?.subBrands.orEmpty()
                            .mapNotNull { it.detail?.brand2 }
                            .filter { it.isNotBlank() }
                            .distinct()
                            .joinToString(", ")
                        val purchased = VehicleStorePolicy.isPurchased(goods.purchaseStatus)
                        val local = localDownloadMap[carBrand.uppercase()]
                        // A completed download only counts as installed if the goods are also
                        // purchased. An unpurchased item with a finished download still goes to
                        // the purchase or price states.
                        val installed = local?.downloadStatus == DownloadStatus.COMPLETED && purchased
                        // Only the first price entry is used, both here and for the currency
                        // below.
                        val price = goods.prices?.firstOrNull()?.price
                        val state = VehicleStorePolicy.state(
                            purchased = purchased,
                            installed = installed,
                            price = price
                        )
                        // The title falls back in order: the non-blank goods name, then the local
                        // main-brand description, then the formatted brand tag.
                        val uiName = goods.name?.takeIf { it.isNotBlank() }
                            ?: mainBrand?.mainBrand?.detail?.description
                            ?: CommonManager.formatBrandForDisplay(carBrand)
                        // The four branches build the same item and differ only in displayText and
                        // state. Only PRICE derives its text from the goods data.
                        when (state) {
                            StoreItemState.INSTALLED -> VehicleItemUI(
                                id = goods.id.orEmpty(),
                                title = uiName,
                                description = subTagNames,
                                displayText = getStringFromResource(R.string.D7000_installed),
                                state = VehicleItemState.INSTALLED,
                                vehicleModel = carBrand,
                                source = ItemSource.REMOTE,
                                downInfo = local,
                                orderItem = goods
                            )

                            StoreItemState.PURCHASED -> VehicleItemUI(
                                id = goods.id.orEmpty(),
                                title = uiName,
                                description = subTagNames,
                                displayText = getStringFromResource(R.string.vehicle_store_not_installed),
                                state = VehicleItemState.PURCHASED,
                                vehicleModel = carBrand,
                                source = ItemSource.REMOTE,
                                downInfo = local,
                                orderItem = goods
                            )

                            // Example: a price of 12.50 becomes 12.5, and with currency USD the
                            // text is "12.5 USD". Any zero price such as 0.00 is rebuilt with
                            // scale 0, so it always shows "0".
                            StoreItemState.PRICE -> {
                                // 价格为零时不调用 stripTrailingZeros，直接使用 0
                                val priceText = price?.toString()?.toBigDecimal()
                                    ?.let { if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros() }
                                    ?.toPlainString().orEmpty()
                                val currency = goods.prices?.firstOrNull()?.currencyCode.orEmpty()
                                // trim drops the separating space when the currency code is empty,
                                // giving just the number. When the price is absent, only the
                                // currency remains.
                                VehicleItemUI(
                                    id = goods.id.orEmpty(),
                                    title = uiName,
                                    description = subTagNames,
                                    displayText = "$priceText $currency".trim(),
                                    state = VehicleItemState.PRICE,
                                    vehicleModel = carBrand,
                                    source = ItemSource.REMOTE,
                                    downInfo = local,
                                    orderItem = goods
                                )
                            }

                            StoreItemState.FREE -> VehicleItemUI(
                                id = goods.id.orEmpty(),
                                title = uiName,
                                description = subTagNames,
                                displayText = getStringFromResource(R.string.goods_go_purchase),
                                state = VehicleItemState.FREE,
                                vehicleModel = carBrand,
                                source = ItemSource.REMOTE,
                                downInfo = local,
                                orderItem = goods
                            )
                        }
                    }

                    // 直接返回本次结果：
                    // - 本页有可显示的数据；或
                    // - 本页拉取数量较少（已到尾页）
                    // 否则继续拉取下一页
                    if (items.isNotEmpty() || remoteSize < pageSize) {
                        // Example with pageSize 20: page 3 returns 20 goods but none are
                        // supported, so page 4 is fetched. If page 4 returns 7 goods, the loop
                        // stops even when items is still empty.
                        break
                    }
                    // The page counter advances only after an empty but full page. The StorePage
                    // therefore reports the last page actually fetched, not the one that was
                    // requested.
                    remotePage++
                }
                // 返回最终分页结果
                StorePage(remotePage, remoteSize, items)
            },
            result = _pages
        )
    }

}

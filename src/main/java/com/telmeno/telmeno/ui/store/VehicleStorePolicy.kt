/*
 * Holds stateless rules for the vehicle store: filtering goods by tag, filtering devices by model
 * and serial, matching search text, deriving an item's state and checking install eligibility.
 */
package com.telmeno.telmeno.ui.store

import com.telmeno.telmeno.model.devices.StoreDevice
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import java.util.Locale

/** Pure policy for the vehicle store page. */
object VehicleStorePolicy {

    fun supportedGoods(
        goods: List<GoodsDataResponse.DataBean>,
        supportedTags: Set<String>
    ): List<GoodsDataResponse.DataBean> = goods
        .filter { it.tag?.uppercase(Locale.ROOT) in supportedTags }
        .distinctBy { it.id ?: it.tag }

    fun eligibleDevices(devices: List<StoreDevice>, d7000Name: String): List<StoreDevice> = devices
        .filter { isSupportedDevice(it.model, d7000Name) && !it.serialNumber.isNullOrBlank() }
        .distinctBy { it.serialNumber.orEmpty().uppercase(Locale.ROOT) }

    fun isSupportedDevice(model: String?, d7000Name: String): Boolean {
        // A null model is unsupported; otherwise the trimmed value must equal `d7000Name` or
        // "7000", ignoring case, so " 7000 " passes.
        val value = model?.trim() ?: return false
        return value.equals(d7000Name, ignoreCase = true) || value.equals("7000", ignoreCase = true)
    }

    fun shouldShowEntry(connected: Boolean, model: String?, d7000Name: String): Boolean =
        !connected || isSupportedDevice(model, d7000Name)

    fun matchesSearch(name: String, tag: String, subBrands: String, query: String): Boolean {
        val normalized = query.trim()
        return normalized.isEmpty() || listOf(name, tag, subBrands).any { it.contains(normalized, ignoreCase = true) }
    }

    fun state(purchased: Boolean, installed: Boolean, price: Float?): StoreItemState = when {
        // Purchase wins over price; installed without purchased falls through to the price check.
        // A price of null or 0f gives FREE.
        purchased && installed -> StoreItemState.INSTALLED
        purchased -> StoreItemState.PURCHASED
        price != null && price != 0f -> StoreItemState.PRICE
        else -> StoreItemState.FREE
    }

    /**
     * Any non-zero status counts as purchased, including negative values.
     */
    fun isPurchased(purchaseStatus: Int?): Boolean = purchaseStatus != null && purchaseStatus != 0

    fun canInstall(
        selectedSn: String,
        connected: Boolean,
        model: String?,
        currentSn: String?,
        d7000Name: String
    ): Boolean = connected &&
        isSupportedDevice(model, d7000Name) &&
        selectedSn.isNotBlank() &&
        selectedSn.equals(currentSn, ignoreCase = true)
}

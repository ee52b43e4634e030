/*
 * Lists the vehicle brand groups stored for the current device and marks each one installed or
 * installable, based on whether a completed download exists for its model. Each time the screen
 * starts or resumes, `loadLocalData` first shows the groups in a loading state, then fetches
 * download records and shows the final items. `showItems` keeps the full list in `mAllItems`, and
 * `submitFilteredItems` applies `mSearchText` to it, so search and reload share that state. Clicks
 * are ignored until `isDownloadStatusLoaded` is set; then they open VIN selection or start a
 * download.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.vehicle.VinFrontJudgeManager
import com.telmeno.telmeno.databinding.ActivitySpecialCarBrandLocalListBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.goods.ItemSource
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI
import com.telmeno.telmeno.model.vehicle.VehicleBrandGroup
import com.telmeno.telmeno.obb.ObbEntryGuard
import com.telmeno.telmeno.ui.download.activity.VehicleModelListActivity
import com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarBrandSelectAdapter
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class SpecialCarBrandLocalListActivity : BaseDataBindActivity<ActivitySpecialCarBrandLocalListBinding>() {

    companion object {

        private const val CAR_FUNC_TYPE = "CAR_FUNC_TYPE"

        /**
         * The page is launched only from inside `ObbEntryGuard.open`, and `funcType` is passed on
         * to the VIN select page.
         */
        fun toPage(context: Context, funcType: Int = 0) {
            ObbEntryGuard.open(context) {
                context.startActivity(Intent(context, SpecialCarBrandLocalListActivity::class.java).apply {
                    putExtra(CAR_FUNC_TYPE, funcType)
                })
            }
        }
    }

    /**
     * Unfiltered list from the last `showItems` call; every search re-filters from it rather than
     * from the adapter contents.
     */
    private var mAllItems: List<VehicleItemUI> = emptyList()
    private var mSearchText: String = ""
    /**
     * Assigned in `initView`, so item clicks that reach it depend on `initView` having run first.
     */
    private lateinit var mDownloadHelper: CarModelDownloadHelper

    // ------------------------------------------------------------------
    // Lazy
    // ------------------------------------------------------------------

    private val mFuncType by lazy { intent.getIntExtra(CAR_FUNC_TYPE, 0) }
    private val mAdapter by lazy { SpecialCarBrandSelectAdapter() }

    private val loadPage by loadSirDelegate()
    private var loadJob: Job? = null
    private var isDownloadStatusLoaded = false

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.listContent.layoutManager = LinearLayoutManager(this)
        mBinding.listContent.adapter = mAdapter
        // The callback opens VIN selection with the resulting download info and the same
        // `mFuncType` as a direct click on an installed item.
        mDownloadHelper = CarModelDownloadHelper(
            this,
            this,
            { downloadInfo -> SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(this, downloadInfo, mFuncType) }
        )
    }

    override fun initClick() {
        mBinding.searchLayout.setOnTextSearchListener(
            { key ->
                mSearchText = key
                submitFilteredItems()
            },
            {}
        )
        loadPage.registerAttachLayout(mBinding.listContent) {}
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!isDownloadStatusLoaded) return@setOnItemClickListener
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            when (item.state) {
                VehicleItemState.INSTALLED -> {
                    val downInfo = item.downInfo ?: return@setOnItemClickListener
                    SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(this, downInfo, mFuncType)
                }

                // PURCHASED here only means no completed download matched, so `item.downInfo` may
                // be null.
                VehicleItemState.PURCHASED -> mDownloadHelper.toDownload(
                    item.downInfo, item.vehicleModel,
                    devicesName = OtgDeviceContext.deviceName(),
                    deviceSn = OtgDeviceContext.deviceSn()
                )

                else -> {}
            }
        }
        mBinding.titleBar.rightIvIconView.onClick {
            // The icon does nothing unless a device is connected or OTG mode is on.
            if (DevicesManager.isConnectDevice() || OtgDeviceContext.isOtgMode()) {
                VehicleModelListActivity.toVehicleModelListPage(
                    this,
                    OtgDeviceContext.deviceName(),
                    OtgDeviceContext.deviceSn()
                )
            }
        }

    }

    override fun initObservers() {}

    override fun initData() {
        // The loading view is shown only here; reloads from `onResume` keep the current list until
        // new items arrive.
        loadPage.showLoading()
        loadLocalData()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the install state after returning from another page.
        loadLocalData()
    }

    private fun loadLocalData() {
        // Cancelling the previous job keeps an older load from overwriting newer items or setting
        // the loaded flag out of order.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            isDownloadStatusLoaded = false
            val deviceName = OtgDeviceContext.deviceName()
            val groups = VinFrontJudgeManager.getVehiclesGroupedInfoByDeviceName(deviceName)

            // Show brand list immediately, buttons show "loading"
            val loadingItems = groups.map { createItem(it, null, isLoading = true) }
            // For example, 3 groups produce 3 items that all read "loading" before any download
            // status is known.
            showItems(loadingItems)

            // Load download status
            val downloadInfoMap = try {
                // Keys are upper-cased, so a record for "bmw" matches a group whose `inputBrand`
                // is "BMW"; if two completed records share a key, `associateBy` keeps the last
                // one.
                getDownInfoList()
                    .filter { it.downloadStatus == DownloadStatus.COMPLETED }
                    .associateBy { it.vehicleModel.uppercase() }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled load stops here instead of continuing
                // with an empty map.
                if (e is CancellationException) throw e
                LogUtil.e("Failed to load special car download status", e)
                emptyMap()
            }

            // `sortedByDescending` on a Boolean puts installed items (true) first, and the stable
            // sort keeps the group order within each half.
            val finalItems = groups.map { group ->
                val downloadInfo = downloadInfoMap[group.inputBrand.uppercase()]
                createItem(group, downloadInfo, isLoading = false)
            }.sortedByDescending { it.state == VehicleItemState.INSTALLED }

            // Set before `showItems` so clicks on the final items are accepted.
            isDownloadStatusLoaded = true
            showItems(finalItems)
        }
    }

    private fun createItem(
        group: VehicleBrandGroup,
        downloadInfo: DownloadInfo?,
        isLoading: Boolean
    ): VehicleItemUI {
        // The title falls back to `inputBrand` when the group has no main brand description.
        val brandName = group.mainBrand?.detail?.description ?: group.inputBrand
        return VehicleItemUI(
            id = group.linkID ?: "",
            vehicleModel = group.inputBrand,
            source = ItemSource.LOCAL,
            title = CommonManager.formatBrandForDisplay(brandName),
            description = group.subBrands.joinToString(", ") { it.detail?.brand2 ?: "" },
            downInfo = downloadInfo,
            state = if (downloadInfo != null) VehicleItemState.INSTALLED else VehicleItemState.PURCHASED,
            displayText = when {
                isLoading -> getString(R.string.loading)
                downloadInfo != null -> getString(R.string.D7000_installed)
                else -> getString(R.string.install)
            }
        )
    }

    private fun showItems(items: List<VehicleItemUI>) {
        mAllItems = items
        submitFilteredItems()
        // Empty vs. success is judged on the full list, so a search with no matches still shows
        // the success layout with an empty list.
        if (items.isEmpty()) loadPage.showEmpty() else loadPage.showSuccess()
    }

    private fun submitFilteredItems() {
        // An empty search text matches every item, because `contains("")` is always true.
        val keyword = mSearchText.lowercase()
        val filtered = mAllItems.filter { item ->
            item.title.lowercase().contains(keyword) ||
                    item.description.lowercase().contains(keyword)
        }
        mAdapter.submitList(filtered)
    }

    private suspend fun getDownInfoList(): List<DownloadInfo> {
        val deviceName = OtgDeviceContext.deviceName()
        val projectInfo = CommonManager.isMultiVehicleProject(deviceName)
        // A serial number is passed only when the second value of the project check is true;
        // otherwise the lookup gets null.
        val deviceSn = if (projectInfo.second) OtgDeviceContext.deviceSn() else null
        return DownloadManager.findByParamsDownloadInfo(
            CommonManager.findDeviceNameType(deviceName),
            deviceName,
            null,
            SdkInfoKtx.appHttpLanguage,
            deviceSn
        )
    }
}

/*
 * Shows a paged list of vehicle items, keeps every loaded row in memory so the search box filters
 * locally, and turns item taps and view-model events into navigation. PagingHelper asks the view
 * model for a page. Results arrive on orderListResult and go through handleOrderListData into
 * mAllItems, then through submitFilteredItems to the adapter. While a refresh is running,
 * localItemsResult can fill the list before the network page arrives. A DeviceNotActive error
 * opens an activation dialog; a successful activation on mDeviceActiveViewModel triggers a new
 * refresh.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.helper.PagingHelper
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivitySpecialCarBrandOrderListBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.goods.VehicleItemUI
import com.telmeno.telmeno.obb.ObbEntryGuard
import com.telmeno.telmeno.ui.download.activity.VehicleModelListActivity
import com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.mydevice.viewmodel.DeviceActiveViewModel
import com.telmeno.telmeno.ui.order.activity.GoodsDetailActivity
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarBrandSelectAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarBrandOrderListModel
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.launch

/**
 * 车辆列表页
 */
class SpecialCarBrandOrderListActivity : BaseMvvmActivity<ActivitySpecialCarBrandOrderListBinding, SpecialCarBrandOrderListModel>() {

    /**
     * State switcher for loading, empty and success views. It is attached to refreshLayout in
     * initView, and its retry callback reloads from the first page.
     */
    private val loadPage by loadSirDelegate()

    /**
     * Added as a lifecycle observer in initViewModel and removed in onDestroy. Its
     * activeDeviceResult is collected in initObservers to reload the list after activation.
     */
    private val mDeviceActiveViewModel by viewModels<DeviceActiveViewModel>()

    ///==================================== 功能相关 ============================================///

    /** 功能类型 */
    private val mFuncType by lazy { intent.getIntExtra(CAR_FUNC_TYPE, 0) }

    ///==================================== 本地过滤 ============================================///

    /** 本地所有数据（全量持有，用于本地搜索） */
    private var mAllItems: List<VehicleItemUI> = emptyList()
    /** 当前搜索文本 */
    private var mSearchText: String = ""

    ///==================================== 分页 ===============================================///

    private val pagingHelper by lazy {
        // Created lazily, so its first use must come after mBinding and loadPage exist. Each page
        // request is forwarded to getBrandOrderList, and isRefreshing decides whether a result
        // replaces or extends mAllItems.
        PagingHelper(mBinding.refreshLayout, mSpecialCarBrandSelectAdapter, loadPage, PAGE_SIZE) { page, limit ->
            mViewModel.getBrandOrderList(page, limit)
        }
    }

    ///==================================== 下载 ================================================///

    private val mDownloadInfo by lazy {
        // Parsed from the CAR_DOWNLOAD_INFO extra with an expose-aware Gson. It is null when the
        // extra is absent; it is also null when parsing throws, in which case the stack trace is
        // printed.
        val json = intent?.getStringExtra(CAR_DOWNLOAD_INFO)
        json?.let {
            runCatching {
                val gson = gson(needExpose = true)
                val type = object : TypeToken<DownloadInfo>() {}.type
                gson.fromJson<DownloadInfo>(it, type)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }

    private val mSpecialCarBrandSelectAdapter by lazy { SpecialCarBrandSelectAdapter() }

    private lateinit var mDownloadHelper: CarModelDownloadHelper

    /**
     * 处理车辆列表数据变化（根据 isRefreshing 分支）
     */
    private fun handleOrderListData(items: List<VehicleItemUI>?) {
        // A null page counts as empty. On refresh the page replaces everything: 37 items (fewer
        // than PAGE_SIZE 100) shows content and disables load-more, and 0 items shows the empty
        // view. On load-more the page is appended: 100 + 100 keeps paging open, while 100 + 40
        // ends it. The current search text is reapplied afterwards, so a filter survives paging.
        val safe = items ?: emptyList()
        if (pagingHelper.isRefreshing) {
            mAllItems = safe
            if (safe.isEmpty()) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
            }
            mBinding.refreshLayout.setNoMoreData(safe.size < PAGE_SIZE)
        } else {
            mAllItems = mAllItems + safe
            if (safe.size < PAGE_SIZE) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        submitFilteredItems()
    }

    /**
     * 根据搜索文本过滤本地数据后提交给 Adapter
     */
    private fun submitFilteredItems() {
        // The query is trimmed and lowercased, then matched case-insensitively against title,
        // description and vehicleModel. For example, "  BMW " becomes "bmw" and matches a title
        // "Bmw X5". A blank query shows every loaded item.
        val query = mSearchText.trim().lowercase()
        val filtered = if (query.isEmpty()) {
            mAllItems
        } else {
            mAllItems.filter {
                it.title.lowercase().contains(query) ||
                        it.description.lowercase().contains(query) ||
                        it.vehicleModel.lowercase().contains(query)
            }
        }
        mSpecialCarBrandSelectAdapter.submitList(filtered)
    }

    override fun initClick() {
        // Typing only refilters mAllItems; it does not send a network request. The second callback
        // does nothing.
        mBinding.searchLayout.setOnTextSearchListener(
            { text ->
                mSearchText = text
                submitFilteredItems()
            },
            {}
        )

        // Item点击
        mSpecialCarBrandSelectAdapter.setOnItemClickListener { adapter, _, position ->
            mViewModel.onItemClick(adapter.getItem(position))
        }

        //车型列表
        mBinding.titleBar.rightIvIconView.onClick {
            // The model list opens only when a Bluetooth device is connected or OTG mode is
            // active; otherwise the tap is ignored.
            if (!DevicesManager.isConnectDevice() && !OtgDeviceContext.isOtgMode()) return@onClick
            VehicleModelListActivity.toVehicleModelListPage(
                this@SpecialCarBrandOrderListActivity,
                OtgDeviceContext.deviceName(),
                OtgDeviceContext.deviceSn(),
            )
        }
    }

    override fun initData() {
        // Only shows the loading state. The first fetch comes from onResume.
        loadPage.showLoading()
    }

    override fun initObservers() {
        // This collector is not wrapped in repeatOnLifecycle, so it keeps running until
        // lifecycleScope ends at destroy. An error dismisses the loading indicator and shows a
        // toast only when the message is non-empty. Success reloads the list from the first page.
        lifecycleScope.launch {
            mDeviceActiveViewModel.activeDeviceResult.collect { result ->
                val loading = result is UiResult.Loading
                if (result is UiResult.Error) {
                    val code = result.code
                    val message = result.msg
                    dismissLoading()
                    if (!message.isNullOrEmpty()) {
                        showToast(message)
                    }
                }
                if (result is UiResult.Success) {
                    val response = result.data
                    pagingHelper.refreshData()
                    dismissLoading()
                }

            }
        }

        lifecycleScope.launch {
            // The collectors below are cancelled when the activity stops and started again at
            // STARTED, so UI updates happen only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 本地数据（刷新中时显示）
                launch {
                    // Local items are used only during a refresh. They replace the list at once
                    // and are overwritten when the network page arrives.
                    mViewModel.localItemsResult.collect { items ->
                        if (pagingHelper.isRefreshing) {
                            mAllItems = items
                            loadPage.showSuccess()
                            submitFilteredItems()
                        }
                    }
                }

                launch {
                    mViewModel.orderListResult.collect { result ->
                        when (result) {
                            is UiResult.Loading -> Unit.also {
                                // The full-screen loader appears only when the list is empty and
                                // the user is not pulling to refresh, so the pull gesture keeps
                                // its own indicator.
                                if (mSpecialCarBrandSelectAdapter.itemCount == 0 && mBinding.refreshLayout.state != RefreshState.Refreshing) {
                                    loadPage.showLoading()
                                }
                            }
                            is UiResult.Success -> {
                                // Stops the refresh and load-more indicators before the page is
                                // merged.
                                pagingHelper.finishRefreshLoadMore()
                                handleOrderListData(result.data)
                            }
                            is UiResult.Error -> {
                                pagingHelper.finishRefreshLoadMore()
                                // When a refresh fails but items are already held, those items
                                // stay visible. Otherwise PagingHelper shows its own error
                                // handling.
                                if (pagingHelper.isRefreshing && mAllItems.isNotEmpty()) {
                                    loadPage.showSuccess()
                                } else {
                                    pagingHelper.handleError(result.msg)
                                }
                                val status = ApiStatus.from(result.code)
                                if (status == ApiStatus.DeviceNotActive) {
                                    // Cancelling closes the screen. Confirming sends an activation
                                    // request whose result is handled by the first collector in
                                    // initObservers.
                                    MessageDialog.Builder(this@SpecialCarBrandOrderListActivity)
                                        .setMessage(R.string.device_not_activated_tips)
                                        .setonCancelListener {
                                            this@SpecialCarBrandOrderListActivity.finish()
                                        }
                                        .setonConfirmListener {
                                            val info = DevicesManager.getBluetoothDevices()
                                            // The serial comes from the OTG context first; if it
                                            // is blank, the Bluetooth device's sn is used, and
                                            // then an empty string. The register code is computed
                                            // only when an OTG session holds device info;
                                            // otherwise null is sent.
                                            var sn = OtgDeviceContext.deviceSn()
                                            if (sn.isBlank()) {
                                                sn = info?.sn ?: ""
                                            }
                                            val registerCodeBase64 = OtgSessionManager.currentDeviceInfo?.let { OtgFileRepository().registerCodeBase64(it) }
                                            mDeviceActiveViewModel.activeDevice(
                                                sn,
                                                registerCodeBase64
                                            )
                                        }
                                        .show()
                                } else {
                                    // Fallback chain for the toast: the server message if it is
                                    // not blank, else the status's own message, else the generic
                                    // network_error string.
                                    showToast(result.msg?.takeUnless { it.isBlank() } ?: status.message.ifBlank { getString(R.string.network_error) })
                                }
                            }
                            is UiResult.Idle -> Unit
                        }
                    }
                }

                // 导航事件
                launch {
                    mViewModel.navEvent.collect { event ->
                        when (event) {
                            is SpecialCarBrandOrderListModel.NavEvent.ToDedicatedVehicle -> {
                                // A null info drops the event without navigating.
                                event.info?.let { orderInfo ->
                                    SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(
                                        this@SpecialCarBrandOrderListActivity,
                                        orderInfo,
                                        mFuncType,
                                    )
                                }
                            }
                            is SpecialCarBrandOrderListModel.NavEvent.ToDownload -> {
                                val deviceName = OtgDeviceContext.deviceName()
                                val deviceSn = OtgDeviceContext.deviceSn()
                                // A null model is passed as an empty string.
                                mDownloadHelper.toDownload(event.info, event.model ?: "", deviceName, deviceSn)
                            }
                            is SpecialCarBrandOrderListModel.NavEvent.ToProductDetails -> {
                                GoodsDetailActivity.toGoodsDetailPage(
                                    context = this@SpecialCarBrandOrderListActivity,
                                    goodsId = event.orderID,
                                    system = event.system,
                                    sn = event.sn
                                )
                            }
                            is SpecialCarBrandOrderListModel.NavEvent.ToLogin -> {
                                // Cancelling only closes the dialog; confirming opens the login
                                // page.
                                MessageDialog.Builder(this@SpecialCarBrandOrderListActivity)
                                    .setMessage(getString(R.string.user_login_tips))
                                    .setonCancelListener {}
                                    .setonConfirmListener {
                                        LoginActivity.toLoginPage(this@SpecialCarBrandOrderListActivity)
                                    }
                                    .show()
                            }
                            is SpecialCarBrandOrderListModel.NavEvent.ShowNetworkError -> {
                                showToast(R.string.network_error)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.contentRecyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.contentRecyclerView.adapter = mSpecialCarBrandSelectAdapter
        // The retry callback shows the loader and reloads from the first page.
        loadPage.registerAttachLayout(mBinding.refreshLayout) {
            loadPage.showLoading()
            pagingHelper.refreshData()
        }
    }

    override fun initViewModel() {
        // The observer is added before the base setup runs. The download helper's callback opens
        // VIN selection with the same mFuncType as item taps.
        this.lifecycle.addObserver(mDeviceActiveViewModel)
        super.initViewModel()
        mDownloadHelper = CarModelDownloadHelper(this, this) { info ->
            SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(this, info, mFuncType)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.lifecycle.removeObserver(mDeviceActiveViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one. Returning from login, activation or
        // detail screens therefore reloads from the first page.
        pagingHelper.refreshData()
    }

    companion object {
        /**
         * Used both as the request limit and as the threshold below which a page counts as the
         * last one.
         */
        private const val PAGE_SIZE = 100
        private const val CAR_FUNC_TYPE = "CAR_FUNC_TYPE"
        private const val CAR_DOWNLOAD_INFO = "CAR_DOWNLOAD_INFO"

        fun toSpecialCarBrandSelectPage(context: Context, funcType: Int = 0) {
            // The activity starts only inside ObbEntryGuard's callback. funcType is stored under
            // CAR_FUNC_TYPE and read back with a default of 0.
            ObbEntryGuard.open(context){
                val intent = Intent(context, SpecialCarBrandOrderListActivity::class.java).apply {
                    putExtra(CAR_FUNC_TYPE, funcType)
                }
                context.startActivity(intent)
            }
        }

    }

}

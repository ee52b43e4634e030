/*
 * Shows a paged, searchable list of store items for the device serial number passed in the intent.
 * Page requests go through the view model, and results come back on its `pages` flow. Each result
 * is merged into `allItems`, then filtered locally by `searchText` and submitted to the adapter.
 * The `loading` flag allows only one request at a time and is cleared on both success and error.
 * Tapping an item opens the goods detail page, starts a download or shows a toast, depending on
 * the item's state.
 */
package com.telmeno.telmeno.ui.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.databinding.ActivitySpecialCarBrandOrderListBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI
import com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper
import com.telmeno.telmeno.ui.order.activity.GoodsDetailActivity
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarBrandSelectAdapter
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.launch

class VehicleStoreActivity : BaseMvvmActivity<ActivitySpecialCarBrandOrderListBinding, VehicleStoreViewModel>() {

    /**
     * Empty when the extra is missing; then `initView` finishes the activity, and `initData`,
     * `refresh` and `onResume` skip loading.
     */
    private val sn: String by lazy { intent.getStringExtra(EXTRA_SN).orEmpty() }
    private val adapter: SpecialCarBrandSelectAdapter by lazy { SpecialCarBrandSelectAdapter() }
    private val loadPage by loadSirDelegate()
    private lateinit var downloadHelper: CarModelDownloadHelper

    /**
     * Holds every page received since the last page-0 result, so clearing the search restores the
     * full list without a new request.
     */
    private val allItems = mutableListOf<VehicleItemUI>()
    private var searchText = ""
    /**
     * Index of the last page received; after pages 0 and 1 arrive, `loadMore` asks for page 2.
     */
    private var currentPage = 0
    /**
     * True from a `loadPage` call until its Success or Error arrives; `refresh` and `loadMore`
     * return early while it is set.
     */
    private var loading = false
    /**
     * Skips the first `onResume`, because `initData` has already started the first load.
     */
    private var firstResume = true

    companion object {
        private const val EXTRA_SN = "vehicleStoreSn"
        private const val PAGE_SIZE = 50

        fun start(context: Context, sn: String) {
            // A blank serial throws IllegalArgumentException before any activity is launched.
            require(sn.isNotBlank()) { "A D7000 serial number is required" }
            context.startActivity(
                Intent(context, VehicleStoreActivity::class.java).putExtra(EXTRA_SN, sn)
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (sn.isBlank()) {
            finish()
            return
        }
        mBinding.titleBar.setMiddleText(R.string.vehicle_software_store)
        mBinding.titleBar.setRightIvIconVisibility(View.GONE)
        mBinding.contentRecyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.contentRecyclerView.adapter = adapter
        loadPage.registerAttachLayout(mBinding.refreshLayout) { refresh() }
        mBinding.refreshLayout.setOnRefreshListener { refresh() }
        mBinding.refreshLayout.setOnLoadMoreListener { loadMore() }
        // The callback shows the installed tip and reloads from page 0, so the list is fetched
        // again.
        downloadHelper = CarModelDownloadHelper(this, this) {
            showToast(string(R.string.vehicle_store_installed_tip))
            refresh()
        }
    }

    override fun initClick() {
        // Both callbacks store the query and filter the loaded items locally; neither sends a
        // request.
        mBinding.searchLayout.setOnTextSearchListener(
            {
                searchText = it
                showFilteredItems()
            },
            {
                searchText = it
                showFilteredItems()
            }
        )
        adapter.setOnItemClickListener { source, _, position ->
            (source.getItem(position) as VehicleItemUI?)?.let { openItem(it) }
        }
    }

    override fun initData() {
        if (sn.isNotBlank()) {
            loadPage.showLoading()
            refresh()
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            mViewModel.pages.collect { result ->
                when (result) {
                    is UiResult.Success -> {
                        loading = false
                        // Both indicators are finished because the result does not say whether a
                        // refresh or a load-more started it.
                        mBinding.refreshLayout.finishRefresh()
                        mBinding.refreshLayout.finishLoadMore()
                        // With null data the list is left as it is, but `loading` has already been
                        // cleared.
                        val page = result.data ?: return@collect
                        // Page 0 replaces the list and later pages append to it.
                        if (page.page == 0) allItems.clear()
                        allItems.addAll(page.items)
                        currentPage = page.page
                        showFilteredItems()
                        if (allItems.isEmpty()) loadPage.showEmpty() else loadPage.showSuccess()
                        // Compared against `rawCount`, not the item list: 50 keeps load-more
                        // enabled, while 49 marks the end.
                        mBinding.refreshLayout.setNoMoreData(page.rawCount < PAGE_SIZE)
                    }

                    is UiResult.Error -> {
                        loading = false
                        mBinding.refreshLayout.finishRefresh()
                        mBinding.refreshLayout.finishLoadMore()
                        // The error screen appears only when nothing is loaded; otherwise the
                        // items stay and only the message is toasted.
                        if (allItems.isEmpty()) loadPage.showError()
                        result.msg?.let { showToast(it) }
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun refresh() {
        if (loading || sn.isBlank()) {
            // The refresh indicator is finished on rejection too, so a pull-to-refresh does not
            // spin forever.
            mBinding.refreshLayout.finishRefresh()
            return
        }
        loading = true
        mViewModel.loadPage(sn, 0, PAGE_SIZE)
    }

    private fun loadMore() {
        if (loading) {
            mBinding.refreshLayout.finishLoadMore()
            return
        }
        loading = true
        mViewModel.loadPage(sn, currentPage + 1, PAGE_SIZE)
    }

    private fun showFilteredItems() {
        val filtered = allItems.filter {
            // For example, the query " abc " is trimmed and matches the title "ABCD".
            VehicleStorePolicy.matchesSearch(it.title, it.vehicleModel, it.description, searchText)
        }
        adapter.submitList(filtered)
    }

    private fun openItem(item: VehicleItemUI) {
        when (item.state) {
            VehicleItemState.FREE,
            VehicleItemState.PRICE -> {
                // A non-numeric id shows a toast and does not navigate.
                val goodsId = item.id.toLongOrNull() ?: run {
                    showToast(string(R.string.vehicle_store_product_unavailable))
                    return
                }
                GoodsDetailActivity.toGoodsDetailPage(this, goodsId, "Android", sn)
            }

            VehicleItemState.PURCHASED -> {
                downloadHelper.toDownload(
                    item.downInfo,
                    item.vehicleModel,
                    AppConfig.BTNAMEJUDGE_7000,
                    sn
                )
            }

            VehicleItemState.INSTALLED -> showToast(string(R.string.vehicle_store_installed_tip))

            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        // Each later resume reloads from page 0, unless a load is already running.
        if (sn.isNotBlank()) refresh()
    }
}

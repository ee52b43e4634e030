/*
 * Shows a grid of special-car inspection menu items built from navigation arguments and routes
 * taps to the shared special-car handling. initData passes the params to the view model, whose
 * filteredMenuData the observer feeds to the adapter, switching between the empty and success load
 * states and scrolling to the item whose id equals the params' cs value. An item tap first tags
 * the latest UI stack entry for the params' ut with a report scan type, then calls
 * SpecialCarManager. A help tap launches a coroutine on the lifecycle scope to fetch help
 * documents.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarVehicleInspectionMenuBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUIStackManager
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuCommonAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.dividerGridSpace
import com.telmeno.baselibrary.ext.dp2px
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.chad.library.adapter4.BaseQuickAdapter
import kotlinx.coroutines.launch

class SpecialCarVehicleInspectionMenuFragment :
    SpecialCarBaseFragment<FragmentSpecialCarVehicleInspectionMenuBinding, MenuCommonViewModel>() {

    companion object {


        @JvmStatic
        fun newInstance(): SpecialCarVehicleInspectionMenuFragment {
            return SpecialCarVehicleInspectionMenuFragment()
        }
    }


    private val args by navArgs<SpecialCarVehicleInspectionMenuFragmentArgs>()

    private val mSpecialMenuCommonAdapter by lazy { SpecialMenuCommonAdapter() }

    /**
     * Both the scroll target (cs) and the UI stack key (ut) are read from these params.
     */
    private val mParams: SpecialCarCommonBean? by lazy { args.params }


    override fun initClick() {

        mSpecialMenuCommonAdapter.setOnItemClickListener(::onItemClick)

        // 帮助点击事件
        mSpecialMenuCommonAdapter.onHelpClickListener = { menuHelpName, videoList ->
            lifecycleScope.launch {
                // Combines the download info from the shared test view model with the help name
                // and video list passed by the adapter callback.
                mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                    mSpecialCarTestVM.getVehicleDownloadInfo(),
                    menuHelpName,
                    videoList
                )
            }
        }
    }

    override fun initData() {
        super.initData()
        // 内容重新加载时跳过，避免重复处理
        if (isContentReinflating) return
        mViewModel.dealParams(mParams)

    }

    override fun initObservers() {
        super.initObservers()

        mViewModel.filteredMenuData.observe(contentLifecycleOwner) { dataList ->
            mSpecialMenuCommonAdapter.submitList(dataList)
            // A null list is not treated as empty here, so it takes the success branch with
            // nothing shown.
            if (dataList?.isEmpty() == true) {
                mBinding.includeInit.emptyState?.root?.visible()
                mBinding.includeInit.emptyState?.tvEmptyTip?.text = getString(R.string.no_data)
                loadPage.showEmpty()
            } else {
                mBinding.includeInit.emptyState?.root?.gone()
                loadPage.showSuccess()
                val cs = mParams?.data?.cs
                // indexOfFirst gives -1 when no item id equals cs, so nothing scrolls; if cs
                // matches the third item, the index is 2.
                val scrollIndex = dataList.orEmpty().indexOfFirst { it.id == cs }
                if (scrollIndex >= 0) {
                    restoreInitialPosition(mBinding.includeInit.recyclerView, scrollIndex)
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        loadPage.registerAttachLayout(mBinding.root) {

        }

        mBinding.includeInit.headerIcon.setImageResource(
            CommonManager.getSpecialCarBrandIcon(
                mSpecialCarTestVM.carInitParams?.carName
            )
        )

        // Read once so the layout manager and the divider use the same column count.
        val spanCount = spanCount

        mBinding.includeInit.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        mBinding.includeInit.recyclerView.adapter = mSpecialMenuCommonAdapter

        mBinding.includeInit.recyclerView.apply {
            dividerGridSpace(
                spanCount = spanCount,
                spacing = 8f.dp2px(),
                includeEdge = false
            )
        }
    }


    private val loadPage by loadSirDelegate()

    /**
     * One column in landscape, two in any other orientation.
     */
    private val spanCount: Int
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 2

    private fun onItemClick(
        adapter: BaseQuickAdapter<SpecialCarCommonBean.DataBean.ISBean, *>,
        view: View,
        position: Int,
    ) {

        // Guards against a click position that is past the adapter's current list.
        if (mSpecialMenuCommonAdapter.items.size > position) {
            val item = mSpecialMenuCommonAdapter.items[position]

            // Runs before handleItemClick so the stack entry is already tagged when the click is
            // handled.
            recordReportScanType(item)

            // A missing ut falls back to -1 and a missing item id falls back to 0.
            SpecialCarManager.handleItemClick(mParams?.data?.ut ?: -1, item.id ?: 0)


        }
    }


    /**
     * 记录报告扫描类型到uiStack
     * @param item 菜单项数据，其中 menuFunId 字段标识具体功能（1 或 2 时记录）
     */
    private fun recordReportScanType(item: SpecialCarCommonBean.DataBean.ISBean) {
        // Only menuFunId 1 or 2 yields a scan type; any other value leaves the stack entry
        // untouched.
        val scanType = when (item.menuFunId) {
            1 -> 1
            2 -> 2
            else -> null
        }
        scanType?.let { type ->
            mParams?.data?.ut?.let { ut ->
                SpecialCarUIStackManager.findLastEntryByUt(ut)?.let { entry ->
                    val extraMap = entry.extra ?: mutableMapOf()
                    extraMap["reportScanType"] = type
                    // Assigned back so that a newly created map is stored on an entry that had no
                    // extra map.
                    entry.extra = extraMap
                }
            }
        }
    }

}

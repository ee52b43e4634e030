/*
 * Shows a searchable list of special-function menu entries on top of SpecialCarBaseFragment's init
 * hooks. initData shows loading and hands the navigation params to the view model; the observer
 * then feeds each filtered list to the adapter and sets the load page to empty or success. Search
 * text, item clicks and help clicks each go to a separate handler.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarMenuSpecialFunBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuCommonAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import kotlinx.coroutines.launch

class SpecialCarMenuSpecialFuncFragment : SpecialCarBaseFragment<
        FragmentSpecialCarMenuSpecialFunBinding, MenuCommonViewModel>() {
    override fun initData() {
        super.initData()
        loadPage.showLoading()
        // When content is reinflating, this returns before dealParams, so the params are not
        // passed to the view model again.
        if (isContentReinflating) {
            return
        }
        mViewModel.dealParams(mParams)
    }

    override fun initObservers() {
        super.initObservers()
        mViewModel.filteredMenuData.observe(contentLifecycleOwner) { menuList ->
            mSpecialMenuCommonAdapter.submitList(menuList)
            // A null list is not counted as empty: null?.isEmpty() == true is false, so null takes
            // the success branch.
            if (menuList?.isEmpty() == true) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
                // The params' cs value is passed to restoreInitialPosition as the position to
                // restore in rvFunc.
                val mParentPosition = mParams?.data?.cs
                restoreInitialPosition(mBinding.rvFunc, mParentPosition)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.rvFunc.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvFunc.adapter = mSpecialMenuCommonAdapter
    }

    override fun initClick() {
        mBinding.searchLayout.setOnTextSearchListener({
            mViewModel.setSearchQuery(it)
        }, {
        })
        loadPage.registerAttachLayout(mBinding.rvFunc) {
        }
        mSpecialMenuCommonAdapter.setOnItemClickListener { _, _, position ->
            if (mSpecialMenuCommonAdapter.items.size > position) {
                mClickId =
                    mSpecialMenuCommonAdapter.items[position].id ?: 0
                SpecialCarManager.handleItemClick(
                    mParams?.data?.ut ?: -1,
                    mClickId
                )
            }
        }
        mSpecialMenuCommonAdapter.onHelpClickListener = { manualName, videoIs ->
            lifecycleScope.launch {
                mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                    mSpecialCarTestVM.getVehicleDownloadInfo(), manualName, videoIs
                )
            }
        }
    }

    /**
     * Holds the id of the last clicked item and is set only in the item click listener.
     */
    private var mClickId = 0

    private val args by navArgs<SpecialCarMenuSpecialFuncFragmentArgs>()

    private val mSpecialMenuCommonAdapter by lazy {
        SpecialMenuCommonAdapter()
    }

    /**
     * Lazy, so args.params is read on first use rather than when the fragment is built.
     */
    private val mParams by lazy {
        args.params
    }

    private val loadPage by loadSirDelegate()

    companion object {

        @JvmStatic
        fun newInstance(): SpecialCarMenuSpecialFuncFragment {
            return SpecialCarMenuSpecialFuncFragment()
        }
    }
}

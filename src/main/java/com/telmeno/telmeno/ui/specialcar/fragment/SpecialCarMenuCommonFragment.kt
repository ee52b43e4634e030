/*
 * Shows a searchable list of special-car menu entries built from the navigation arguments, and
 * routes item taps to SpecialCarManager and help taps to the help-document observer. initView
 * attaches the adapter and the load-state layout to the list, and initData hands the arguments to
 * the view model. initObservers feeds filteredMenuData back into the adapter, switches between the
 * empty and success states, and scrolls to the entry whose id matches the argument's cs. Search
 * text goes to the view model through setSearchQuery, and the view model republishes
 * filteredMenuData.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarMenuCommonBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuCommonAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import kotlinx.coroutines.launch

class SpecialCarMenuCommonFragment :
    SpecialCarBaseFragment<FragmentSpecialCarMenuCommonBinding, MenuCommonViewModel>() {
    private val args: SpecialCarMenuCommonFragmentArgs by navArgs()

    /**
     * 菜单（常规）显示
     */
    private val mSpecialMenuCommonAdapter: SpecialMenuCommonAdapter by lazy { SpecialMenuCommonAdapter() }

    /**
     * 当前界面参数
     */
    private val mParams by lazy { args.params }

    private val loadPage by loadSirDelegate()

    companion object {

        @JvmStatic
        fun newInstance() = SpecialCarMenuCommonFragment()
    }

    override fun initClick() {
        mSpecialMenuCommonAdapter.setOnItemClickListener { _, _, position ->
            if (mSpecialMenuCommonAdapter.items.size > position) {
                val params = mSpecialMenuCommonAdapter.items[position]
                // A missing ut falls back to -1 and a missing item id falls back to 0 before both
                // are passed to handleItemClick.
                val ut = mParams?.data?.ut ?: -1
                val cs = params.id ?: 0
                SpecialCarManager.handleItemClick(ut, cs)
            }
        }
        mSpecialMenuCommonAdapter.onHelpClickListener = { menuHelpName, videoList ->
            lifecycleScope.launch {
                //帮助文档操作
                mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                    mSpecialCarTestVM.getVehicleDownloadInfo(), menuHelpName, videoList
                )
            }
        }

        // 搜索框文本搜索事件
        mBinding.searchLayout.setOnTextSearchListener(
            { text ->
                mViewModel.setSearchQuery(text)
            },
            { })

    }

    override fun initData() {
        super.initData()
        // Params reach the view model only when the content is not being reinflated, so a
        // reinflate does not pass them a second time.
        if (!isContentReinflating) {
            mViewModel.dealParams(mParams)
        }
    }

    override fun initObservers() {
        super.initObservers()
        mViewModel.filteredMenuData.observe(contentLifecycleOwner) {
            mSpecialMenuCommonAdapter.submitList(it)
            val cs = mParams?.data?.cs
            if (it?.isEmpty() == true) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
                // For example, with cs 5 and ids [3, 5, 8], needPosition is 1 and the list is
                // restored there. When no id matches, the result is -1 and the scroll position is
                // left as it is.
                val needPosition = it.orEmpty().indexOfFirst { it.id == cs }
                if (needPosition >= 0) {
                    restoreInitialPosition(mBinding.commonList, needPosition)
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Ties the empty and success states switched in initObservers to the list view.
        loadPage.registerAttachLayout(mBinding.commonList) { }
        mBinding.commonList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSpecialMenuCommonAdapter
        }
    }
}

/*
 * Shows a menu with several levels as three lists: a two-column grid of root items, a
 * single-column next-level list and a search-result list. Navigation arguments go to
 * MenuMultiLevelViewModel in initData, and the view model then drives the screen through LiveData.
 * uiStateLiveData picks which list is visible, while menuData, nextLevelDataLiveData and
 * filteredMenuData fill the three adapters. Search text goes from the search box into
 * setSearchQuery and comes back into the EditText through searchQuery. Item clicks go to
 * dealItemClick, help icons fetch help documents in a coroutine, and both back paths call
 * clickBack with the params' ut.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentSpecialCarMenuMultiLevelBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuMultiLevelContentAdapter
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuMultiLevelRootAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuMultiLevelViewModel
import com.telmeno.baselibrary.ext.dp2px
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import kotlinx.coroutines.launch

class SpecialCarMenuMultiLevelFragment :
    SpecialCarBaseFragment<FragmentSpecialCarMenuMultiLevelBinding, MenuMultiLevelViewModel>() {
    private val args: SpecialCarMenuMultiLevelFragmentArgs by navArgs()

    private val mSpecialMenuMultiLevelRootAdapter by lazy {
        SpecialMenuMultiLevelRootAdapter()
    }
    private val mSpecialMenuMultiLevelContentAdapter by lazy {
        SpecialMenuMultiLevelContentAdapter()
    }
    /**
     * This is a second instance of the content adapter type, so the next-level list and the search
     * list keep separate item lists and separate click handlers.
     */
    private val mNextLevelAdapter by lazy {
        SpecialMenuMultiLevelContentAdapter()
    }

    /**
     * The value is read lazily, so navArgs is only touched once the fragment is in use; it stays
     * null when the arguments carry no params.
     */
    private val mParams: SpecialCarCommonBean? by lazy { args.params }
    /**
     * The grid layout manager and the item decoration both read this value, so the column
     * arithmetic matches the real span count.
     */
    private val rootSpanCount = 2
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    companion object {
        @JvmStatic
        fun newInstance() = SpecialCarMenuMultiLevelFragment()
    }

    override fun initClick() {
        // The callback is bound to contentLifecycleOwner and is created enabled, so it takes over
        // system back presses only while that owner is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            contentLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // clickBack receives a lambda that shows the waiting state and decides for
                    // itself whether to run it.
                    mViewModel.clickBack(mParams?.data?.ut) {
                        mSpecialCarTestVM.showActionWaiting()
                    }
                }
            })

        titleBar.setMOnNoAllowReturnCallback {
            mViewModel.clickBack(mParams?.data?.ut) {
                mSpecialCarTestVM.showActionWaiting()
            }
        }

        // Each text change is pushed to the view model; the searchQuery observer below writes it
        // back only when it differs from the field.
        mBinding.searchLayout.setOnTextSearchListener({
            mViewModel.setSearchQuery(it)
        }, {})

        loadPage.registerAttachLayout(mBinding.flContent) {

        }

        // The size check skips clicks whose position no longer exists in the current list, for
        // example after the list was replaced.
        mSpecialMenuMultiLevelRootAdapter.setOnItemClickListener { _, _, position ->
            if (mSpecialMenuMultiLevelRootAdapter.items.size > position) {
                val item =
                    mSpecialMenuMultiLevelRootAdapter.items.get(position)
                // Setting the value to 0 makes the scrollToIndexLiveData observer call
                // scrollToPosition(0), so a new sub-list opens at its first item.
                mViewModel.scrollToIndexLiveData.value = 0
                mViewModel.dealItemClick(item)
            }
        }
        mSpecialMenuMultiLevelContentAdapter.setOnItemClickListener { _, _, position ->
            if (mSpecialMenuMultiLevelContentAdapter.items.size > position) {
                val item =
                    mSpecialMenuMultiLevelContentAdapter.items.get(position)
                mViewModel.dealItemClick(item)
            }
        }
        mNextLevelAdapter.setOnItemClickListener { _, _, position ->
            if (mNextLevelAdapter.items.size > position) {
                val item =
                    mNextLevelAdapter.items.get(position)
                mViewModel.dealItemClick(item)
            }
        }
        // Only the root grid (common_iv_help) and the next-level list (common_iv_right) have help
        // listeners; search results have none.
        mSpecialMenuMultiLevelRootAdapter.addOnItemChildClickListener(R.id.common_iv_help) { _, _, position ->
            if (mSpecialMenuMultiLevelRootAdapter.items.size > position) {
                val item =
                    mSpecialMenuMultiLevelRootAdapter.items.get(position)
                // The lookup runs in lifecycleScope, so it is cancelled if the fragment is
                // destroyed before it finishes.
                lifecycleScope.launch {
                    mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                        mSpecialCarTestVM.getVehicleDownloadInfo(),
                        item.menuHelpName,
                        item.videoList
                    )
                }
            }
        }
        mNextLevelAdapter.addOnItemChildClickListener(R.id.common_iv_right) { _, _, position ->
            if (mNextLevelAdapter.items.size > position) {
                val item =
                    mNextLevelAdapter.items.get(position)
                lifecycleScope.launch {
                    mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                        mSpecialCarTestVM.getVehicleDownloadInfo(),
                        item.menuHelpName,
                        item.videoList
                    )
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // The loading state stays until the menuData or filteredMenuData observer switches to
        // empty or success.
        loadPage.showLoading()
        // 内容重新填充时不再重复处理参数
        if (!isContentReinflating) {
            mViewModel.dealParams(mParams)
        }
    }

    override fun initObservers() {
        super.initObservers()

        mViewModel.searchQuery.observe(contentLifecycleOwner) { newQuery ->
            val safeQuery = newQuery ?: ""

            // 原地更新 EditText 文本
            val editText = mBinding.searchLayout.searchEdit
            // The field is written only when its text differs from the query, so an update that
            // started from typing does not rewrite the text the user is editing.
            if (editText.text.toString() != safeQuery) {
                editText.setText(safeQuery)
                // When the view model resets the query to an empty string, the field is cleared
                // and also loses focus.
                if (!safeQuery.isNotEmpty()) {
                    editText.clearFocus()
                }
            }
        }

        /**
         * 标题
         */
        mViewModel.uiTitleLiveData.observe(contentLifecycleOwner) { title ->
            titleBar.setMiddleText(title)
        }

        /**
         * 搜索过滤后的数据
         */
        mViewModel.filteredMenuData.observe(contentLifecycleOwner) {
            mSpecialMenuMultiLevelContentAdapter.submitList(it)
            // Only a non-null empty list shows the empty page; a null list falls through to
            // success.
            if (it != null && it.isEmpty()) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
            }
        }

        /**
         * 展示内容和隐藏内容
         */
        mViewModel.uiStateLiveData.observe(contentLifecycleOwner) {
            // All three lists are hidden first, then the state shows its own; any value other than
            // 0, 1 or 2 leaves them all hidden. searchLayout and flContent are never hidden here.
            mBinding.rvNextLevel.gone()
            mBinding.llRootList.gone()
            mBinding.rvSearch.gone()
            when (it) {
                // 显示一级菜单
                0 -> {
                    mBinding.searchLayout.visible()
                    mBinding.llRootList.visible()
                }
                // 显示搜索列表
                1 -> {
                    mBinding.searchLayout.visible()
                    mBinding.flContent.visible()
                    mBinding.rvSearch.visible()
                }
                // 显示下一级菜单
                2 -> {
                    mBinding.rvNextLevel.visible()
                    mBinding.searchLayout.visible()
                }
            }
        }

        /**
         * 一级目录的数据
         */
        mViewModel.menuData.observe(contentLifecycleOwner) {
            mSpecialMenuMultiLevelRootAdapter.submitList(it)
            if (it != null && it.isEmpty()) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
                // The saved position from the params' cs is applied only when the root list has
                // items.
                restoreInitialPosition(
                    mBinding.rvRoot,
                    mParams?.data?.cs
                )
            }
        }

        /**
         * 下一级目录的数据
         */
        mViewModel.nextLevelDataLiveData.observe(contentLifecycleOwner) {
            mNextLevelAdapter.submitList(it)
        }

        /**
         * 滚动下一级列表到指定位置
         */
        mViewModel.scrollToIndexLiveData.observe(contentLifecycleOwner) {
            // A null posted to this LiveData throws here because of the non-null assertion.
            mBinding.rvNextLevel.scrollToPosition(it!!)
        }

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.rvRoot.apply {
            this.layoutManager = GridLayoutManager(requireContext(), rootSpanCount)
            this.adapter = mSpecialMenuMultiLevelRootAdapter
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val spanCount = rootSpanCount
                    val position = parent.getChildAdapterPosition(view)
                    // Positions map to columns in rows of two: positions 0, 2, 4 are column 0 and
                    // 1, 3, 5 are column 1.
                    val column = position % spanCount
                    val offset = 16f.dp2px()

                    // Example with offset 48 px: column 0 gets left 0 and right 48 - 1*48/2 = 24,
                    // column 1 gets left 48*1/2 = 24 and right 48 - 2*48/2 = 0. That leaves a 48
                    // px gap between the columns and none at the outer edges.
                    outRect.left = offset * column / spanCount
                    outRect.right = offset - (column + 1) * offset / spanCount

                    // The first row gets no top offset, so vertical spacing appears only between
                    // rows.
                    if (position >= spanCount) {
                        outRect.top = offset
                    }
                }
            })
        }
        // Search results use a plain vertical list backed by the adapter that filteredMenuData
        // fills.
        mBinding.rvSearch.apply {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = mSpecialMenuMultiLevelContentAdapter
        }
        // The next-level list is the RecyclerView that scrollToIndexLiveData scrolls.
        mBinding.rvNextLevel.apply {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = mNextLevelAdapter
        }
    }
}

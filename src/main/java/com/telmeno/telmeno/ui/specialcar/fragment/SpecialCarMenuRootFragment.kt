/*
 * Shows the root menu of the special-car flow as a list, using the nav-argument params passed to
 * the view model and the brand icon taken from the shared car init params. Menu data observed from
 * the view model fills the adapter; a row click goes to SpecialCarManager with the params' ut and
 * the item id, and the right icon of a row loads help documents for that item. The vertical scroll
 * of the root view is captured on reinflate, view destruction and state saving, then restored once
 * after the next menu data arrives.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarMenuRootBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUIStackManager
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuRootAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch

/**
 * 特诊 - 根目录
 */
class SpecialCarMenuRootFragment : SpecialCarBaseFragment<FragmentSpecialCarMenuRootBinding, MenuCommonViewModel>() {

    private val args: SpecialCarMenuRootFragmentArgs by navArgs()

    /**
     * Read once on first use; when params are null, row clicks pass -1 as ut.
     */
    private val mParams: SpecialCarCommonBean? by lazy { args.params }

    /**
     * A copy of this list is submitted to the adapter, so the later clear and addAll here do not
     * alter the list the adapter holds.
     */
    private val mMenuList: MutableList<SpecialCarCommonBean.DataBean.ISBean> = mutableListOf()
    
    private val mSpecialMenuRootAdapter: SpecialMenuRootAdapter by lazy { SpecialMenuRootAdapter() }
    /**
     * Last known scroll offset of the root view; the restore flag is set only when it is above 0,
     * so a list left at the top is never scrolled.
     */
    private var rootScrollY = 0
    private var shouldRestoreRootScroll = false

    companion object {
        private const val KEY_ROOT_SCROLL_Y = "special_car_menu_root_scroll_y"

        @JvmStatic
        fun newInstance(): SpecialCarMenuRootFragment {
            return SpecialCarMenuRootFragment()
        }
    }

    override fun initClick() { // 列表item添加点击事件
        mSpecialMenuRootAdapter.addOnItemChildClickListener(R.id.root_iv_right) { _, _, position ->
            if (mSpecialMenuRootAdapter.items.size > position) {
                val bean = mSpecialMenuRootAdapter.items[position]
                lifecycleScope.launch {
                    mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                        mSpecialCarTestVM.getVehicleDownloadInfo(),
                        bean.menuHelpName,
                        bean.videoList
                    )
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // When content is reinflated, params are not processed again and the UI stack is kept.
        if (!isContentReinflating) {
            // 参数处理
            mViewModel.dealParams(mParams)
            SpecialCarUIStackManager.clear()
        }

        // 列表
        mBinding.specialMenuRootRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mSpecialMenuRootAdapter
        }

        // 列表adapter监听item点击
        mSpecialMenuRootAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // A null item sends id 0.
            SpecialCarManager.handleItemClick(mParams?.data?.ut ?: -1, item?.id ?: 0)
        }
        
    }

    override fun initObservers() {
        super.initObservers()
        // 监听菜单数据
        mViewModel.menuData.observe(contentLifecycleOwner) { data ->
            // 列表数据
            mMenuList.clear()
            mMenuList.addAll(data ?: emptyList())
            mSpecialMenuRootAdapter.submitList(mMenuList.toList())
            // The offset can only be reached once the rows give the content its height, so the
            // restore waits for menu data.
            restoreRootScrollPosition()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A saved offset, such as 340, replaces the in-memory value and turns the restore flag on;
        // without saved state the value kept by onDestroyView is used.
        rootScrollY = savedInstanceState?.getInt(KEY_ROOT_SCROLL_Y) ?: rootScrollY
        shouldRestoreRootScroll = rootScrollY > 0
        mBinding.root.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            rootScrollY = scrollY
        }
        baseBinding.root.setBackgroundResource(R.mipmap.ic_speical_car_root_bg)

        Glide.with(mBinding.specialMenuRootAnim)
            .load(R.drawable.anim_special_car_connect)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontTransform()
            .into(mBinding.specialMenuRootAnim)

        switchTitleBarBg(R.color.transparent)
        val carData = mSpecialCarTestVM.carInitParams
        mBinding.specialMenuRootIv.setBackgroundResource(CommonManager.getSpecialCarBrandIcon(carData?.carName))
    }

    /**
     * The offset is stored and the Glide animation load is cleared before the content view is
     * replaced.
     */
    override fun onBeforeContentReinflate(outState: Bundle) {
        rootScrollY = mBinding.root.scrollY
        shouldRestoreRootScroll = rootScrollY > 0
        Glide.with(mBinding.specialMenuRootAnim).clear(mBinding.specialMenuRootAnim)
    }

    override fun onDestroyView() {
        rootScrollY = mBinding.root.scrollY
        shouldRestoreRootScroll = rootScrollY > 0
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_ROOT_SCROLL_Y, rootScrollY)
        super.onSaveInstanceState(outState)
    }

    private fun restoreRootScrollPosition() {
        if (!shouldRestoreRootScroll) {
            return
        }
        // The scroll is posted so it runs after layout; clearing the flag afterwards stops later
        // data updates from jumping back to the old offset.
        mBinding.root.post {
            mBinding.root.scrollTo(0, rootScrollY)
            shouldRestoreRootScroll = false
        }
    }

}

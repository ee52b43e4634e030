/*
 * Shows a dialog-style screen with a swipeable picture pager, a page indicator and optional cancel
 * and confirm buttons, all driven by the SpecialCarCommonBean passed as a navigation argument.
 * initView attaches the shared adapter to the pager. initData turns the bean's picture entries
 * into car-relative paths, fills the adapter, builds the indicator from the adapter's item count
 * and shows or hides the buttons. initClick reports each button press to SpecialCarManager
 * together with the bean's ut value.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarPictureFunBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.main.homepage.indicator.NavigatorIndicator
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarPictureAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import java.io.File

/**
 * 图片+按钮类型弹框
 */
class SpecialCarPictureFunFragment :
    SpecialCarBaseFragment<FragmentSpecialCarPictureFunBinding, MenuCommonViewModel>() {

    private val args: SpecialCarPictureFunFragmentArgs by navArgs()
    /**
     * Read lazily from the navigation arguments and may be null; then no pictures are listed, the
     * buttons keep their layout visibility and clicks report ut as -1.
     */
    private val mParams: SpecialCarCommonBean? by lazy {
        args.params
    }

    /**
     * One adapter instance is shared by initView, which attaches it to the pager, and initData,
     * which fills it and reads its item count.
     */
    private val mSpecialCarPictureAdapter: SpecialCarPictureAdapter by lazy {
        SpecialCarPictureAdapter()
    }

    /**
     * Created on first use, which needs the fragment to be attached because of requireContext().
     */
    private val navigatorIndicator: NavigatorIndicator by lazy {
        NavigatorIndicator(requireContext())
    }

    companion object {
        @JvmStatic
        fun newInstance() = SpecialCarPictureFunFragment()
    }

    override fun initClick() {
        mBinding.tvMessageCancel.onClick {
            // Cancel reports 0 and confirm reports 1 as the second argument; -1 is passed as ut
            // when params or its data is null.
            SpecialCarManager.handleButtonClick(mParams?.data?.ut ?: -1, 0)
        }
        mBinding.tvMessageConfirm.onClick {
            SpecialCarManager.handleButtonClick(mParams?.data?.ut ?: -1, 1)
        }
    }

    override fun initData() {
        // 调用基类的初始化类
        super.initData()

        // 获取当前厂商和车型地址
        val carInfo = mSpecialCarTestVM.carInitParams?.let {
            // Each part is trimmed of separator characters at both ends before joining, so
            // separators are not doubled; e.g. path "res/cars/" and carName "/X5" join to
            // "res/cars/X5".
            val array = listOf(it.path, it.carName).joinToString(separator = File.separator) { str ->
                str.trim(File.separatorChar)
            }
            // The trailing separator lets picture names be appended directly, giving
            // "res/cars/X5/"; without carInitParams the prefix is the empty string.
            return@let array + File.separator
        } ?: ""

        // 组装图片路径
        val show = mutableListOf<String>()
        mParams?.data?.pics?.forEach { bean ->
            var picPTP = if (!bean.ptp.isNullOrEmpty()) {
                // A path that already carries the prefix is kept so the prefix is not added twice;
                // with an empty prefix every non-empty ptp passes unchanged.
                if (bean.ptp?.startsWith(carInfo) == true) {
                    bean.ptp
                } else {
                    // e.g. "a.png" becomes "res/cars/X5/a.png".
                    carInfo + bean.ptp
                }
            } else {
                // A null or empty ptp yields no entry, so the list can be shorter than pics.
                null
            }
            LogUtil.d("图片路径：$picPTP")
            picPTP?.let { show.add(it) }
        }
        // With no usable paths the adapter is left untouched rather than given an empty list.
        if (show.isNotEmpty()) mSpecialCarPictureAdapter.submitList(show)

        // 设置指示器
        navigatorIndicator.createIndicator(
            mSpecialCarPictureAdapter.itemCount,
            mBinding.llIndicator,
            mBinding.picturePager
        )

        // The indicator row is hidden when there is nothing to page through.
        if (mSpecialCarPictureAdapter.itemCount == 0) {
            mBinding.llIndicator.gone()
        } else {
            mBinding.llIndicator.visible()
        }

        // 设置按钮样式

        mParams?.data?.let {
            // The divider between the buttons is shown only when both buttons are enabled.
            if (it.cancelEn && it.okEn) {
                mBinding.vMessageLine.visible()
            } else {
                mBinding.vMessageLine.gone()
            }

            if (it.cancelEn) {
                mBinding.tvMessageCancel.visible()
            } else {
                mBinding.tvMessageCancel.gone()
            }

            if (it.okEn) {
                mBinding.tvMessageConfirm.visible()
            } else {
                mBinding.tvMessageConfirm.gone()
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.picturePager.adapter = mSpecialCarPictureAdapter
        // Swiping between pictures is switched on explicitly.
        mBinding.picturePager.isUserInputEnabled = true
    }
}

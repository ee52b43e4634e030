/*
 * Shows menu data derived from its navigation params as a vertical list. initData hands the params
 * to MenuCommonViewModel, which publishes menuData. initObservers then feeds each published list
 * to the adapter while switching loadPage between its empty and success states. The binding and
 * view model come from SpecialCarBaseFragment.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentSpecialCarSoftVersionBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarVehicleVersionAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource

class SpecialCarSoftVersionFragment :
    SpecialCarBaseFragment<FragmentSpecialCarSoftVersionBinding, MenuCommonViewModel>() {
    private val args: SpecialCarFullDialogFragmentArgs by navArgs()
    private val mParams: SpecialCarCommonBean? by lazy { args.params }
    private val mAdapter: SpecialCarVehicleVersionAdapter by lazy {
        SpecialCarVehicleVersionAdapter()
    }
    private val loadPage by loadSirDelegate()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.rvCommon.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The divider is 10 dp converted to pixels and drawn in transparent, so it only leaves
            // a gap between rows.
            divider(getColorFromResource(R.color.transparent), DisplayUtil.dpToPx(10), false)
            adapter = mAdapter
        }
        loadPage.registerAttachLayout(mBinding.rvCommon)
    }

    override fun initData() {
        super.initData()
        // When the content is being reinflated, dealParams is not run again on the same params.
        if (!this.isContentReinflating) {
            mViewModel.dealParams(mParams)
        }
        // The title falls back to an empty string when params, its data or that field is null.
        titleBar.middleTextView.text = mParams?.data?.tt ?: ""
    }

    override fun initObservers() {
        mViewModel.menuData.observe(contentLifecycleOwner) {
            // Only a non-null empty list shows the empty state. A null list goes to showSuccess
            // and is still passed to submitList.
            if (it?.isEmpty() == true) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
            }
            mAdapter.submitList(it)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance() = SpecialCarSoftVersionFragment()
    }

    override fun initClick() {

    }


}

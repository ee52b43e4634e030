/*
 * Shows a service-reset menu as an expandable list. The params argument is passed to the view
 * model once in initData, and the view model's list LiveData feeds the menu type and items into
 * the adapter. Adapter callbacks then either send a button press with the chosen path or load help
 * documents. The same lazily created adapter is attached in initView and filled in initObservers.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarServiceResetModeBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarExpandableGroupAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarServiceResetViewModel
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import kotlinx.coroutines.launch

class SpecialCarServiceResetModeFragment :
    SpecialCarBaseFragment<FragmentSpecialCarServiceResetModeBinding, SpecialCarServiceResetViewModel>() {

    companion object {
        /**
         * Must match the key that SpecialCarServiceResetModeFragmentArgs.fromBundle reads,
         * otherwise navArgs throws IllegalArgumentException for the missing argument.
         */
        private const val KEY_PARAMS = "params"
        @JvmStatic
        fun newInstance(params: SpecialCarCommonBean?): SpecialCarServiceResetModeFragment {
            val fragment = SpecialCarServiceResetModeFragment()
            val bundle = Bundle()
            // A null params is still stored, so the key exists and the args parse to a null params
            // instead of throwing.
            bundle.putParcelable(KEY_PARAMS, params)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val args: SpecialCarServiceResetModeFragmentArgs by navArgs()
    /**
     * Read once on first access and cached for the fragment's lifetime.
     */
    private val mParams by lazy {
        args.params
    }

    private val specialCarExpandableGroupAdapter by lazy {
        SpecialCarExpandableGroupAdapter()
    }

    override val hasTitleBar: Boolean
        get() = super.hasTitleBar

    override fun initClick() {
        // Empty path lists are ignored; ut falls back to -1 when params or its data is null, and
        // the second argument is always 1 here.
        specialCarExpandableGroupAdapter.onItemExecuteClickListener = { view, position, pathList ->
            if (pathList.isNotEmpty()) {
                LogUtil.i("执行的路径：$pathList", tag = TAG)
                SpecialCarManager.handleButtonClick(
                    mParams?.data?.ut ?: -1, 1, pathList
                )
            }
        }

        specialCarExpandableGroupAdapter.onHelpClickListener = { menuHelpName, videoList ->
            lifecycleScope.launch {
                mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
                    mSpecialCarTestVM.getVehicleDownloadInfo(), menuHelpName, videoList
                )
            }
        }
    }

    override fun initData() {
        super.initData()
        // dealParams runs only when the content is first inflated, not again on reinflation.
        if (!isContentReinflating) {
            mViewModel.dealParams(mParams)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Each emission applies the menu type before the items, and the subscription follows
        // contentLifecycleOwner.
        mViewModel.getMListData().observe(contentLifecycleOwner) { pair ->
            specialCarExpandableGroupAdapter.setMenuType(pair.first)
                .setData(pair.second)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.rvCommon.apply {
            //布局类型
            layoutManager = LinearLayoutManager(context)
            //item间距
            divider(getColorFromResource(R.color.transparent), context.dpToPx(20), true)
            //设置adapter
            adapter = specialCarExpandableGroupAdapter
        }
    }


}

/*
 * Shows a special car model's fault code list and routes the user onward from it. The parcelable
 * params from the arguments reach the view model through dealParams once per fragment instance, in
 * initView. Navigation events that carry ut 1005 can call dealParams again later. The observed
 * menuData list sets the load state page and fills the adapter. A tapped item opens the details
 * page or a web search, and the two buttons pass the params' ut to SpecialCarManager.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarFaultCodeBinding
import com.telmeno.telmeno.ext.getSearchSpecialCarMaker
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.searchUrl
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarFaultCodeDetailsActivity
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarFaultCodeDetailsAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource

/**
 * 特殊车型-故障码
 */
class SpecialCarFaultCodeFragment :
    SpecialCarBasicPageFragment<FragmentSpecialCarFaultCodeBinding, MenuCommonViewModel>() {

    companion object {

        /**
         * Bundle key for the SpecialCarCommonBean; newInstance writes it and mParams reads it.
         */
        private const val KEY_PARAMS = "params"

        //获取实例
        @JvmStatic
        fun newInstance(params: SpecialCarCommonBean?) =
            SpecialCarFaultCodeFragment().apply {
                arguments = Bundle().apply {
                    // A null params is stored as is, so mParams is null and the button clicks fall
                    // back to ut -1.
                    putParcelable(KEY_PARAMS, params)
                }
            }
    }

    //请求的基础参数
    private val mParams by lazy {
        arguments?.let {
            // API 33 and above use the typed getParcelable; older releases need the deprecated
            // generic form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_PARAMS, SpecialCarCommonBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<SpecialCarCommonBean>(KEY_PARAMS)
            }
        }
    }

    //菜单适配器
    private val mAdapter by lazy { SpecialCarFaultCodeDetailsAdapter(true) }

    /**
     * Attached to commonList in initView; the menuData observer switches it between its empty and
     * success states.
     */
    private val loadPage by loadSirDelegate()

    override fun initClick() = with(mBinding) {
        //点击清除故障码按钮，代表具备清除故障码功能
        clearFaultCodeButton.onClick {
            // The clear button passes action 2 and the rescan button below passes 1, each with ut
            // or -1 when params or data are missing.
            SpecialCarManager.handleButtonClick(
                mParams?.data?.ut ?: -1,
                2
            )
        }
        //点击重新扫描按钮，代表具备重新扫描故障码功能
        rescanButton.onClick {
            SpecialCarManager.handleButtonClick(
                mParams?.data?.ut ?: -1,
                1
            )
        }
        //列表点击
        mAdapter.setOnItemClickListener { _, position ->
            val bean = mAdapter.getItem(position)
            // When the fragment is detached, activity is null and the tap does nothing.
            activity?.also {
                when {
                    //支持教程或支持概要就进入详情页
                    bean?.eff == true || bean?.eabk == true -> {
                        // A null bean fails both checks and falls to the search branch with an
                        // empty did.
                        SpecialCarFaultCodeDetailsActivity.toSpecialCarFaultCodeDetailsPage(
                            it,
                            bean,
                            getSearchSpecialCarMaker(mSpecialCarTestVM.carInitParams),
                        )
                    }
                    //否则去搜索
                    else -> {
                        // If searchUrl returns null, orEmpty hands the web page an empty URL.
                        CommonWebViewActivity.toCommonWebViewPage(
                            requireContext(),
                            getString(R.string.fault_search),
                            activity?.searchUrl(
                                getSearchSpecialCarMaker(mSpecialCarTestVM.carInitParams),
                                bean?.did.orEmpty(),
                                bean?.dde
                            ).orEmpty()
                        )
                    }
                }
            }

        }

    }

    override fun initObservers() {
        mViewModel.menuData.observe(contentLifecycleOwner) {
            // Only a non-null empty list shows the no_dtc state; a null list still calls
            // showSuccess.
            if (it?.isEmpty() == true) {
                loadPage.showEmpty(R.string.no_dtc)
            } else {
                loadPage.showSuccess()
            }

            mAdapter.setData(it)
            // Runs after setData, so the position is restored against the new items.
            restoreInitialPosition(mBinding.commonList, mParams?.data?.cs, 0)
        }
        //处理一级页面传递过来的参数
        collectSessionPageNavigationEvent(
            {
                (
                        it is SpecialCarNavigationEvent.ShowBasicFuncInfo && it.params?.data?.ut == 1005
                        ) && (!isEmbeddedBasicPage() || isEmbeddedPageResponse(it, setOf(1005)))
            },
        ) {
            // Matches only ShowBasicFuncInfo events for ut 1005, and when embedded, only when the
            // response matches 1005.
            mViewModel.dealParams(it.params)
        }
    }

    /**
     * Kept on the fragment instance, not the view, so a recreated view does not send the argument
     * params a second time.
     */
    private var hasDealtParams = false


    override fun initView(view: View, savedInstanceState: Bundle?) {
        //配置列表
        mBinding.commonList.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Gives a transparent 10dp gap between items.
            divider(getColorFromResource(R.color.transparent), DisplayUtil.dpToPx(10), false)
            adapter = mAdapter
        }
        //注册加载状态页
        loadPage.registerAttachLayout(mBinding.commonList)

        //初始化请求
        if (!hasDealtParams) {
            hasDealtParams = true
            mViewModel.dealParams(mParams)
        }
    }

}

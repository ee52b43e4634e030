/*
 * Shows a list of vehicle version menu items in a RecyclerView with load states for empty and
 * loaded content. The parameters come from the fragment arguments and are passed to the view
 * model's dealParams once. The view model's menuData then drives renderMenuData, which switches
 * the load state and submits the list to the adapter. Matching navigation events with ut 1000 feed
 * new params into dealParams, which refreshes the same list.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentSpecialCarVehicleVersionBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarVehicleVersionAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource

/** 车系版本信息 fragment */
class SpecialCarVehicleVersionFragment :
  SpecialCarBasicPageFragment<FragmentSpecialCarVehicleVersionBinding, MenuCommonViewModel>() {

  companion object {
    /**
     * Key that newInstance stores params under; the pre-API-33 branch of mParams reads it back.
     */
    private const val KEY_PARAMS = "params"

    @JvmStatic
    fun newInstance(
      params: SpecialCarCommonBean?,
    ): SpecialCarVehicleVersionFragment = SpecialCarVehicleVersionFragment().apply {
      arguments = Bundle().apply {
        putParcelable(KEY_PARAMS, params)
      }
    }
  }

  /**
   * Read from the arguments on first access and null when there are none. API 33 and later go
   * through ConnIntentExtras.getSpecialCarParams, while older levels use the deprecated untyped
   * getParcelable.
   */
  private val mParams by lazy {
    @Suppress("DEPRECATION")
    arguments?.let {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ConnIntentExtras.getSpecialCarParams(it) as SpecialCarCommonBean?
      } else {
        it.getParcelable<SpecialCarCommonBean>(KEY_PARAMS)
      }
    }
  }

  private val mAdapter by lazy { SpecialCarVehicleVersionAdapter() }

  private val loadPage by loadSirDelegate()

  override fun initView(view: View, savedInstanceState: Bundle?) {
    mBinding.rvCommon.apply {
      layoutManager = LinearLayoutManager(requireContext())
      divider(
        color = getColorFromResource(R.color.transparent),
        width = DisplayUtil.dpToPx(10),
        showFirstLine = false
      )
      adapter = mAdapter
    }
    loadPage.registerAttachLayout(mBinding.rvCommon)
    // initView runs again whenever the view is recreated while the fragment instance survives. The
    // flag keeps the initial params from being sent to dealParams twice. It is declared below but
    // set at construction, so it is false on the first call.
    if (!hasDealtParams) {
      hasDealtParams = true
      mViewModel.dealParams(mParams)
    }
  }

  private var hasDealtParams = false

  override fun onDestroyView() {
    super.onDestroyView()
    // The lazy adapter outlives the view, so clearing it here drops the destroyed RecyclerView's
    // link to it.
    mBinding.rvCommon.adapter = null
    mBinding.rvCommon.layoutManager = null
  }

  override fun initObservers() {
    mViewModel.menuData.observe(contentLifecycleOwner) { list ->
      renderMenuData(list)
    }
    // The first lambda filters events and the second handles the matches. For example,
    // ShowVehicleVersion with ut 1000 is taken only when this is not an embedded basic page.
    // ShowBasicFuncInfo with ut 1000 also needs isEmbeddedPageResponse to accept the set {1000}.
    collectSessionPageNavigationEvent({ event ->
      val matchVersion = event.params?.data?.ut == 1000
      if (event is SpecialCarNavigationEvent.ShowBasicFuncInfo) {
        matchVersion && isEmbeddedPageResponse(
          event,
          setOf(1000),
        )
      } else {
        matchVersion && event is SpecialCarNavigationEvent.ShowVehicleVersion && !isEmbeddedBasicPage()
      }
    }, {
      mViewModel.dealParams(it.params)
    })
  }

  private fun renderMenuData(data: List<SpecialCarCommonBean.DataBean.ISBean>?) {
    // 处理空内容
    if (data?.isEmpty() == true) {
      loadPage.showEmpty()
    } else {
      loadPage.showSuccess()
    }
    mAdapter.submitList(data)
    // Always uses cs from the original arguments, even when the list came from event params.
    restoreInitialPosition(mBinding.rvCommon, mParams?.data?.cs)
  }

  override fun initClick() {}
}

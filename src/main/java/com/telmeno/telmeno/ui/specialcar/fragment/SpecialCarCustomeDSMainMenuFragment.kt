/*
 * Shows a menu screen: a list of function items, four label/value/unit readouts, and a four-value
 * tire pressure bar that appears only when all four readings exist. Navigation args supply the
 * params, which initData passes to the view model unless content is reinflating. A page navigation
 * event can pass new params later. The view model's mainData fills the list and menuData fills the
 * readouts by position. Item taps go through mSpecialCarTestVM.interceptAndExecute before
 * SpecialCarManager.handleItemClick runs. In portrait, the title bar fades in as the content
 * scrolls past the header.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarCustomeDsMainMenuBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.model.specialcar.SpecialCarUIStackManager
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarCustomeDSMainMenuAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.dp2px
import com.telmeno.baselibrary.utils.getColorFromResource

class SpecialCarCustomeDSMainMenuFragment :
    SpecialCarBaseFragment<FragmentSpecialCarCustomeDsMainMenuBinding, MenuCommonViewModel>() {

    override val drawContentUnderTitleBar: Boolean = true

    private val args by navArgs<SpecialCarCustomeDSMainMenuFragmentArgs>()
    /**
     * Params may be null, which is why every read below uses safe calls.
     */
    private val mParams by lazy { args.params }
    private val mAdapter by lazy { SpecialCarCustomeDSMainMenuAdapter() }

    override fun initClick() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            // uiType falls back to -1 when params or data are missing, while interceptAndExecute
            // receives the raw, possibly null ut.
            val uiType = mParams?.data?.ut ?: -1
            mSpecialCarTestVM.interceptAndExecute(mParams?.data?.ut) {
                // A null item sends id 0.
                SpecialCarManager.handleItemClick(
                    uiType,
                    id = item?.id ?: 0
                )
            }.also {
                // it is the Boolean result of interceptAndExecute, and the waiting indicator is
                // shown only when that result is true.
                if (it) mSpecialCarTestVM.showActionWaiting()
            }
        }
    }

    override fun initData() {
        super.initData()
        // While content is reinflating, the UI stack and view model state are kept instead of
        // being reset from the original args.
        if (!isContentReinflating) {
            SpecialCarUIStackManager.clear()
        }
        if (!isContentReinflating) {
            mViewModel.dealParams(mParams)
        }
        // An empty list has no entries at indexes 4 to 7, so the tire pressure bar stays hidden
        // until menuData arrives.
        updateTirePressureViews(emptyList())
    }

    override fun initObservers() {
        super.initObservers()
        // Lets the screen that is already showing reload with new params.
        collectPageNavigationEvent { event ->
            if (event is SpecialCarNavigationEvent.ShowCustomeDSMainMenu) {
                mViewModel.dealParams(event.params)
            }
        }
        mViewModel.mainData.observe(contentLifecycleOwner) {
            mAdapter.submitList(it)
        }
        // Readings are positional: index 0 speed, 1 water, 2 throttle opening, 3 voltage, and 4 to
        // 7 the tires. A missing entry leaves blank text, and a null list counts as empty, which
        // hides the tire bar.
        mViewModel.menuData.observe(contentLifecycleOwner) { items ->
            val data = items ?: emptyList()
            val speed = data.getOrNull(0)
            mBinding.speedLabel.text = speed?.lb.orEmpty()
            // Only the first entry of va is shown, and an absent value becomes an empty string.
            mBinding.speedValue.text = speed?.va?.firstOrNull().orEmpty()
            mBinding.speedUnit.text = speed?.unt.orEmpty()
            val water = data.getOrNull(1)
            mBinding.waterLabel.text = water?.lb.orEmpty()
            mBinding.waterValue.text = water?.va?.firstOrNull().orEmpty()
            mBinding.waterUnit.text = water?.unt.orEmpty()
            val thr = data.getOrNull(2)
            mBinding.throttleOpeningLabel.text = thr?.lb.orEmpty()
            mBinding.throttleOpeningValue.text = thr?.va?.firstOrNull().orEmpty()
            mBinding.throttleOpeningUnit.text = thr?.unt.orEmpty()
            val volt = data.getOrNull(3)
            mBinding.voltageLabel.text = volt?.lb.orEmpty()
            mBinding.voltageValue.text = volt?.va?.firstOrNull().orEmpty()
            mBinding.voltageUnit.text = volt?.unt.orEmpty()
            updateTirePressureViews(data)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Despite its name, divider holds the function list RecyclerView.
        val divider = mBinding.functionList
        divider.layoutManager = LinearLayoutManager(requireContext())
        divider.divider(
            getColorFromResource(R.color.transparent),
            dp2px(16f),
            false
        )
        divider.adapter = mAdapter
        mBinding.contentScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = if (isLandscape) {
                1f
            } else {
                // Height is read on every scroll event. If it is 0, a positive scrollY reaches the
                // else branch (1f), so no division by zero happens.
                val header = mBinding.clHeader.height
                when {
                    scrollY <= 0 -> 0f
                    scrollY < (header) -> scrollY / header.toFloat()
                    else -> 1f
                }
            }
            titleBar.alpha = alpha
        })
    }

    private fun updateTirePressureViews(items: List<SpecialCarCommonBean.DataBean.ISBean>) {
        val lf = items.getOrNull(4)
        val rf = items.getOrNull(5)
        val rr = items.getOrNull(6)
        val lr = items.getOrNull(7)
        // The list order lf, rf, rr, lr matches indexes 4, 5, 6, 7.
        val pressureViews = listOf(lf, rf, rr, lr)
        // The tire pressure bar is only shown when all four readings are present
        if (pressureViews.any { it == null }) {
            // The image and the background both switch to the header without the bar.
            mBinding.rootImage.setImageResource(R.mipmap.ic_engine_inspection_func_header_3110)
            mBinding.rootImage.setBackgroundResource(R.mipmap.ic_engine_inspection_func_header_3110)
            mBinding.tirePressureTitle.visibility = View.GONE
            mBinding.leftFrontPressure.visibility = View.GONE
            mBinding.rightFrontPressure.visibility = View.GONE
            mBinding.rightRearPressure.visibility = View.GONE
            mBinding.leftRearPressure.visibility = View.GONE
            return
        }
        mBinding.rootImage.setImageResource(R.mipmap.ic_engine_inspection_func_header_3110_bar)
        mBinding.rootImage.setBackgroundResource(R.mipmap.ic_engine_inspection_func_header_3110_bar)
        // The title uses the first non-blank unit among the four readings.
        val units = pressureViews.mapNotNull { it?.unt?.takeIf { unit -> unit.isNotBlank() } }
        val unitLabel = units.firstOrNull()
        mBinding.tirePressureTitle.text =
            getString(R.string.special_tire_pressure_format, unitLabel)
        mBinding.tirePressureTitle.visibility = View.VISIBLE
        mBinding.leftFrontPressure.visibility = View.VISIBLE
        mBinding.rightFrontPressure.visibility = View.VISIBLE
        mBinding.rightRearPressure.visibility = View.VISIBLE
        mBinding.leftRearPressure.visibility = View.VISIBLE
        mBinding.leftFrontPressure.text = lf?.va?.firstOrNull().orEmpty()
        mBinding.rightFrontPressure.text = rf?.va?.firstOrNull().orEmpty()
        mBinding.rightRearPressure.text = rr?.va?.firstOrNull().orEmpty()
        mBinding.leftRearPressure.text = lr?.va?.firstOrNull().orEmpty()
    }
}

/*
 * Shows one instrument panel page as a speedometer dial, fed by a view model scoped to the host
 * activity. newInstance writes the page position into the arguments bundle. A tap hands that
 * position back to the view model. initView scales the dial once, and the observers then push
 * speed, alarm colour and connection state into it while the view lifecycle is active.
 */
package com.telmeno.telmeno.ui.panel.fragment

import android.os.Bundle
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.FragmentInstrumentPanelSixBinding
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper
import androidx.lifecycle.ViewModelProvider
import kotlin.math.roundToInt

class InstrumentPanelSixFragment :
    BaseMvvmFragment<FragmentInstrumentPanelSixBinding, InstrumentPanelViewModel>() {

    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private val position: Int get() = arguments?.getInt("position") ?: 0


    companion object {
        fun newInstance(position: Int): InstrumentPanelSixFragment =
            InstrumentPanelSixFragment().apply { arguments = Bundle().apply { putInt("position", position) } }
    }

    override fun initClick() {
        // The position tells the view model which page was tapped.
        mBinding.root.onClick { mViewModel.setHideShowing(position) }
    }

    override fun initObservers() {
        // Only a true value reaches onConnectDisconnect, so a false emission leaves the dial as it
        // is.
        mViewModel.connectDisconnectLivData.observe(viewLifecycleOwner) { connectDisconnect ->
            if (connectDisconnect) onConnectDisconnect(connectDisconnect)
        }

        mViewModel.speedPidLivData.observe(viewLifecycleOwner) {
            mBinding.gradientDashBoard?.updateValue(it.toFloat())
        }

        mViewModel.speedAlarmLivData.observe(viewLifecycleOwner) {
            if (it) mBinding.gradientDashBoard?.setTextColorRes(R.color.hudoneancel, true)
            else mBinding.gradientDashBoard?.setTextColorRes(R.color.instrument_panel_text, true)
        }
    }

    private fun onConnectDisconnect(connectDisconnect: Boolean) {
        // Resets the alarm colour before the dial switches to showing N/A.
        mBinding.gradientDashBoard.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.gradientDashBoard.setShowNa(connectDisconnect)
    }

    override fun initViewModel() {
        // Scoping to the activity lets every fragment there that asks for this class share one
        // instance and its live data.
        mViewModel = ViewModelProvider(requireActivity())[InstrumentPanelViewModel::class.java]
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        InsetsHelper.applySystemBarPadding(mBinding.root, top = false, bottom = false)
        // Scale the speedometer to 200 km/h, expressed in the user's speed unit
        mBinding.gradientDashBoard.run {
            maxValue = 0
            // roundToInt rounds a converted maximum to the nearest whole number, so 124.3 becomes
            // 124.
            maxValue = DisplayUnitHelper.speedFromMetric(200f).roundToInt()
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            invalidate()
        }
    }
}

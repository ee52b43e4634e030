/*
 * Shows engine speed on a single dashboard view as one page of the instrument panel. It reads its
 * page index from arguments set by newInstance, and reports that index to the shared view model
 * when tapped. Observers feed it the speed value, an alarm flag that switches the text colour, and
 * a disconnect flag that puts the gauge into its N/A state.
 */
package com.telmeno.telmeno.ui.panel.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentInstrumentPanelFiveBinding
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper

class InstrumentPanelFiveFragment : BaseMvvmFragment<FragmentInstrumentPanelFiveBinding, InstrumentPanelViewModel>() {
    /**
     * Falls back to 0 when the fragment was created without newInstance and has no arguments.
     */
    private val position: Int get() = arguments?.getInt("position") ?: 0
    companion object {
        fun newInstance(position: Int): InstrumentPanelFiveFragment {
            return InstrumentPanelFiveFragment().apply {
                arguments = Bundle().apply { putInt("position", position) }
            }
        }
    }

    override fun initViewModel() {
        // The view model is scoped to the activity, so every panel page in that activity reads the
        // same LiveData.
        mViewModel = ViewModelProvider(requireActivity())[InstrumentPanelViewModel::class.java]
    }


    override fun initClick() {
        mBinding.root.onClick {
            mViewModel.setHideShowing(position)
        }
    }

    override fun initObservers() {
        mViewModel.connectDisconnectLivData.observe(viewLifecycleOwner){
            // A false value is ignored, so this page only ever calls setShowNa with true.
            if (it) {
                onConnectDisconnect(it)
            }
        }
        mViewModel.revPidLivData.observe(viewLifecycleOwner){
            // The received value is converted to Float, which is the form updateValue takes.
            mBinding.rotateSpeedDashBoardView.updateValue(it.toFloat())
        }
        //获取警报，高亮显示
        mViewModel.revAlarmLivData.observe(viewLifecycleOwner){
            // True shows the alarm highlight colour and false restores the normal panel text
            // colour.
            if (it) {
                //高亮报警
                mBinding.rotateSpeedDashBoardView.setTextColorRes(R.color.hudoneancel, true)
            }else{
                //正常显示
                mBinding.rotateSpeedDashBoardView.setTextColorRes(R.color.instrument_panel_text, true)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //边距设置
        InsetsHelper.applySystemBarPadding(mBinding.root,
            applyLeft = false, applyBottom = false)

        val dashBoardView = mBinding.rotateSpeedDashBoardView

        dashBoardView.apply {
            keepDecimal = true
            minValue = 0
            maxValue = 8
            minMultiple = 1000
            title = getString(R.string.rpm_speed)
            unitText = getString(R.string.obd_screentitletwo_unit)
            // Redraws the gauge so the properties set above take effect.
            invalidate()
        }
    }

    private fun onConnectDisconnect(isConnectDisconnect: Boolean){
        // Puts the text back to the normal colour before showing N/A, which clears any alarm
        // highlight.
        mBinding.rotateSpeedDashBoardView.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.rotateSpeedDashBoardView.setShowNa(isConnectDisconnect)
    }


}

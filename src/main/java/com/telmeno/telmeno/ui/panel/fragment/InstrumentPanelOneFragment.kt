/*
 * Shows one dashboard layout: speed and engine-speed dials, a left gauge for fuel pressure or
 * battery voltage, and a right water-temperature gauge. It gets its view model from the host
 * activity, so fragments in the same activity share that state. Readings and alarm flags come in
 * through LiveData observers and go straight to the bound views. A value of -1 hides the matching
 * side layout, and a later valid reading shows it again. Tapping the root passes this fragment's
 * position back to the view model.
 */
package com.telmeno.telmeno.ui.panel.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.FragmentInstrumentPanelOneBinding
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper
import kotlin.math.roundToInt

/**
 * 仪表盘样式1
 */
class InstrumentPanelOneFragment: BaseMvvmFragment<FragmentInstrumentPanelOneBinding, InstrumentPanelViewModel>() {

    /**
     * Falls back to 0 when the fragment was created without arguments, for example directly rather
     * than through newInstance.
     */
    private val position: Int get() = arguments?.getInt("position") ?: 0
    /**
     * position is kept in the fragment arguments, so it survives the fragment being recreated by
     * the system. It is sent to the view model when the root layout is tapped.
     */
    companion object {
        /**
         * The "position" key written here must match the key that the position getter reads.
         */
        fun newInstance(position: Int): InstrumentPanelOneFragment {
            val instrumentPanelOneFragment = InstrumentPanelOneFragment()
            instrumentPanelOneFragment.arguments = Bundle().apply { putInt("position", position) }
            return instrumentPanelOneFragment
        }
    }

    /**
     * 连接断开
     * @param isConnectDisconnect 是否断开连接
     */
    private fun onConnectDisconnect(isConnectDisconnect: Boolean) {
        // Resets the dial text colours with false as the second argument and switches the N/A
        // display. The observer calls this only with true.
        mBinding.speedDashBoard.run {
            this.setTextColorRes(R.color.instrument_panel_text,false)
            this.setShowNa(isConnectDisconnect)
        }
        mBinding.rotateSpeedDashBoard.run {
            this.setTextColorRes(R.color.instrument_panel_text,false)
            this.setShowNa(isConnectDisconnect)
        }
        mBinding.fuelPressureView.setShowNa(isConnectDisconnect)
        mBinding.waterTemperatureView.run {
            this.setTextColorRes(R.color.instrument_panel_text,false)
            this.setShowNa(isConnectDisconnect)
        }
    }

    override fun initClick() {
        mBinding.root.onClick {
            mViewModel.setHideShowing(position)
        }
    }

    override fun initObservers() {
        // Observers use the fragment's view lifecycle owner, so they stay registered only for
        // the lifetime of this fragment's view.
        mViewModel.connectDisconnectLivData.observe(viewLifecycleOwner) {
            // A false value does nothing here, so clearing the N/A state is left to other code.
            if (it){
                onConnectDisconnect(it)
            }
        }
        mViewModel.speedPidLivData.observe(viewLifecycleOwner) {
            // Dial values are converted to Float because updateValue takes a float even for
            // integer LiveData.
            mBinding.speedDashBoard?.updateValue(it.toFloat())
        }
        mViewModel.revPidLivData.observe(viewLifecycleOwner) {
            mBinding.rotateSpeedDashBoard?.updateValue(it.toFloat())
        }
        mViewModel.waterPidLivData.observe(viewLifecycleOwner) {
            // 值为 -1 时清空刻度文字并隐藏右侧布局
            if (it == -1) {
                mBinding.waterTemperatureView.apply {
                    this.startText = " "
                    this.endText = " "
                    this.title = " "
                }
                mBinding.rightLayout.visibility = View.INVISIBLE
            } else if (mBinding.rightLayout.visibility != View.VISIBLE) {
                // This branch runs only on the first valid reading while the right layout is not
                // visible. It fills in the labels that initView or the -1 branch left blank. The
                // labels are 0, then 110 and 55 converted from metric to the display unit and
                // rounded.
                val waterTemperatureMax = DisplayUnitHelper.temperatureFromMetric(110f).roundToInt()
                val waterTemperatureWarning = DisplayUnitHelper.temperatureFromMetric(55f).roundToInt()
                mBinding.waterTemperatureView.apply {
                    this.startText = "0"
                    this.endText = waterTemperatureMax.toString()
                    this.title = waterTemperatureWarning.toString()
                }
                mBinding.rightLayout.visibility = View.VISIBLE
            }
            // Runs even for -1, so a hidden gauge still receives the value.
            mBinding.waterTemperatureView?.updateValue(it.toFloat())
        }
        mViewModel.fuelPressurePidLivData.observe(viewLifecycleOwner){
            // Works like the water-temperature observer, but the scale labels stay whatever
            // leftPidLivData last set.
            if (it == -1) {
                mBinding.leftLayout.visibility = View.INVISIBLE
            } else if (mBinding.leftLayout.visibility != View.VISIBLE) {
                mBinding.leftLayout.visibility = View.VISIBLE
            }
            mBinding.fuelPressureView?.updateValue(it.toFloat())
        }
        mViewModel.waterTemperatureAlarmLivData.observe(viewLifecycleOwner){
            if (it){
                mBinding.rightText.setTextColor(requireActivity().getColor(R.color.clr_D13939))
            }else{
                mBinding.rightText.setTextColor(requireActivity().getColor(R.color.instrument_panel_text))
            }
        }
        mViewModel.speedAlarmLivData.observe(viewLifecycleOwner){
            if (it){
                mBinding.speedDashBoard?.run {
                    // Passes true as the second argument, unlike the disconnect reset, which
                    // passes false.
                    this.setTextColorRes(R.color.hudoneancel,true)
                }

            }else{
                mBinding.speedDashBoard?.run {
                    this.setTextColorRes(R.color.instrument_panel_text,true)
                }
            }
        }
        mViewModel.revAlarmLivData.observe(viewLifecycleOwner){
            if (it){
                mBinding.rotateSpeedDashBoard?.run {
                    this.setTextColorRes(R.color.hudoneancel,true)
                }
            }else{
                mBinding.rotateSpeedDashBoard?.run {
                    this.setTextColorRes(R.color.instrument_panel_text,true)
                }
            }
        }
        mViewModel.leftPidLivData.observe(viewLifecycleOwner){
            // Chooses the quantity and scale for the left gauge. For example, 90 gives a 0 to 20
            // scale with 10 as the title, and 65 gives 0 to 100 with 50. Any other value leaves
            // the icon, text and scale unchanged.
            when (it) {
                90 -> {
                    mBinding.leftIcon.setImageResource(R.mipmap.icon_cell_voltage)
                    mBinding.leftText.text = getString(R.string.text_battery_voltage)
                    mBinding.fuelPressureView.apply {
                        this.startText = 0.toString()
                        this.endText = 20.toString()
                        this.title = 10.toString()
                        this.minValue = 0
                        this.maxValue = 20
                        // Forces a redraw because changing the labels and range alone does not
                        // repaint the gauge.
                        this.invalidate()
                    }
                    mBinding.leftLayout.visibility = View.VISIBLE
                }
                65 -> {
                    mBinding.leftIcon.setImageResource(R.mipmap.icon_showy_fuel_pressure_img)
                    mBinding.leftText.text = getString(R.string.text_fuel_gauge)
                    mBinding.fuelPressureView.apply {
                        this.startText = 0.toString()
                        this.endText = 100.toString()
                        this.title = 50.toString()
                        this.minValue = 0
                        this.maxValue = 100
                        this.invalidate()
                    }
                    mBinding.leftLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Applies system bar insets as padding, with the top and bottom flags turned off.
        InsetsHelper.applySystemBarPadding(mBinding.root, top = false, bottom = false)
        // Uses the same metric-to-display conversion as the water observer, so the gauge range
        // matches the end label it later shows.
        val waterTemperatureMax = DisplayUnitHelper.temperatureFromMetric(110f).roundToInt()
        mBinding.speedDashBoard.apply {
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            // The 240 metric top speed is converted to the user's unit, so the dial maximum
            // matches unitText.
            maxValue = DisplayUnitHelper.speedFromMetric(240f).roundToInt()
            invalidate()
        }
        mBinding.waterTemperatureView.apply {
            // The labels start blank and are filled in by the water-temperature observer when the
            // first valid reading arrives.
            mirrored = true
            this.startText = " "
            this.endText = " "
            this.title = " "
            this.minValue = 0
            this.maxValue = waterTemperatureMax
            this.invalidate()
        }
        // Makes the engine-speed dial use integer values.
        mBinding.rotateSpeedDashBoard.useIntValue = true
    }

    override fun initViewModel() {
        // Scoping to requireActivity() gives every fragment in this activity the same view model
        // instance, which is why the tap handler sends position to tell the fragments apart.
        mViewModel = ViewModelProvider(requireActivity()).get(InstrumentPanelViewModel::class.java)
    }
}

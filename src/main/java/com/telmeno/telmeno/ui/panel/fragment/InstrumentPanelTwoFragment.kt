/*
 * Shows one instrument-panel page: a speed dial, an RPM dial, a water-temperature arc gauge, a
 * left arc gauge that switches between fuel and battery readings, and an air-mass-flow text row.
 * The view model is taken from the host activity, so any fragment that asks for it the same way
 * shares its LiveData. initView sets each dial's range and angles once. initObservers then feeds
 * readings into the dials, recolours text on alarms, and reconfigures the left gauge when a new
 * pid arrives. That pid is kept in the left gauge's tag, where the fuel-pressure observer reads it
 * to choose the icon and title.
 */
package com.telmeno.telmeno.ui.panel.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.FragmentInstrumentPanelTwoBinding
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.telmeno.widget.dashboard.ArcGapDashBoardView
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper
import java.text.DecimalFormat
import kotlin.math.roundToInt

class InstrumentPanelTwoFragment :
    BaseMvvmFragment<FragmentInstrumentPanelTwoBinding, InstrumentPanelViewModel>() {

    /**
     * Reads the index stored by newInstance, or 0 when the fragment has no arguments.
     */
    private val position: Int get() = arguments?.getInt("position") ?: 0

    /**
     * Lazy, so getString is only called on first use inside an observer, when the fragment has a
     * context.
     */
    private val fuelGauge by lazy {
        getString(R.string.text_fuel_gauge)
    }
    private val batteryVoltage by lazy {
        getString(R.string.text_battery_voltage)
    }
    private val waterTemperature by lazy {
        getString(R.string.obd_water_temperature)
    }
    /**
     * Always formats with two decimals, e.g. 3.14159 becomes "3.14" and 5 becomes "5.00".
     */
    private var decimalFormat = DecimalFormat("0.00")

    /**
     * Sets the N/A flag on both dials and both arc gauges to the given value, and resets the text
     * colour of the two dials and the water-temperature gauge.
     */
    private fun onConnectDisconnect(boolean: Boolean) {
        mBinding.speedShineDashBoard.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.speedShineDashBoard.showNa = boolean
        mBinding.revShineDashBoard.showNa = boolean
        mBinding.revShineDashBoard.setTextColorRes(R.color.instrument_panel_text, false)

        mBinding.speedArcGapDashBoard.showNa = boolean
        mBinding.revArcGapDashBoard.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.revArcGapDashBoard.showNa = boolean
    }

    /**
     * A value of -1 counts as no reading, so the gauge gets icon 0 and an empty title. Any other
     * value shows the given icon and title.
     */
    private fun setIconAndTitle(
        arcGapDashBoardView: ArcGapDashBoardView,
        value: Int,
        icon: Int,
        title: String
    ) {
        if (value == -1) {
            arcGapDashBoardView.loadIcon(0)
            arcGapDashBoardView.title = ""
        } else {
            arcGapDashBoardView.loadIcon(icon)
            arcGapDashBoardView.title = title
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        InsetsHelper.applySystemBarPadding(mBinding.root, top = false, bottom = false)
        // Stays invisible until the first non-negative reading arrives. INVISIBLE keeps the row's
        // layout space.
        mBinding.airMassFlowLayout.visibility = View.INVISIBLE
        mBinding.airMassFlowUnitText.text = DisplayUnitHelper.airMassFlowUnit(requireContext())

        mBinding.speedShineDashBoard.apply {
            minValue = 0
            // The top of the scale is 200 in metric units, converted to the display unit and
            // rounded, so it matches the unit text set below.
            maxValue = DisplayUnitHelper.speedFromMetric(200f).roundToInt()
            title = getString(R.string.speed)
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            initScaleLabels()
            invalidate()
        }

        mBinding.revShineDashBoard.apply {
            startAngle2 = 55f
            minValue = 0
            // The range runs from 0 to 8 with 8 scale steps, one per unit, and minMultiple is
            // 1000.
            minMultiple = 1000
            maxValue = 8
            scaleCount = 8
            startAngle = 125
            endAngle = 290
            title = getString(R.string.rpm_speed)
            unitText = getString(R.string.obd_screentitletwo_unit)
            initScaleLabels()
            invalidate()
        }

        mBinding.revArcGapDashBoard.apply {
            minValue = 0
            // The top of the scale is 110 in metric, converted to the display temperature unit and
            // rounded.
            maxValue = DisplayUnitHelper.temperatureFromMetric(110f).roundToInt()
            startAngle = 70
            endAngle = 110
            refresh()
        }
    }

    override fun initObservers() {
        // Only true reaches onConnectDisconnect. A false value changes nothing here.
        mViewModel.connectDisconnectLivData.observe(viewLifecycleOwner) {
            if (it) {
                onConnectDisconnect(it)
            }
        }
        mViewModel.speedPidLivData.observe(viewLifecycleOwner) {
            mBinding.speedShineDashBoard?.updateValue(it.toFloat())
        }

        mViewModel.revPidLivData.observe(viewLifecycleOwner) {
            mBinding.revShineDashBoard?.updateValue(it.toFloat())
        }

        mViewModel.waterPidLivData.observe(viewLifecycleOwner) {
            setIconAndTitle(
                mBinding.revArcGapDashBoard,
                it,
                R.mipmap.icon_panel_water_temperature,
                waterTemperature
            )
            // A -1 reading still reaches the gauge as -1f, after setIconAndTitle has cleared its
            // icon and title.
            mBinding.revArcGapDashBoard?.updateValue(it.toFloat())
        }

        mViewModel.fuelPressurePidLivData.observe(viewLifecycleOwner) {
            // The tag holds the last value from leftPidLivData and stays null until one arrives.
            // Until then, only the gauge value is updated. 0x41 selects the fuel icon and title,
            // and any other pid selects battery voltage.
            if (mBinding.speedArcGapDashBoard.tag != null) {
                val pid = mBinding.speedArcGapDashBoard.tag as Int
                setIconAndTitle(
                    mBinding.speedArcGapDashBoard,
                    it,
                    if (pid == 0x41) R.mipmap.icon_fuel_pressure else R.mipmap.icon_cell_voltage,
                    if (pid == 0x41) fuelGauge else batteryVoltage
                )
            }
            mBinding.speedArcGapDashBoard?.updateValue(it.toFloat())
        }

        mViewModel.airMassFlowPidLivData.observe(viewLifecycleOwner) {
            // A negative reading hides the row. For example, 0 shows "0.00".
            if (it >= 0) {
                mBinding.airMassFlowLayout.visibility = View.VISIBLE
                mBinding.airMassFlowValueText.text = decimalFormat.format(it) ?: "0.00"
            } else {
                mBinding.airMassFlowLayout.visibility = View.INVISIBLE
            }
        }

        mViewModel.waterTemperatureAlarmLivData.observe(viewLifecycleOwner) {
            if (it) {
                mBinding.revArcGapDashBoard?.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.revArcGapDashBoard?.setTextColorRes(R.color.instrument_panel_text, true)
            }
        }

        mViewModel.speedAlarmLivData.observe(viewLifecycleOwner) {
            if (it) {
                mBinding.speedShineDashBoard?.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.speedShineDashBoard?.setTextColorRes(R.color.instrument_panel_text, true)
            }
        }

        mViewModel.revAlarmLivData.observe(viewLifecycleOwner) {
            if (it) {
                mBinding.revShineDashBoard?.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.revShineDashBoard?.setTextColorRes(R.color.instrument_panel_text, true)
            }
        }

        mViewModel.leftPidLivData.observe(viewLifecycleOwner) {
            // Only 0x41 (range 0 to 100) and 0x5A (range 0 to 20) reconfigure the gauge. Any other
            // value leaves the gauge as it is.
            when (it) {
                0x41 -> {
                    mBinding.speedArcGapDashBoard.apply {
                        loadIcon(R.mipmap.icon_fuel_pressure)
                        title = getString(R.string.text_fuel_gauge)
                        minValue = 0
                        maxValue = 100
                        startAngle = 70
                        endAngle = 110
                        refresh()
                    }
                }
                0x5A -> {
                    mBinding.speedArcGapDashBoard.apply {
                        loadIcon(R.mipmap.icon_cell_voltage)
                        title = getString(R.string.text_battery_voltage)
                        minValue = 0
                        maxValue = 20
                        startAngle = 70
                        endAngle = 110
                        refresh()
                    }
                }
            }
            // The tag is set after the when, so every pid, matched or not, becomes the one the
            // fuel-pressure observer reads.
            mBinding.speedArcGapDashBoard.tag = it
        }

    }

    override fun initViewModel() {
        // Scoped to the activity, so the view model outlives this fragment and is shared with any
        // other fragment that asks for it from the same activity.
        mViewModel = ViewModelProvider(requireActivity()).get(InstrumentPanelViewModel::class.java)
    }

    override fun initClick() {
        // A tap anywhere on the page passes this page's position to setHideShowing.
        mBinding.root.onClick {
            mViewModel.setHideShowing(position)
        }
    }

    companion object {
        fun newInstance(position: Int): InstrumentPanelTwoFragment {
            return InstrumentPanelTwoFragment().apply {
                // The position is kept in the arguments, so it survives the system recreating the
                // fragment.
                arguments = Bundle().apply { putInt("position", position) }
            }
        }
    }

}

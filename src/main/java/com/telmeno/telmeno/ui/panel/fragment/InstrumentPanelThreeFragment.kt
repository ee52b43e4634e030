/*
 * Drives one page of the instrument panel: a speed gauge, a rev gauge, two arc gauges (water
 * temperature and a switchable fuel or battery-voltage gauge) and an air mass flow readout. The
 * ViewModel is taken from the activity, so this page reads the same LiveData as the other panel
 * pages. initView sets gauge ranges and units through DisplayUnitHelper, and initObservers pushes
 * readings, alarm colours and connection state into the views. The left gauge's selected code is
 * kept in speedArcGapDashBoard.tag by the leftPidLivData observer and is read later by the fuel
 * pressure observer. Tapping the page reports its argument position to the ViewModel.
 */
package com.telmeno.telmeno.ui.panel.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.FragmentInstrumentPanelThreeBinding
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.telmeno.widget.dashboard.ArcGapDashBoardView
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper
import java.text.DecimalFormat
import kotlin.math.roundToInt

class InstrumentPanelThreeFragment :
    BaseMvvmFragment<FragmentInstrumentPanelThreeBinding, InstrumentPanelViewModel>() {

    private val fuelGauge by lazy { getString(R.string.text_fuel_gauge) }
    private val batteryVoltage by lazy { getString(R.string.text_battery_voltage) }
    private val waterTemperature by lazy { getString(R.string.obd_water_temperature) }
    /**
     * Formats to two decimals, so an air mass flow of 3.456 shows as "3.46".
     */
    private var decimalFormat: DecimalFormat = DecimalFormat("0.00")

    override fun initViewModel() {
        // Using requireActivity as the owner returns the shared instance, not a copy for this
        // fragment.
        mViewModel = ViewModelProvider(requireActivity()).get(InstrumentPanelViewModel::class.java)
    }

    override fun initObservers() {
        mViewModel.connectDisconnectLivData.observe(viewLifecycleOwner, Observer {
            // Only a true value is passed on, so onConnectDisconnect is only called with true from
            // here, and false changes nothing.
            if (it) {
                onConnectDisconnect(it)
            }
        })
        mViewModel.speedPidLivData.observe(viewLifecycleOwner, Observer {
            mBinding.speedDashBoard.updateValue(it.toFloat())
        })
        mViewModel.revPidLivData.observe(viewLifecycleOwner, Observer {
            mBinding.revDashBoard.updateValue(it.toFloat())
        })
        mViewModel.waterPidLivData.observe(viewLifecycleOwner, Observer {
            mBinding.revArcGapDashBoard.apply {
                setIconAndTitle(this, it, R.mipmap.icon_panel_water_temperature2, waterTemperature)
                updateValue(it.toFloat())
            }
        })
        mViewModel.fuelPressurePidLivData.observe(viewLifecycleOwner, Observer {

            val code = mBinding.speedArcGapDashBoard.tag
            if (code != null) {
                val myCode = code as Int
                val icon =
                    if (myCode == 0x41) R.mipmap.icon_fuel_pressure2 else R.mipmap.icon_cell_voltage
                val title =
                    if (myCode == 0x41) fuelGauge else batteryVoltage
                setIconAndTitle(mBinding.speedArcGapDashBoard, it, icon, title)
            }
            // The reading is applied even while the tag is still null, without touching the icon
            // or title.
            mBinding.speedArcGapDashBoard.updateValue(it.toFloat())
        })
        mViewModel.airMassFlowPidLivData.observe(viewLifecycleOwner, {
            // A negative value hides the readout. INVISIBLE keeps its layout space, so the
            // neighbouring views do not shift.
            if (it >= 0) {
                mBinding.airMassFlowLayout.visibility = View.VISIBLE
                mBinding.airMassFlowValueText.text = decimalFormat.format(it) ?: "0.00"
            } else {
                mBinding.airMassFlowLayout.visibility = View.INVISIBLE
            }
        })

        mViewModel.waterTemperatureAlarmLivData.observe(viewLifecycleOwner, Observer {
            if (it) {
                mBinding.revArcGapDashBoard.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.revArcGapDashBoard.setTextColorRes(R.color.instrument_panel_text, true)
            }

        })
        mViewModel.speedAlarmLivData.observe(viewLifecycleOwner, Observer {
            if (it) {
                mBinding.speedDashBoard.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.speedDashBoard.setTextColorRes(R.color.instrument_panel_text, true)
            }
        })
        mViewModel.revAlarmLivData.observe(viewLifecycleOwner, Observer {
            if (it) {
                mBinding.revDashBoard.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.revDashBoard.setTextColorRes(R.color.instrument_panel_text, true)
            }
        })
        mViewModel.leftPidLivData.observe(viewLifecycleOwner,Observer{

        })
        mViewModel.leftPidLivData.observe(viewLifecycleOwner,Observer{
            // 0x41 sets the gauge to a 0 to 100 range and 0x5A to a 0 to 20 range, both over
            // angles 70 to 110. Any other code leaves the gauge as it is but is still stored in
            // the tag.
            when(it){
                0x41 ->{
                    mBinding.speedArcGapDashBoard.apply {
                        loadIcon(R.mipmap.icon_fuel_pressure2)
                        title = getString(R.string.text_fuel_gauge)
                        minValue = 0
                        maxValue = 100
                        startAngle = 70
                        endAngle = 110
                        refresh()
                    }
                }
                0x5A ->{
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
            mBinding.speedArcGapDashBoard.tag = it
        })
    }

    companion object {
        /**
         * The position goes into the arguments Bundle so it survives fragment recreation.
         */
        fun newInstance(position: Int): InstrumentPanelThreeFragment {
            val fragment = InstrumentPanelThreeFragment()
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }


    /**
     * Falls back to 0 when there are no arguments or the key is absent.
     */
    private val position: Int get() = arguments?.getInt("position") ?: 0

    override fun initClick() {
        mBinding.root.onClick {
            mViewModel.setHideShowing(position)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.root.apply {
            InsetsHelper.applySystemBarPadding(this, top = false, bottom = false)
        }

        // Stays hidden until the first non-negative air mass flow value arrives.
        mBinding.airMassFlowLayout.visibility = View.INVISIBLE
        mBinding.airMassFlowUnitText.text = DisplayUnitHelper.airMassFlowUnit(requireContext())

        mBinding.speedDashBoard.apply {
            minValue = 0
            // The top of the scale is 200 in metric units, converted to the display unit and
            // rounded to an Int.
            maxValue = DisplayUnitHelper.speedFromMetric(200f).roundToInt()
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            initScaleLabels()
            invalidate()
        }
        mBinding.revDashBoard.apply {
            pointerOffset = 55f
            minValue = 0
            minMultiple = 1000
            maxValue = 8
            // scaleCount follows maxValue, giving eight scale divisions.
            scaleCount = maxValue
            startAngle = 125
            endAngle = 290
            initScaleLabels()
            invalidate()
        }
        mBinding.revArcGapDashBoard.apply {
            minValue = 0
            // The upper bound is 110 in metric units, converted to the display temperature unit
            // and rounded.
            maxValue = DisplayUnitHelper.temperatureFromMetric(110f).roundToInt()
            startAngle = 70
            endAngle = 110
            refresh()
        }
    }


    /**
     * A pidValue of -1 clears the icon with resource 0 and sets an empty title, while any other
     * value applies the given icon and title. The water and left gauges both use this.
     */
    private fun setIconAndTitle(
        dashBoard: ArcGapDashBoardView,
        pidValue: Int,
        icon: Int,
        title: String
    ) {
        when (pidValue) {
            -1 -> {
                dashBoard.loadIcon(0)
                dashBoard.title = ""
            }
            else -> {
                dashBoard.loadIcon(icon)
                dashBoard.title = title
            }
        }
    }

    /**
     * Resets the text colour of the speed, rev and water gauges and sets showNa on all four gauges
     * from the flag.
     */
    private fun onConnectDisconnect(isConnectDisconnect: Boolean) {
        mBinding.speedDashBoard.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.speedDashBoard.showNa = isConnectDisconnect
        mBinding.revDashBoard.showNa = isConnectDisconnect
        mBinding.revDashBoard.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.speedArcGapDashBoard.showNa = isConnectDisconnect
        mBinding.revArcGapDashBoard.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.revArcGapDashBoard.showNa = isConnectDisconnect
    }
}

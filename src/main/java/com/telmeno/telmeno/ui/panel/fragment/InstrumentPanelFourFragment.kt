/*
 * Shows one instrument-panel page: speed and rev round gauges, a water-temperature bar, a left bar
 * that shows either fuel gauge or battery voltage, and an air-mass-flow text line. The page takes
 * its InstrumentPanelViewModel from the host activity, so it reads the same LiveData streams as
 * any other fragment in that activity. initView sets each gauge's range once, using
 * DisplayUnitHelper to turn metric limits into display units. The observers then push in live
 * values, alarm colours and N/A resets, and a tap anywhere reports this page's position.
 */
package com.telmeno.telmeno.ui.panel.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.FragmentInstrumentPanelFourBinding
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper
import java.text.DecimalFormat
import kotlin.math.roundToInt

class InstrumentPanelFourFragment :
    BaseMvvmFragment<FragmentInstrumentPanelFourBinding, InstrumentPanelViewModel>() {

    /**
     * Read from the arguments on every access; a fragment created without newInstance has no
     * arguments and reports 0.
     */
    private val position: Int get() = arguments?.getInt("position") ?: 0

    /**
     * Fixes two decimal places, so 12.345 shows as "12.35" and 3 shows as "3.00".
     */
    private var decimalFormat = DecimalFormat("0.00")

    /**
     * Joins the label, value and unit with single spaces. It calls requireContext, so it only
     * works while the fragment is attached.
     */
    private fun airMassFlowText(value: String): String {
        return getString(R.string.obd_air_mass_flow) +
                " " + value + " " + DisplayUnitHelper.airMassFlowUnit(requireContext())
    }

    companion object {
        /**
         * The position is kept in the fragment arguments, so it survives recreation.
         * setHideShowing receives it on a tap.
         */
        fun newInstance(position: Int): InstrumentPanelFourFragment {
            val fragment = InstrumentPanelFourFragment()
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }

    override fun initClick() {
        // The whole root view is the tap target, so a tap anywhere on the page counts.
        mBinding.root.onClick {
            mViewModel.setHideShowing(position)
        }
    }

    override fun initObservers() {
        mViewModel.connectDisconnectLivData.observe(viewLifecycleOwner) {
            // Only true events get through. onConnectDisconnect is therefore always called with
            // true, and false events change nothing.
            if (it) {
                onConnectDisconnect(it)
            }
        }

        mViewModel.speedPidLivData.observe(viewLifecycleOwner) {
            mBinding.circleDashBoardViewSpeed?.updateValue(it.toFloat())
        }

        mViewModel.revPidLivData.observe(viewLifecycleOwner) {
            mBinding.circleDashBoardViewRev?.updateValue(it.toFloat())
        }

        mViewModel.waterPidLivData.observe(viewLifecycleOwner) {
            // A value of -1 means there is no reading, so the icon and label are hidden. The
            // visibility checks skip setVisibility calls when the views are already visible.
            if (it == -1) {
                mBinding.ivRightIcon.setVisibility(View.INVISIBLE)
                mBinding.tvWaterTemperature.setVisibility(View.INVISIBLE)
            } else {
                if (mBinding.ivRightIcon.visibility != View.VISIBLE) {
                    mBinding.ivRightIcon.setVisibility(View.VISIBLE)
                }

                if (mBinding.tvWaterTemperature.visibility != View.VISIBLE) {
                    mBinding.tvWaterTemperature.setVisibility(View.VISIBLE)
                }
            }
            // This runs in both branches, so the bar also receives -1 when there is no reading.
            mBinding.longprogressdashboardviewWaterTemperature?.updateValue(it.toFloat())
        }

        mViewModel.fuelPressurePidLivData.observe(viewLifecycleOwner) {
            if (it == -1) {
                mBinding.ivLeftIcon.setVisibility(View.INVISIBLE)
                mBinding.tvLeftText.setVisibility(View.INVISIBLE)
            } else {
                if (mBinding.ivLeftIcon.visibility != View.VISIBLE) {
                    mBinding.ivLeftIcon.setVisibility(View.VISIBLE)
                }

                if (mBinding.tvLeftText.visibility != View.VISIBLE) {
                    mBinding.tvLeftText.setVisibility(View.VISIBLE)
                }
            }
            mBinding.longprogressdashboardviewFuelPressure?.updateValue(it.toFloat())
        }

        mViewModel.airMassFlowPidLivData.observe(viewLifecycleOwner) {
            // Any negative value hides the line. A value of 0 or more is shown, for example 12.345
            // becomes "label 12.35 unit".
            if (it >= 0) {
                mBinding.tvAirMassFlow.setVisibility(View.VISIBLE)
                mBinding.tvAirMassFlow.setText(airMassFlowText(decimalFormat.format(it) ?: "0.00"))
            } else {
                mBinding.tvAirMassFlow.setVisibility(View.INVISIBLE)
            }
        }

        mViewModel.waterTemperatureAlarmLivData.observe(viewLifecycleOwner) {
            if (it) {
                // While the alarm is on, the text uses the alarm colour; otherwise it goes back to
                // the normal panel text colour.
                mBinding.tvWaterTemperature?.setTextColor(ContextCompat.getColor(requireContext(), R.color.hudoneancel))
            } else {
                mBinding.tvWaterTemperature?.setTextColor(ContextCompat.getColor(requireContext(), R.color.instrument_panel_text))
            }
        }

        mViewModel.speedAlarmLivData.observe(viewLifecycleOwner) {
            if (it) {
                mBinding.circleDashBoardViewSpeed?.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.circleDashBoardViewSpeed?.setTextColorRes(R.color.instrument_panel_text, true)
            }
        }

        mViewModel.revAlarmLivData.observe(viewLifecycleOwner) {
            if (it) {
                mBinding.circleDashBoardViewRev?.setTextColorRes(R.color.hudoneancel, true)
            } else {
                mBinding.circleDashBoardViewRev?.setTextColorRes(R.color.instrument_panel_text, true)
            }
        }

        // The left icon, label and bar range all follow this value. Any value other than 65 or 90
        // leaves the previous setup in place.
        mViewModel.leftPidLivData.observe(viewLifecycleOwner) {
            // 65 shows the fuel gauge, 90 the battery voltage
            when (it) {
                65 -> {
                    mBinding.ivLeftIcon.setImageResource(R.mipmap.icon_fuel_pressure4)
                    mBinding.tvLeftText.text = getString(R.string.text_fuel_gauge)

                    // The left bar reuses the fuel-pressure view, so its range must be reset
                    // whenever the source changes. It is 0–100 here and 0–20 for battery voltage.
                    mBinding.longprogressdashboardviewFuelPressure.minValue = 0
                    mBinding.longprogressdashboardviewFuelPressure.maxValue = 100

                    // Redraws the bar with the new range straight away, without waiting for the
                    // next value.
                    mBinding.longprogressdashboardviewFuelPressure.invalidate()

                    mBinding.ivLeftIcon.setVisibility(View.VISIBLE)
                    mBinding.tvLeftText.setVisibility(View.VISIBLE)
                }

                90 -> {
                    mBinding.ivLeftIcon.setImageResource(R.mipmap.icon_cell_voltage4)
                    mBinding.tvLeftText.text = getString(R.string.text_battery_voltage)

                    mBinding.longprogressdashboardviewFuelPressure.minValue = 0
                    mBinding.longprogressdashboardviewFuelPressure.maxValue = 20

                    mBinding.longprogressdashboardviewFuelPressure.invalidate()

                    mBinding.ivLeftIcon.setVisibility(View.VISIBLE)
                    mBinding.tvLeftText.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Puts the water-temperature text and both round gauges back to the normal colour. It then
     * applies the N/A state to all four gauges. The round gauges get false as the second argument
     * here, while the alarm observers pass true.
     */
    private fun onConnectDisconnect(isConnectDisconnect: Boolean) {
        mBinding.tvWaterTemperature.setTextColor(ContextCompat.getColor(requireContext(), R.color.instrument_panel_text))

        mBinding.circleDashBoardViewSpeed.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.circleDashBoardViewSpeed.setShowNa(isConnectDisconnect)

        mBinding.circleDashBoardViewRev.setTextColorRes(R.color.instrument_panel_text, false)
        mBinding.circleDashBoardViewRev.setShowNa(isConnectDisconnect)

        mBinding.longprogressdashboardviewWaterTemperature.setShowNa(isConnectDisconnect)
        mBinding.longprogressdashboardviewFuelPressure.setShowNa(isConnectDisconnect)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        InsetsHelper.applySystemBarPadding(mBinding.root, top = false, bottom = false)

        mBinding.tvAirMassFlow.text = airMassFlowText("0")
        mBinding.tvAirMassFlow.setVisibility(View.INVISIBLE)

        mBinding.circleDashBoardViewSpeed.apply {
            minValue = 0
            // The 240 metric upper limit is converted to the display unit and rounded to an Int.
            // It is read once here, so a later unit change will not update it.
            maxValue = DisplayUnitHelper.speedFromMetric(240f).roundToInt()
            title = getString(R.string.speed)
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            invalidate()
        }

        mBinding.circleDashBoardViewRev.apply {
            // 42dp value text, unless the size is locked
            val size = dpToPx(42f)
            // The 42dp size is only applied when it differs from the current size and disabled is
            // not set.
            if (textSize != size && !disabled.get()) {
                textSize = size
            }
            exactValue = true
            minValue = 0
            maxValue = 8
            minMultiple = 1000
            title = getString(R.string.rpm_speed)
            unitText = getString(R.string.home_rpm_unit)
            invalidate()
        }

        mBinding.longprogressdashboardviewWaterTemperature.apply {
            minValue = 0
            // The 110 metric limit is converted to the display temperature unit and rounded. Only
            // the upper bound is converted; the lower bound stays at 0.
            maxValue = DisplayUnitHelper.temperatureFromMetric(110f).roundToInt()
            invalidate()
        }
    }

    override fun initViewModel() {
        // Scoping to the activity means the same ViewModel instance is shared by every fragment in
        // that activity that requests it. It also survives when this fragment is recreated.
        mViewModel = ViewModelProvider(requireActivity())[InstrumentPanelViewModel::class.java]
    }

}

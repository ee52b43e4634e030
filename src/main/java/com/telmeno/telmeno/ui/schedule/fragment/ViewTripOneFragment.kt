/*
 * Shows a live trip screen with two dash gauges, a temperature bar and a start/finish control, all
 * driven by LiveData from the activity-scoped StartScheduleAnalysisViewModel. Setup runs through
 * the base class hooks: initViewModel binds the shared ViewModel, initView configures each gauge's
 * range and unit, initData sets the starting look, and initObservers wires each LiveData to its
 * view. A disconnect greys out both gauges and resets the temperature readout, while a true
 * start/end state re-enables them. Alarm streams switch gauge colours and the temperature icon
 * between their normal and selected states.
 */
package com.telmeno.telmeno.ui.schedule.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.ViewTripOneBinding
import com.telmeno.telmeno.ui.schedule.viewmodel.StartScheduleAnalysisViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import unnamed.LogTextFormatter
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ViewTripOneFragment : BaseMvvmFragment<ViewTripOneBinding, StartScheduleAnalysisViewModel>() {

    private var position = 0

    companion object {
        /**
         * Returns a fragment with position set directly on the field; the value is not placed in
         * the fragment arguments.
         */
        fun newInstance(position: Int): ViewTripOneFragment {
            return ViewTripOneFragment().apply {
                this.position = position
            }
        }
    }

    override fun initViewModel() {
        // The provider is scoped to the activity, so every fragment that asks for this class from
        // the same activity gets the same ViewModel instance and sees the same LiveData.
        mViewModel = ViewModelProvider(requireActivity()).get(StartScheduleAnalysisViewModel::class.java)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.tempStrokeDashBoardView.apply {
            showCircle = false
            // The gauge's scale runs from 0 to 8; minMultiple is set to 1000 on this gauge only.
            maxValue = 8
            minValue = 0
            minMultiple = 1000
            unitText = getString(R.string.obd_r_min)
            initScaleLabels()
            invalidate()
        }
        mBinding.tempStrokeDashBoardView.apply {
            // Only apply the new text size when it differs and the view is not locked
            val size = dpToPx(26f)
            if (textSize != size && !disabled.get()) {
                textSize = size
                invalidate()
            }
        }
        mBinding.speedStrokeDashBoardView.apply {
            showCircle = false
            // The 240 top of the scale is converted by DisplayUnitHelper into the display unit and
            // rounded to an Int, so the scale follows the user's unit choice.
            maxValue = DisplayUnitHelper.speedFromMetric(240f).roundToInt()
            minValue = 0
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            initScaleLabels()
            invalidate()
        }
    }

    override fun initClick() {
        mBinding.reTripState.onClick {
            // Tapping only opens the end dialog while a journey is running; otherwise the click
            // does nothing.
            if (mViewModel.isStartJourney) {
                mViewModel.showEndScheduleAnalysisDialog()
            }
        }
    }

    override fun initData() {
        // With no car connected, both gauges start with their N/A state turned on.
        if (!mViewModel.isConnectCar()) {
            mBinding.tempStrokeDashBoardView.setShowNa(true)
            mBinding.speedStrokeDashBoardView.setShowNa(true)
        }
        mBinding.tempStrokeDashBoardView.setTextColorRes(R.color.trip_gauge_value_text, false)
        mBinding.speedStrokeDashBoardView.setTextColorRes(R.color.trip_gauge_value_text, false)
        setTemperatureProgress(0f)
    }

    override fun initObservers() {
        mViewModel.connectDisconnectLiveData.observe(this) { isDisconnect ->
            if (isDisconnect) {
                mBinding.ivTripState.setImageResource(R.drawable.diagnostic_report_start_china)
                mBinding.tempStrokeDashBoardView.apply {
                    setShowNa(true)
                    setDisableDashboardValue(true)
                    setTextColorRes(R.color.trip_gauge_value_text, true)
                }
                mBinding.speedStrokeDashBoardView.apply {
                    setShowNa(true)
                    setDisableDashboardValue(true)
                    setTextColorRes(R.color.trip_gauge_value_text, true)
                }
                setTemperatureProgress(0f)
                mBinding.temperatureAnimationLayout.temperatureValueView.setTextAppearance(R.style.style_text_appearance_cmTextColor)
                // The readout is reset to a zero value joined with the current temperature unit,
                // so it stays consistent with the reset progress bar.
                val defaultTemp = LogTextFormatter.format(
                    "0",
                    DisplayUnitHelper.temperatureUnit(requireContext())
                )
                mBinding.temperatureAnimationLayout.temperatureValueView.text = defaultTemp
            }
        }
        mViewModel.startEndClickLiveData.observe(this) {
            // True turns the control into an enabled finish button and clears N/A and the disabled
            // state on both gauges; false disables the control and lays a translucent overlay
            // colour over it.
            if (it) {
                mBinding.reTripState.setClickable(true)
                mBinding.reTripState.isEnabled = true
                mBinding.flTripState.foreground = null
                mBinding.ivTripState.setImageResource(R.drawable.diagnostic_report_start_china)
                mBinding.tvTripStart.text = getString(R.string.finish)
                mBinding.tempStrokeDashBoardView.setShowNa(false)
                mBinding.speedStrokeDashBoardView.setShowNa(false)
                mBinding.tempStrokeDashBoardView.setDisableDashboardValue(false)
                mBinding.speedStrokeDashBoardView.setDisableDashboardValue(false)
            } else {
                mBinding.reTripState.setClickable(false)
                mBinding.reTripState.isEnabled = false
                mBinding.flTripState.foreground = ColorDrawable(
                    ContextCompat.getColor(requireContext(), R.color.disabled_overlay)
                )
                mBinding.ivTripState.setImageResource(R.drawable.diagnostic_report_start_china)
                mBinding.tvTripStart.text = getString(R.string.finished)
            }
        }
        mViewModel.sumTimeLiveData.observe(this) {
            // A null value clears the text instead of showing the word null.
            mBinding.tvTripViewOneTimeB.text = it?.toString() ?: ""
        }
        mViewModel.mileageLiveData.observe(this) {
            mBinding.tvTripViewOneDisB.text = it?.toString() ?: ""
        }
        mViewModel.revLiveData.observe(this) {
            // Null readings are ignored, so the gauge keeps its last value.
            if (it != null) {
                mBinding.tempStrokeDashBoardView.updateValue(it)
            }
        }
        mViewModel.speedLiveData.observe(this) {
            if (it != null) {
                mBinding.speedStrokeDashBoardView.updateValue(it)
            }
        }
        mViewModel.temperatureProgressLiveData.observe(this) {
            setTemperatureProgress(it)
        }
        mViewModel.temperatureLiveData.observe(this) {
            mBinding.temperatureAnimationLayout.temperatureValueView.text = it ?: ""
        }
        // Both branches call toggleGradientColors with the alarm flag, then set the selected font
        // colour and value text colour as a matching pair: red tones while alarming, the normal
        // accent and text colours otherwise.
        mViewModel.speedAlarmLivData.observe(this) { alarm ->
            mBinding.speedStrokeDashBoardView.apply {
                if (alarm) {
                    toggleGradientColors(alarm)
                    selectedFontColor = resolveColor(R.color.color_FA0804)
                    setTextColorRes(R.color.color_FF0000, true)
                } else {
                    toggleGradientColors(alarm)
                    selectedFontColor = resolveColor(R.color.trip_gauge_accent)
                    setTextColorRes(R.color.trip_gauge_value_text, true)
                }
            }
        }
        mViewModel.revAlarmLivData.observe(this) { alarm ->
            mBinding.tempStrokeDashBoardView.apply {
                if (alarm) {
                    toggleGradientColors(alarm)
                    selectedFontColor = resolveColor(R.color.color_FA0804)
                    setTextColorRes(R.color.color_FF0000, true)
                } else {
                    toggleGradientColors(alarm)
                    selectedFontColor = resolveColor(R.color.trip_gauge_accent)
                    setTextColorRes(R.color.trip_gauge_value_text, true)
                }
            }
        }
        // The selected state of the value text and the image of the animation icon both follow the
        // alarm flag, so the two always switch together.
        mViewModel.waterTemperatureAlarmLivData.observe(this) { alarm ->
            mBinding.temperatureAnimationLayout.temperatureValueView.isSelected = alarm
            if (alarm) {
                mBinding.temperatureAnimationLayout.temperatureAnimView.setImageResource(
                    R.mipmap.icon_temperature_select_anime_1
                )
            } else {
                mBinding.temperatureAnimationLayout.temperatureAnimView.setImageResource(
                    R.mipmap.icon_temperature_anime_1
                )
            }
        }
    }

    /**
     * Moves the progress view upward in proportion to progress, clamped so it never moves down and
     * never moves more than its own height.
     */
    private fun setTemperatureProgress(progress: Float) {
        val height = mBinding.temperatureAnimationLayout.temperatureProgressView.height.toFloat()
        // A view that has not been measured reports a height of 0; returning here keeps the
        // division below from working with a zero height.
        if (height == 0f) return
        // Pixels per temperature step, taking the converted value of 110 as a full bar. For
        // example, if the view is 220 px tall and the conversion returns 110, each step is 2 px.
        val fullPixels = height / DisplayUnitHelper.temperatureFromMetric(110f)
        // Continuing the example, progress 50 gives 100 px, progress 200 gives 400 px clamped to
        // 220, and a negative progress is raised to 0.
        val offset = min(max(progress, 0f) * fullPixels, height)
        // The offset is negated because a negative translationY moves the view up.
        mBinding.temperatureAnimationLayout.temperatureProgressView.translationY = -offset
    }
}

/*
 * Shows a trip summary page with two gauges, one for speed and one for rpm, plus text fields for
 * time, distance, speed, temperature and event counts. All of it comes from a
 * StartScheduleAnalysisViewModel that the fragment shares with its host activity. Each LiveData
 * observer copies its value straight into a view. Two observers also switch the page's state: the
 * connection observer puts both gauges into NA, and the start/end observer switches the trip-state
 * button between active and disabled.
 */
package com.telmeno.telmeno.ui.schedule.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.ViewTripTwoBinding
import com.telmeno.telmeno.ui.schedule.viewmodel.StartScheduleAnalysisViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick
import kotlin.math.roundToInt

class ViewTripTwoFragment : BaseMvvmFragment<ViewTripTwoBinding, StartScheduleAnalysisViewModel>() {

    private var position = 0
    companion object {
        /**
         * Sets the page index directly on the field of the new instance rather than passing it
         * through a Bundle.
         */
        fun newInstance(position: Int): ViewTripTwoFragment {
            val fragment = ViewTripTwoFragment()
            fragment.position = position
            return fragment
        }
    }


    override fun initViewModel() {
        // The provider is scoped to requireActivity(), so this fragment and the activity share one
        // view model instance. A fragment-scoped provider would create a separate instance that
        // never receives the trip updates.
        mViewModel = ViewModelProvider(requireActivity())[StartScheduleAnalysisViewModel::class.java]
    }

    override fun initClick() {
        mBinding.reTripState.onClick {
            // A click does nothing unless a journey has started; otherwise it asks the view model
            // to show the end dialog.
            if (mViewModel.isStartJourney){
                mViewModel.showEndScheduleAnalysisDialog()
            }
        }
    }

    override fun initData() {
        // If no car is connected when data loads, both gauges start in NA. A later disconnect is
        // handled by the connectDisconnectLiveData observer.
        if (!mViewModel.isConnectCar()){
            mBinding.routeDashBoardViewSpeed.showNa = true
            mBinding.routeDashBoardViewRpm.showNa = true
        }
        mBinding.routeDashBoardViewSpeed.setTextColorRes(R.color.trip_gauge_value_text, false)
        mBinding.routeDashBoardViewRpm.setTextColorRes(R.color.trip_gauge_value_text, false)
    }

    override fun initObservers() {
        // Only true is acted on. A false value does not clear NA; the gauges return to normal only
        // when startEndClickLiveData emits true.
        mViewModel.connectDisconnectLiveData.observe(this) { isNa ->
            if (isNa) {
                mBinding.ivTripState.setImageResource(R.drawable.diagnostic_report_start_china)
                mBinding.routeDashBoardViewSpeed.showNa = true
                mBinding.routeDashBoardViewSpeed.disableDashboardValue = true
                mBinding.routeDashBoardViewSpeed.setTextColorRes(R.color.trip_gauge_value_text, true)
                mBinding.routeDashBoardViewRpm.showNa = true
                mBinding.routeDashBoardViewRpm.disableDashboardValue = true
                mBinding.routeDashBoardViewRpm.setTextColorRes(R.color.trip_gauge_value_text, true)
            }
        }

        // True enables the button, removes the overlay, sets the label to finish and turns the
        // gauge values back on. False disables the button, covers it with the disabled_overlay
        // colour and sets the label to finished, leaving the gauges as they were.
        mViewModel.startEndClickLiveData.observe(this) { isTrue ->
            if (isTrue){
                mBinding.reTripState.isClickable = true
                mBinding.reTripState.isEnabled = true
                mBinding.flTripState.foreground = null
                mBinding.ivTripState.setImageResource(R.drawable.diagnostic_report_start_china)
                mBinding.tvTripStart.text = getString(R.string.finish)
                mBinding.routeDashBoardViewSpeed.disableDashboardValue = false
                mBinding.routeDashBoardViewRpm.disableDashboardValue = false
                mBinding.routeDashBoardViewSpeed.showNa = false
                mBinding.routeDashBoardViewRpm.showNa = false
            }else{
                mBinding.reTripState.isClickable = false
                mBinding.reTripState.isEnabled = false
                mBinding.flTripState.foreground = ColorDrawable(
                    ContextCompat.getColor(requireContext(), R.color.disabled_overlay)
                )
                mBinding.ivTripState.setImageResource(R.drawable.diagnostic_report_start_china)
                mBinding.tvTripStart.text = getString(R.string.finished)
            }
        }

        // A null value is skipped, so the previous text stays. The observers from
        // startTimeLiveData onward show an empty string for null instead.
        mViewModel.sumTimeLiveData.observe(this) {
            it?.let { mBinding.tvTripViewOneTimeB.text = it }
        }
        mViewModel.mileageLiveData.observe(this) {
            it?.let { mBinding.tvTripViewOneDisB.text = it }
        }
        mViewModel.startTimeLiveData.observe(this) {
            mBinding.tvTripViewTwoStartTime.text = it?.toString() ?: ""
        }
        mViewModel.idleTimeLiveData.observe(this) {
            mBinding.tvTripViewTwoTravelTime.text = it?.toString() ?: ""
        }
        mViewModel.maxSpeedLiveData.observe(this) {
            // Moves the speed gauge to the maximum speed, converted to Float for updateValue.
            it?.let { mBinding.routeDashBoardViewSpeed.updateValue(it.toFloat()) }
        }
        mViewModel.maxRevLiveData.observe(this) {
            it?.let { mBinding.routeDashBoardViewRpm.updateValue(it.toFloat()) }
        }
        mViewModel.averageSpeedLiveData.observe(this) {
            mBinding.tvTripViewTwoAverageSpeed.text = it?.toString() ?: ""
        }
        mViewModel.overSpeedNumberLiveData.observe(this) {
            mBinding.tvChangeWhiteModeNine.text = it?.toString() ?: ""
        }
        mViewModel.numberSuddenStopsLiveData.observe(this) {
            mBinding.tvChangeWhiteModeTen.text = it?.toString() ?: ""
        }
        mViewModel.maxTemperatureLiveData.observe(this) {
            mBinding.tvTripViewTwoMaxWater.text = it?.toString() ?: ""
        }
        mViewModel.minTemperatureLiveData.observe(this) {
            mBinding.tvTripViewTwoMinWater.text = it?.toString() ?: ""
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 1. 名称：速度 DashBoard
        mBinding.routeDashBoardViewSpeed.apply {
            minValue = 0
            // The 240 metric speed limit is converted by DisplayUnitHelper and rounded to an Int,
            // since maxValue is an integer. The unit label comes from the same helper, so the
            // scale and its label agree.
            maxValue = DisplayUnitHelper.speedFromMetric(240f).roundToInt()
            unitText = DisplayUnitHelper.speedUnit(requireContext())
            // Starts the needle at 0 until the observers push real values.
            updateValue(0f)
        }

        // 2. 名称：转速 DashBoard
        mBinding.routeDashBoardViewRpm.apply {
            minValue = 0
            // The rpm scale is fixed at 0 to 8000 with no unit conversion.
            maxValue = 8000
            unitText = getString(R.string.obd_r_min)
            updateValue(0f)
        }
    }


}

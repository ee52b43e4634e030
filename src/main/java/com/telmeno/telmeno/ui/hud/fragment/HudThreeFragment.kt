/*
 * Shows a speed dial with a clock beside it, driven by the HudViewModel that the host activity
 * shares with its other pages. initView styles the clock and sets up the dial's range and labels.
 * initData then mirrors the speed layout vertically until reversalLiveData says otherwise, and the
 * observers keep the dial value and its connection flag current. Tapping the page posts its
 * position back through the ViewModel.
 */
package com.telmeno.telmeno.ui.hud.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.FragmentHudThreeBinding
import com.telmeno.telmeno.ui.hud.viewmodel.HudViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick

class HudThreeFragment : BaseMvvmFragment<FragmentHudThreeBinding, HudViewModel>() {

    private var position = 0
    /**
     * Cached connection flag, so the dial is only told when the value actually changes.
     */
    private var mIsConnectDisconnect = false

    companion object{
        fun newInstance(position: Int): HudThreeFragment{
            val f = HudThreeFragment()
            f.position = position
            return f
        }
    }

    override fun initViewModel() {
        // Scoping to requireActivity gives every fragment of the activity the same HudViewModel
        // instance.
        mViewModel = ViewModelProvider(requireActivity())[HudViewModel::class.java]
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The clock uses the typeface returned by FontConfig rather than the layout default.
        val font = FontConfig.getFont(requireContext())
        mBinding.textClock.typeface = font

        // Range is fixed at 0 to 240. invalidate redraws the dial after its properties are set,
        // since the dial cannot pick up the new labels and range otherwise.
        mBinding.speedDashBoardView.apply {
            maxValue = 240
            minValue = 0
            unitText = getString(R.string.unit_setting_metric_Speed)
            title = getString(R.string.screentitleone)

            invalidate()
        }
    }

    override fun initData() {
        onReversal(true)
    }

    private fun onReversal(tag: Boolean) {
        // Only speedReversalLayout is flipped, so anything outside it stays upright.
        mBinding.speedReversalLayout.scaleY = if (tag){ -1f } else { 1f }
    }

    override fun initClick() {
        mBinding.root.onClick {
            mViewModel.animationLiveData.value = Pair(position, true)
        }
    }

    override fun initObservers() {
        mViewModel.connectDisconnectLiveData.observe(requireActivity()){
            // Forwards only changes, so repeated identical emissions don't reset the dial.
            if (mIsConnectDisconnect != it) {
                mIsConnectDisconnect = it
                mBinding.speedDashBoardView.setShowNa(mIsConnectDisconnect)
            }
        }
        mViewModel.reversalLiveData.observe(requireActivity()) {
            onReversal(it)
        }

        mViewModel.speedResultLiveData.observe(requireActivity()) {
            // Null results are skipped, and the value is converted to Float for the dial.
            it?.let { speed ->
                mBinding.speedDashBoardView.updateValue(speed.toFloat())
            }
        }
    }
}

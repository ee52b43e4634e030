/*
 * Shows two shine dials, one for speed and one for the second reading, both fed by the
 * HudViewModel that the host activity shares with its pages. initView sets up each dial's range
 * and labels, and initData mirrors the root layout. The observers, bound to the view lifecycle,
 * then update both dials from separate LiveData streams and share one connection flag between
 * them. A tap posts the page position back through the ViewModel.
 */
package com.telmeno.telmeno.ui.hud.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentHudTwoBinding
import com.telmeno.telmeno.ui.hud.viewmodel.HudViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick

class HudTwoFragment: BaseMvvmFragment<FragmentHudTwoBinding, HudViewModel>() {

    private var position = 0

    /**
     * One cached flag serves both dials, so both are always switched together.
     */
    private var mIsConnectDisconnect = false

    companion object{
        fun newInstance(position: Int): HudTwoFragment{
            val f = HudTwoFragment()
            f.position = position
            return f
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(requireActivity())[HudViewModel::class.java]
    }

    /**
     * The first dial spans 0 to 240. The second spans 0 to 80 because its readings arrive divided
     * by 100, so 80 covers raw values up to 8000.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {

        mBinding.speedShineDashBoardView.apply {
            maxValue = 240
            minValue = 0
            unitText = getString(R.string.unit_setting_metric_Speed)
            title = getString(R.string.screentitleone)
            invalidate()
        }
        mBinding.reverseShineDashBoardView.apply {
            maxValue = 80
            minValue = 0
            unitText = getString(R.string.obd_r_min_100)
            title = getString(R.string.screentitletwo)
            invalidate()
        }
    }

    override fun initData() {
        onReversal(true)
    }

    private fun onReversal(tag: Boolean) {
        // True sets scaleY to -1f and mirrors both dials at once; false returns them to 1f.
        mBinding.rootLayout.scaleY = if (tag){ -1f } else { 1f }
    }

    override fun initClick() {
        mBinding.root.onClick {
            mViewModel.animationLiveData.value = Pair(position, true)
        }
    }

    override fun initObservers() {
        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed,
        // so mBinding is not touched after that.
        mViewModel.connectDisconnectLiveData.observe(viewLifecycleOwner){
            // Skips repeated values; since the flag starts false, an initial false leaves both
            // dials as they are.
            if (mIsConnectDisconnect != it) {
                mIsConnectDisconnect = it
                mBinding.speedShineDashBoardView.setShowNa(mIsConnectDisconnect)
                mBinding.reverseShineDashBoardView.setShowNa(mIsConnectDisconnect)
            }
        }

        mViewModel.reversalLiveData.observe(viewLifecycleOwner) {
            onReversal(it)
        }

        mViewModel.speedResultLiveData.observe(viewLifecycleOwner) {
            it?.let { speed ->
                mBinding.speedShineDashBoardView.updateValue(speed.toFloat())
            }
        }

        // The raw value is scaled down by 100 before display, for example 3500 becomes 35.0 on the
        // 0 to 80 dial; null values are ignored.
        mViewModel.revResultLiveData.observe(viewLifecycleOwner) {
            it?.let { speed ->
                mBinding.reverseShineDashBoardView.updateValue(speed/100f)
            }
        }
    }

}

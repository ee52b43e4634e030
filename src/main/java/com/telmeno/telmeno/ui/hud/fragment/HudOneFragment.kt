/*
 * Shows a single polygon progress gauge fed by the HudViewModel that the host activity shares with
 * its other pages. initData mirrors the layout vertically, and the observers then keep the flip
 * state, the gauge value and its connection flag in step with that ViewModel. A tap reports this
 * page's position back through the same ViewModel.
 */
package com.telmeno.telmeno.ui.hud.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.databinding.FragmentHudOneBinding
import com.telmeno.telmeno.ui.hud.viewmodel.HudViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.onClick

class HudOneFragment: BaseMvvmFragment<FragmentHudOneBinding, HudViewModel>() {

    /**
     * Page index set only by newInstance and sent with every tap so observers can tell pages
     * apart.
     */
    private var position = 0
    /**
     * Last connection flag pushed to the gauge; it starts false, so a first false emission is not
     * forwarded.
     */
    private var mIsConnectDisconnect = false

    companion object{
        fun newInstance(position: Int): HudOneFragment{
            val f = HudOneFragment()
            f.position = position
            return f
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(requireActivity())[HudViewModel::class.java]
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initData() {
        onReversal(true)
    }

    private fun onReversal(tag: Boolean) {
        // A scaleY of -1f draws the layout upside down, and 1f restores it.
        mBinding.rootLayout.scaleY = if (tag){ -1f } else { 1f }
    }

    override fun initClick() {
        mBinding.root.onClick {
            // The Pair carries this page's position plus true, and is posted to the
            // activity-scoped ViewModel.
            mViewModel.animationLiveData.value = Pair(position, true)
        }
    }

    override fun initObservers() {
        mViewModel.connectDisconnectLiveData.observe(requireActivity()){
            if (mIsConnectDisconnect != it) {
                mIsConnectDisconnect = it
                mBinding.polygonProgressView.setShowNa(mIsConnectDisconnect)
            }
        }

        mViewModel.reversalLiveData.observe(requireActivity()) {
            onReversal(it)
        }

        mViewModel.speedResultLiveData.observe(requireActivity()) {
            // Null speed emissions are ignored, so the gauge keeps its last value.
            it?.let { speed ->
                mBinding.polygonProgressView.updateValue(speed.toFloat())
            }
        }
    }
}

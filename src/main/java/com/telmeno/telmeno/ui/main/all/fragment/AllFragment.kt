/*
 * Declares a fragment that pairs FragmentAllBinding with AllViewModel through BaseMvvmFragment,
 * with empty view, click and observer hooks.
 */
package com.telmeno.telmeno.ui.main.all.fragment

import android.os.Bundle
import android.view.View
import com.telmeno.telmeno.databinding.FragmentAllBinding
import com.telmeno.telmeno.ui.main.all.viewmodel.AllViewModel
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment

class AllFragment : BaseMvvmFragment<FragmentAllBinding, AllViewModel>() {
    companion object {
        /**
         * JvmStatic lets Java callers use AllFragment.newInstance(); no arguments Bundle is
         * attached.
         */
        @JvmStatic
        fun newInstance() = AllFragment()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }
    override fun initClick() {

    }

    override fun initObservers() {

    }
}

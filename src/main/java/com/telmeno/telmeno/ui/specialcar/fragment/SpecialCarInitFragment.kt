/*
 * Shows a loading state and sets the shared diagnosis title while the special-car session starts.
 * It has no clicks or observers of its own beyond the base class.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentSpecialCarInitBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.specialcar.viewmodel.MenuCommonViewModel
import com.telmeno.baselibrary.ext.string

class SpecialCarInitFragment : SpecialCarBaseFragment<FragmentSpecialCarInitBinding,MenuCommonViewModel>(){
    /**
     * loadPage wraps rootLayout in initView and is shown as loading in initData. Nothing in this
     * class hides it again.
     */
    private val loadPage by loadSirDelegate()
    companion object {
        @JvmStatic
        fun newInstance(): SpecialCarInitFragment {
            return SpecialCarInitFragment()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The callback passed here is empty, so triggering it does nothing.
        loadPage.registerAttachLayout(mBinding.rootLayout){

        }
    }

    override fun initClick() {

    }

    override fun initData() {
        super.initData()
        loadPage.showLoading()
        // mSpecialCarTestVM comes from the base class. The title is read from a string resource,
        // so it follows the device locale.
        mSpecialCarTestVM.updateTitle(string(R.string.init_car_diagnosis))

    }

    override fun initObservers() {
        super.initObservers()
    }
}

/*
 * Declares a screen that pairs ActivityDiagnosticLogoutListBinding with
 * DiagnosticLogoutListViewModel through BaseMvvmActivity, overriding its four setup hooks with
 * empty bodies, so it adds no view, click, data or observer logic of its own.
 */
package com.telmeno.telmeno.ui.logout.activity

import android.os.Bundle
import com.telmeno.telmeno.databinding.ActivityDiagnosticLogoutListBinding
import com.telmeno.telmeno.ui.logout.viewmodel.DiagnosticLogoutListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class DiagnosticLogoutListActivity :
    BaseMvvmActivity<ActivityDiagnosticLogoutListBinding, DiagnosticLogoutListViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initClick() {

    }

    override fun initData() {

    }

    override fun initObservers() {

    }
}

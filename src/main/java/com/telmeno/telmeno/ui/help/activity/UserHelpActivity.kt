/*
 * Shows a list of devices supplied by UserHelpViewModel and opens the help topics for whichever
 * device the user taps. One lazily built adapter is shared by the hooks: initView attaches it to
 * the RecyclerView, initClick turns a tap into a UserHelpTypeActivity launch, and initObservers
 * feeds it each list that loadDevices (called from initData) publishes.
 */
package com.telmeno.telmeno.ui.help.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.databinding.ActivityUserHelpBinding
import com.telmeno.telmeno.ui.help.adapter.UserHelpDeviceAdapter
import com.telmeno.telmeno.ui.help.viewmodel.UserHelpViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class UserHelpActivity : BaseMvvmActivity<ActivityUserHelpBinding, UserHelpViewModel>() {

    /**
     * Built once on first use, so the RecyclerView, the click listener and the LiveData observer
     * all work on the same adapter instance.
     */
    private val userHelpAdapter by lazy {
        UserHelpDeviceAdapter()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserHelpActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.rvUserHelp.apply {
            layoutManager = LinearLayoutManager(this@UserHelpActivity)
            adapter = userHelpAdapter
        }
    }

    override fun initClick() {
        userHelpAdapter.setOnItemClickListener { adapter, view, position ->
            val device = userHelpAdapter.getItem(position)
            // A tap is ignored when the item or its deviceName is null.
            device?.deviceName?.let { deviceName ->
                UserHelpTypeActivity.start(this, deviceName)
            }
        }
    }

    override fun initObservers() {
        // Each emitted list replaces the adapter contents via submitList.
        mViewModel.devicesLiveData.observe(this) { devices ->
            userHelpAdapter.submitList(devices)
        }
    }

    override fun initData() {
        mViewModel.loadDevices()
    }
}

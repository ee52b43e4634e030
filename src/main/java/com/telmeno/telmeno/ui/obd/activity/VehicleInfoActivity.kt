/*
 * Shows vehicle information in two tabs, base and advanced, that share one list adapter and one
 * load page. It loads at startup, on retry and from the title bar icon. Each observer puts its
 * list on screen only while its tab is current, and switching tabs replays that tab's cached
 * LiveData value. Tapping a row with a nonzero pid asks the view model for that pid's value. The
 * resulting pidDetail opens the detail screen in one of two modes, chosen by isPidMode. The
 * loading animation follows isLoading and is also hidden whenever a result arrives.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityVehicleInfoBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.obd.adapter.VehicleInfoAdapter
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.obd.viewmodel.VehicleInfoViewModel
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider

class VehicleInfoActivity : BaseDeviceMvvmActivity<ActivityVehicleInfoBinding, VehicleInfoViewModel>() {

    /**
     * One adapter serves both tabs, and its list is replaced whenever the visible tab or that
     * tab's data changes.
     */
    private val mAdapter by lazy { VehicleInfoAdapter() }
    private val loadPage by loadSirDelegate()

    /**
     * 0 means the base tab and 1 the advanced tab; the observers and click handlers compare
     * against these values to decide whether data goes on screen.
     */
    private var currentTab = 0

    override fun initObservers() {
        // Base results that arrive while the advanced tab is showing are ignored here, and are
        // picked up later from baseInfo.value when the user switches back.
        mViewModel.baseInfo.observe(this) { data ->
            if (currentTab == 0) {
                dismissObdLoadingAnim()
                // A null list and an empty list both show the empty page; submitList still
                // receives the value, so a null clears the adapter.
                if (!data.isNullOrEmpty()) {
                    loadPage.showSuccess()
                } else {
                    loadPage.showEmpty()
                }
                mAdapter.submitList(data)
            }
        }

        mViewModel.advancedInfo.observe(this) { data ->
            if (currentTab == 1) {
                dismissObdLoadingAnim()
                if (!data.isNullOrEmpty()) {
                    loadPage.showSuccess()
                } else {
                    loadPage.showEmpty()
                }
                mAdapter.submitList(data)
            }
        }
        // 加载状态观察
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                showObdLoadingAnim()
            } else {
                dismissObdLoadingAnim()
            }
        }


        // 不支持功能观察
        mViewModel.isUnsupported.observe(this) { isUnsupported ->
            if (isUnsupported) {
                dismissObdLoadingAnim()
                loadPage.showUnsupportedFunction()
            }
        }


        // Each non-null pidDetail emission launches a new detail screen; a null emission only
        // hides the loading animation.
        mViewModel.pidDetail.observe(this) { data ->
            dismissObdLoadingAnim()
            data?.let {
                val title = it.pidName ?: getString(R.string.vehicle_information)
                // The converter must match the mode, because the detail screen reads the data
                // extra as PidGroup in PID mode and as FreezeFrameGroupBean otherwise.
                if (mViewModel.isPidMode(it.pid)) {
                    VehicleInfoDetailActivity.startPidMode(this, title, mViewModel.convertToPidGroups(it))
                } else {
                    VehicleInfoDetailActivity.startTidMode(this, title, mViewModel.convertToTidGroups(it))
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.vehicle_information))

        mBinding.rvInfo.apply {
            layoutManager = LinearLayoutManager(this@VehicleInfoActivity)
            adapter = mAdapter
            divider(context.getColor(R.color.transparent), dpToPx(10), true)
        }

        // The load page's retry action runs the same loadVehicleInfo call as the initial load.
        loadPage.registerAttachLayout(mBinding.rvInfo) {
            mViewModel.loadVehicleInfo()
        }

        // Applied before the first load, so the base tab shows as selected, matching the initial
        // currentTab of 0.
        updateTabStyle()

        mViewModel.loadVehicleInfo()
    }

    private fun updateTabStyle() {
        mBinding.tabBase.isSelected = currentTab == 0
        mBinding.tabAdvanced.isSelected = currentTab == 1
    }


    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            mViewModel.loadVehicleInfo()
        }

        mBinding.tabBase.setOnClickListener {
            if (currentTab != 0) {
                currentTab = 0
                updateTabStyle()
                // If base data has never arrived, so the value is null, the list and load page
                // keep whatever the other tab left.
                mViewModel.baseInfo.value?.let {
                    if (it.isNotEmpty()) loadPage.showSuccess() else loadPage.showEmpty()
                    mAdapter.submitList(it)
                }
            }
        }

        mBinding.tabAdvanced.setOnClickListener {
            if (currentTab != 1) {
                currentTab = 1
                updateTabStyle()
                val data = mViewModel.advancedInfo.value
                // A tab not loaded yet keeps the load page as it is (e.g. unsupported).
                if (data != null) {
                    if (data.isNotEmpty()) loadPage.showSuccess() else loadPage.showEmpty()
                }
                // Unlike the base tab, this runs even when data is null, which clears rows left
                // from the base tab while the load page stays unchanged.
                mAdapter.submitList(data)
            }
        }

        mBinding.titleBar.setRightIvIconClick {
            mViewModel.loadVehicleInfo()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            // Rows with pid 0 are ignored; the boolean tells the view model whether the row came
            // from the base tab.
            if (item != null && item.pid != 0) {
                mViewModel.loadPidValue(item.pid, currentTab == 0)
            }
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Hides the loading animation in case a load is still in progress when the screen is
        // destroyed.
        dismissObdLoadingAnim()
        super.onDestroy()
    }

    companion object {
        /**
         * 启动车辆信息页
         */
        fun start(context: Context) {
            val intent = Intent(context, VehicleInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the ECUs reported by DevicesManager as a selectable list and hands the tapped ECU to the
 * connect devices manager. The screen then follows that manager's ECU-set event. Loading shows a
 * spinner. Success consumes the event and opens the engine inspection function list. Error
 * consumes the event and only hides the spinner.
 */
package com.telmeno.telmeno.ui.conne.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.base.viewmodel.CommonDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.databinding.ActivitySelectEcuBinding
import com.telmeno.telmeno.ext.connectDevicesManager
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonItemAdapter
import com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncListActivity
import com.telmeno.baselibrary.http.response.UiResult
import com.chad.library.adapter4.BaseQuickAdapter
import kotlinx.coroutines.launch

/**
 * 点击进行ECU选择
 */
class SelectEcuActivity : BaseDeviceMvvmActivity<ActivitySelectEcuBinding, CommonDeviceViewModel>() {
    companion object {
        /**
         * No extras are put on the intent; the list is built from DevicesManager in initData.
         */
        fun toSelectEcuPage(activity: Context) {
            activity.startActivity(Intent(activity, SelectEcuActivity::class.java))
        }
    }

    private val mSelectEcuAdapter: CommonItemAdapter<String> by lazy {
        CommonItemAdapter()
    }

    /**
     * The same manager instance serves both the item click handler and the ecuSetEvent collection.
     */
    internal val mConnectDeviceManage by lazy {
        connectDevicesManager
    }

    override fun initClick() {
        mSelectEcuAdapter.setOnItemClickListener { adapter, view, position ->
            onEcuItemClick(adapter, view, position)
        }
    }

    private fun onEcuItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // If the item or its data is null, null is passed on to setEcu.
        val item = adapter.getItem(position) as SelectItemBean<*>?
        mConnectDeviceManage.setEcu(item?.data as String?)
    }

    override fun initData() {
        mBinding.ecuList.run {
            layoutManager =
                LinearLayoutManager(this@run.context)
            adapter = mSelectEcuAdapter
        }

        //动态添加ecu列表
        val ecuList = mutableListOf<SelectItemBean<String>>()
        val ecusStrList = DevicesManager.getEcusStrList()
        // Labels number from one: a list of "A" and "B" gives "ECU1(#A)" and "ECU2(#B)", and each
        // raw string is also passed as the last argument.
        ecusStrList.forEachIndexed { index, s ->
            ecuList.add(
                SelectItemBean(
                    "ECU${index + 1}(#$s)",
                    "",
                    false,
                    R.drawable.ic_select_ecu,
                    s
                )
            )
        }
        // An empty list from DevicesManager leaves the RecyclerView blank.
        mSelectEcuAdapter.submitList(ecuList)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }


    override fun initObservers() {
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and subscribes again when it
            // starts.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mConnectDeviceManage.ecuSetEvent
                    .collect { result ->
                        when (result) {
                            is UiResult.Loading -> showLoading(result.message)
                            is UiResult.Success -> {
                                // The event is consumed on Success and Error, but not on Loading
                                // or Idle.
                                mConnectDeviceManage.consumeEcuSetEvent()
                                dismissLoading()
                                // This method does not call finish, so this activity stays on the
                                // back stack.
                                EngineInspectionFuncListActivity.toEngineInspectionFuncListPage(
                                    this@SelectEcuActivity
                                )
                            }

                            is UiResult.Error -> {
                                mConnectDeviceManage.consumeEcuSetEvent()
                                dismissLoading()
                            }

                            // Idle only hides any spinner and does not navigate.
                            UiResult.Idle -> dismissLoading()
                        }
                    }
            }
        }
    }
}

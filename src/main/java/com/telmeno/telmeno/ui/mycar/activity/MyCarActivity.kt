/*
 * Shows the user's vehicles in a list, with loadPage managing the loading, empty and success
 * states around the RecyclerView. The list is requested through the view model in initData and
 * again on each onResume. The observer on vehicleListBeanLiveData rebuilds mVehiclesData and
 * passes it to the adapter. A row is marked selected when it is the current vehicle and a device
 * is connected. Tapping a row opens LookCarActivity with that vehicle's id, and the add button
 * opens AddCarDetailActivity.
 */
package com.telmeno.telmeno.ui.mycar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.MyCarAdapter
import com.telmeno.telmeno.ui.mycar.viewmodel.MyCarViewModel
import com.telmeno.telmeno.databinding.ActivityMyCarBinding
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick

class MyCarActivity : BaseMvvmActivity<ActivityMyCarBinding, MyCarViewModel>() {

    //页面状态管理类
    private val loadPage by loadSirDelegate()

    companion object {
        fun toMyCarPage(context: Context) {
            context.startActivity(Intent(context, MyCarActivity::class.java))
        }
    }
    /**
     * 车辆选择适配器
     */
    private val mSelectCarAdapter by lazy { MyCarAdapter() }


    /**
     * 车辆数据
     */
    private val mVehiclesData by lazy { ArrayList<SelectItemBean<VehicleL>>() }

    private fun getVehicleList() {
        // Shows the loading state before the request; the observer below replaces it with Empty or
        // Success.
        loadPage.showLoading()
        mViewModel.getVehicleList()
    }

    /**
     * 初始化列表
     */
    private fun initRecycleView() {
        loadPage.registerAttachLayout(mBinding.rvSelectCar)
        mBinding.rvSelectCar.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mSelectCarAdapter
        }
    }

    /**
     * 跳转到添加车辆页面
     */
    private fun toAddCarPage(context: Context) {
        Intent(context, AddCarDetailActivity::class.java).apply {
            //设置从我的车辆页面跳转的标志
            this.putExtra("add_car_type_intent", "type_add_from_my_car")
            context.startActivity(this)
        }
    }

    override fun initClick() {
        mBinding.btnAddCar.onClick {
            toAddCarPage(this@MyCarActivity)
        }
        /*车辆列表的点击事件，跳转到查看车辆页面*/
        mSelectCarAdapter.setOnItemClickListener { _, position ->
            LookCarActivity.toLookCarPage(this, mSelectCarAdapter.data[position].data?.id, fromType = 0)
        }
    }

    override fun initData() {
        getVehicleList()
    }

    override fun initObservers() {

        mViewModel.vehicleListBeanLiveData.observe(this) { vehicleListBean ->
            if (vehicleListBean != null && vehicleListBean.isEmpty()) {
                loadPage.setState(LoadPageState.Empty)
                return@observe
            }
            loadPage.setState(LoadPageState.Success)
            // The same list is reused on every emission, so clearing it keeps repeated loads from
            // duplicating rows.
            mVehiclesData.clear()
            val currentVehicleId = VehicleManager.currentVehicleId
            vehicleListBean?.let {
                mVehiclesData.addAll(vehicleListBean.map {
                    // This value is the same for every row. For example, with currentVehicleId 7
                    // and deviceConnectState 2, only the vehicle with id 7 is selected; with
                    // neither connection condition true, no row is selected.
                    val canConnect = DevicesManager.deviceConnectState == 2 || DevicesManager.isConnectSucceed
                    SelectItemBean(
                        it.name ?: "",
                        isSelect = currentVehicleId == it.id && canConnect,
                        data = it
                    )
                })
            }
            mSelectCarAdapter.setData(mVehiclesData)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list after returning from the add or view pages.
        getVehicleList()
    }
}

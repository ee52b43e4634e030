/*
 * Lists the user's vehicles, lets one be picked and hands it back to the caller as an activity
 * result. The list is requested in initData and again in every onResume. The view model's LiveData
 * feeds an observer that rebuilds the row beans and passes them to the adapter, or shows the empty
 * state. A row tap, the confirm button or a vehicle returned from the add-car screen all end in
 * resultActivity, which finishes this screen.
 */
package com.telmeno.telmeno.ui.mycar.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivitySelectCarBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.SelectCarAdapter
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.mycar.viewmodel.SelectCarViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.jeremyliao.liveeventbus.LiveEventBus

class SelectCarActivity : BaseMvvmActivity<ActivitySelectCarBinding, SelectCarViewModel>() {
    private val mSelectCarAdapter by lazy {
        SelectCarAdapter()
    }
    private val mVehiclesData by lazy {
        mutableListOf<SelectItemBean<VehicleL>>()
    }

    private val loadPage by loadSirDelegate()

    private var mSelectVehicleVehicleL: VehicleL? = null

    private var isShowBack = true

    /**
     * Overwritten in initView by an extra that may be null. Only "from_type_battery" and
     * "from_type_connect_car" change what resultActivity does.
     */
    private var mFromType: String? = ""

    private var mVin: String? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun initObservers() {
        mViewModel.vehicleListBeanLiveData.observe(this) {
            // A null list is not treated as empty. It falls through to Success with mVehiclesData
            // cleared, so the adapter receives an empty list.
            if (it != null && it.isEmpty()) {
                loadPage.setState(LoadPageState.Empty)

                return@observe
            }

            loadPage.setState(LoadPageState.Success)
            // Clearing first keeps each refresh from appending duplicate rows. Every bean starts
            // unselected, and a null name becomes "".
            mVehiclesData.clear()
            it?.forEach { item ->
                val itemBean = SelectItemBean(
                    content = item.name ?: "",
                    isSelect = false,
                    data = item
                )
                mVehiclesData.add(itemBean)
            }

            mSelectCarAdapter.setData(mVehiclesData)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to true when the extra is absent. False hides the title bar's left button and
        // turns back presses into a toast.
        isShowBack = intent.getBooleanExtra("select_car_disabled_back", true)
        mVin = intent.getStringExtra("vin_intent")
        mFromType = intent.getStringExtra("ADD_CAR_FROM_TYPE_INTENT")
        mBinding.titleBar.setLeftVisible(isShowBack)
        initRecycleView()
    }

    override fun initData() {
        getVehicleList()
    }

    override fun onResume() {
        super.onResume()
        // Refetches whenever the screen returns to the foreground, such as after the add-car
        // screen closes without a result.
        getVehicleList()
    }

    private fun getVehicleList() {
        loadPage.showLoading()
        mViewModel.getVehicleList()
    }

    private fun initRecycleView() {
        // The RecyclerView is the area that the loading, empty and success states are shown over.
        loadPage.registerAttachLayout(mBinding.carRecyclerView)
        mBinding.carRecyclerView.layoutManager =
            LinearLayoutManager(mBinding.carRecyclerView.context)
        mBinding.carRecyclerView.adapter = mSelectCarAdapter
    }

    //添車轉場
    private fun toAddCarPage() {
        val intent = Intent(this, AddCarDetailActivity::class.java)
        intent.putExtra("add_car_type_intent", "type_add")
        intent.putExtra("ADD_CAR_FROM_TYPE_INTENT", mFromType)
        intent.putExtra("vin_intent", mVin)
        // The outcome arrives in addCarActivityResultLauncher, not in this method.
        addCarActivityResultLauncher.launch(intent)

    }

    override fun handleBackPressed() {
        if (isShowBack) {
            super.handleBackPressed()
        } else {
            showToast(string(R.string.show_select_car))
        }
    }

    override fun initClick() {
        mBinding.confirmButton.onClick {
            if (mSelectVehicleVehicleL == null) {
                showToast(R.string.show_select_car)
                return@onClick
            }

            resultActivity(mSelectVehicleVehicleL!!)
        }
        mSelectCarAdapter.setOnItemClickListener { _, position ->
            val item = mSelectCarAdapter.getItem(position)
            mSelectCarAdapter.setSelect(position)

            item?.let {
                // Storing the pick before resultActivity means the confirm button would also see
                // it.
                mSelectVehicleVehicleL = item.data as VehicleL

                resultActivity(mSelectVehicleVehicleL!!)
            }
        }
        mBinding.titleBar.setRightIvIconClick {
            toAddCarPage()
        }
    }

    private fun resultActivity(vehicleL: VehicleL) {
        // For these two flows the pick also becomes the current vehicle, and a map with the
        // vehicle and the flow type is posted to the home bus 500 ms later. Every flow then
        // returns the vehicle under "result_intent".
        if (mFromType == "from_type_battery" || mFromType == "from_type_connect_car") {
            val map = HashMap<String, Any?>()
            map["add_car_param_intent"] = vehicleL
            map["ADD_CAR_FROM_TYPE_INTENT"] = mFromType
            VehicleManager.setCurrentVehicleId(vehicleL.id)
            LiveEventBus.get<Map<String, Any?>>("NOTIFY_HOME_SELECT_VEHICLE_BUS")
                .postDelay(map, 500)
        }
        val intent = Intent()
        intent.putExtra("result_intent", vehicleL)
        setResult(RESULT_OK, intent)

        finish()
    }


    /**
     * Registered during property initialization, before the activity starts, as the Activity
     * Result API requires. Only a RESULT_OK result with data is read. API 33 and up uses
     * ConnIntentExtras, while older versions read "add_car_param_intent" directly. A null vehicle
     * leaves this screen open.
     */
    private val addCarActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            result.data?.let {
                val addCarParam = if (Build.VERSION.SDK_INT >= 33) {
                    ConnIntentExtras.getAddCarParam(it) as VehicleL?
                } else {
                    it.getParcelableExtra<VehicleL>("add_car_param_intent")
                }
                addCarParam?.let { addCarParam ->
                    resultActivity(vehicleL = addCarParam)

                }
            }
        }
    }
}

/*
 * Shows the functions available for one vehicle model, passed in as a DownloadInfo extra, in a
 * two-column grid, and routes a tapped function to the special-car test flow. A tap stores the
 * item and its function id in the view model, then checks the connection state. If the connection
 * is not ready, it opens the connect page through connectResultLauncher. A RESULT_OK from that
 * page, or a matching event on the home vehicle-select bus, replays the stored tap. Once
 * connected, a 3910 device resolves the vehicle itself and opens the test page; other devices go
 * to the VIN selection page.
 */
package com.telmeno.telmeno.ui.main.homepage.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.ConnectionType
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.common.vehicle.VinFrontJudgeManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.databinding.ActivitySpecialFunBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.main.SpecialCarFunctionType
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.obb.ObbEntryGuard
import com.telmeno.telmeno.ui.conne.activity.ConnectDeviceActivity
import com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.telmeno.ui.main.homepage.adapter.SpecialFuncAdapter
import com.telmeno.telmeno.ui.main.homepage.viewmodel.SingleSpecialFuncVM
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarTestActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarVinSelectActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.dividerGridSpace
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 单车型专项功能Activity。
 *
 * 展示单车型的可用功能列表，支持连接检测与车架号选择流程。
 */
class SingleSpecialFunActivity : BaseDeviceMvvmActivity<ActivitySpecialFunBinding, SingleSpecialFuncVM>() {

    /**
     * Grid adapter whose item clicks drive dealItemClick; the function list LiveData feeds it.
     */
    private val mSpecialFuncAdapter by lazy {
        SpecialFuncAdapter()
    }

    private val mDownloadViewModel by viewModels<DownloadViewModel>()
    private var downLoadTipDialog: BaseDialog? = null

    /**
     * Assigned in initView; any access before that throws because it is lateinit.
     */
    private lateinit var mDownloadHelper: CarModelDownloadHelper
    private val loadPage : LoadSirDelegate by loadSirDelegate()

    /**
     * Kept so that the connect-page result and the bus event can replay the same tap after
     * connecting.
     */
    private var mClickMenuItem: SelectItemBean<out SpecialCarFunctionType>? = null //点击了哪个功能选项
    private lateinit var connectResultLauncher: ActivityResultLauncher<Intent>

    /**
     * The function id falls back to 0 when the item or its data is null. Navigation happens only
     * when the connection check passes and the DownloadInfo extra was present; without the extra
     * the tap just records state.
     */
    private fun dealItemClick(menuItem: SelectItemBean<out SpecialCarFunctionType>?) {
        mClickMenuItem = menuItem
        LogUtil.i("点击了${menuItem?.content} ！", tag = TAG, isSave = true)
        mViewModel.curClickFunType = menuItem?.data?.funcId?:0 //当前选中的是哪一项功能
        if(isClickConnectSucceed()){
            mDownloadInfo?.let{ downloadInfo ->
                toSpecialCarVinSelectPage(downloadInfo)
            }

        }
    }

    //点击功能时，判断连接是否满足条件，不满足则跳转连接页
    private fun isClickConnectSucceed(isSpecialCarTest: Boolean = true) : Boolean{
        // The default true, the only value passed here, asks for a device connection; false would
        // ask for a car connection.
        val connectType = if(isSpecialCarTest) ConnectionType.DEVICE else ConnectionType.CAR
        // Missing device info opens the connect page and returns false, whatever the current link
        // state.
        if(DevicesManager.isDeviceInfoMissing()){
            openConnectPage(connectType)
            return false
        }
        //已经满足连接状态，才跳转
        val isConnectionOver = (DevicesManager.isConnectDevice() && isSpecialCarTest)
                || (DevicesManager.isConnectCar() && !isSpecialCarTest)
                || (DevicesManager.isConnectSucceed() )

        // For example, a default call with the device connected returns true without opening the
        // page; any accepted state skips it.
        if(!isConnectionOver) openConnectPage(connectType)
        return isConnectionOver
    }

    private fun openConnectPage(connectionType: ConnectionType){
        // Passing the launcher routes this page's result back to the callback registered in
        // initData.
        ConnectDeviceActivity.toManualBtConnectPage(this,connectionType,connectResultLauncher,true)
    }

    //判断当前点击那个功能项，然后跳转
    private fun toSpecialCarVinSelectPage(downloadInfo: DownloadInfo){
        // Only a 3910 device skips the VIN selection page and looks the vehicle up by model name.
        if(DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3910)){
            lifecycleScope.launch {
                showLoading()

                //3910的话，走车架号校验
                val vehicles = withContext(Dispatchers.IO){
                    // The lookup runs on the IO dispatcher so the UI thread is not blocked.
                    VinFrontJudgeManager.getVehiclesByModelNames(listOf(downloadInfo.vehicleModel))
                }
                // The loading indicator is dismissed before the result is checked; an empty list
                // ends the flow with no navigation and no message.
                dismissLoading()
                if(vehicles.isNotEmpty()){
                    //虽然是list，但是这里只取第一个
                    val bean = vehicles[0]
                    // Read after the lookup resumes, so it reflects the most recent tap; only the
                    // first vehicle is passed on, with the model, unpacked path and download id.
                    val curClickFunType = mViewModel.curClickFunType
                    //设备版本是3910，车架号成功后跳转
                    val carInitParams = CarInitParams(
                        curClickFunType,
                        downloadInfo?.vehicleModel ?: "",
                        downloadInfo?.uncompressPath ?: "",
                        bean.vehID,
                        downloadInfoId = downloadInfo.id,
                        vehicleVinBean = bean
                    )
                    //跳转
                    SpecialCarTestActivity.toSpecialCarTestPage(this@SingleSpecialFunActivity,carInitParams.toJson())
                }
            }
        }else{
            //跳转到车架号选择页面
            SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(this,downloadInfo,mViewModel.curClickFunType)
        }
    }


    override fun initClick() {
        mSpecialFuncAdapter.setOnItemClickListener { adapter, view, position ->
            val carItemData = adapter.getItem(position)
            // The current vehicle id is reset to -1 before every tap is handled.
            VehicleManager.currentVehicleId = -1
            dealItemClick(menuItem = carItemData)
        }

        // The search handler is wired, but the search layout is hidden in initView, and cancelling
        // does nothing.
        mBinding.searchLayout.setOnTextSearchListener(
            search = {
                keyWord ->
                mViewModel.search(keyWord)
            },
            onCancel = {
            }
        )

    }


    override fun initData() {
        mBinding.funRecyclerView.run {
            // Two columns with a 16f grid spacing.
            layoutManager = GridLayoutManager(context,2)
            dividerGridSpace(2,16f,false)
            adapter = mSpecialFuncAdapter
        }

        //连接页面启动器
        connectResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only RESULT_OK replays the tap; the replay checks the connection again and may
                // reopen the connect page.
                dealItemClick(mClickMenuItem)
            }
        }

    }

    /**
     * The bus observer replays the stored tap only when the source value is from_type_battery;
     * with no earlier tap it replays null, which sets function id 0.
     */
    override fun initObservers() {

        //专车功能要和首页的点击车辆功能耦合一下
        LiveEventBus.get<Map<String, Any?>>("NOTIFY_HOME_SELECT_VEHICLE_BUS")
            .observe(this) { data ->
                if (data.containsKey("ADD_CAR_FROM_TYPE_INTENT") && data["ADD_CAR_FROM_TYPE_INTENT"] == "from_type_battery") {
                    //手动选择车型后
                    dealItemClick(mClickMenuItem)
                }
        }


        mViewModel.funcListLiveData.observe(this){
            // A null list is not treated as empty: it falls through to showSuccess and
            // submitList(null).
            if(it != null && it.isEmpty()) {
                loadPage.showEmpty()
                return@observe
            }
            loadPage.showSuccess()
            mSpecialFuncAdapter.submitList(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The load-state views attach over the recycler view, which the empty and success states
        // toggle.
        loadPage.registerAttachLayout(mBinding.funRecyclerView){}
        mBinding.searchLayout.gone()

        // The helper gets an empty callback, so it reports nothing back here.
        mDownloadHelper = CarModelDownloadHelper(this,this){}
    }

    private val mDownloadInfo: DownloadInfo? by lazy {
        // On API 33 and above the typed overload is used; older versions use the untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(DOWNLOAD_INFO_INTENT, DownloadInfo::class.java)
        } else {
            intent.getParcelableExtra(DOWNLOAD_INFO_INTENT)
        }
    }


    companion object{

        /**
         * The same key is used to write the extra in toSpecialSingleFunPage and to read it in
         * mDownloadInfo.
         */
        const val DOWNLOAD_INFO_INTENT = "DOWNLOAD_INFO_INTENT"

        fun toSpecialSingleFunPage(context: Context, downloadInfo: DownloadInfo){
            // The activity is started inside the callback given to ObbEntryGuard.open.
            ObbEntryGuard.open(context) {
                Intent(context, SingleSpecialFunActivity::class.java).also {
                    // The cast selects the Parcelable putExtra overload, matching
                    // getParcelableExtra on the reading side.
                    it.putExtra(DOWNLOAD_INFO_INTENT,downloadInfo as android.os.Parcelable)
                    context.startActivity(it)
                }
            }
        }


    }

}

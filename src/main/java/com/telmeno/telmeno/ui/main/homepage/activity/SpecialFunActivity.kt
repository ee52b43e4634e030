/*
 * Shows the special car functions in a two-column grid and runs the flow for whichever one is
 * tapped. A tap stores the item in mClickMenuItem and its function id in
 * mViewModel.curClickFunType, then checks the device connection. If the device is not connected,
 * the connect page is opened through connectResultLauncher, and a successful result replays the
 * same click. A battery-type vehicle bus event also replays the stored click. A connected 7610 Pro
 * device goes to a vehicle-package download handled by CarModelDownloadHelper, whose callback
 * opens VIN selection. Any other connected device goes to the brand list.
 */
package com.telmeno.telmeno.ui.main.homepage.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.ConnectionType
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.common.vehicle.VinFrontJudgeManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.databinding.ActivitySpecialFunBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.main.SpecialCarFunctionType
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.model.vehicle.VehicleVinBean
import com.telmeno.telmeno.obb.ObbEntryGuard
import com.telmeno.telmeno.ui.conne.activity.ConnectDeviceActivity
import com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.telmeno.ui.main.homepage.adapter.SpecialFuncAdapter
import com.telmeno.telmeno.ui.main.homepage.viewmodel.SpecialFuncVM
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandOrderListActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarTestActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarVinSelectActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.dividerGridSpace
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 特殊功能
 *
 * 注：
 *  1、所有特殊功能流程都放在这个界面处理
 */
class SpecialFunActivity : BaseDeviceMvvmActivity<ActivitySpecialFunBinding, SpecialFuncVM>() {

    /**
     * Assigned in initData; openConnectPage passes it on, so it must be registered before any
     * click reaches the connect check.
     */
    private lateinit var connectResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Reads the DownloadInfo returned under "result_download" from an OK result and opens the test
     * page for it; any other result code is ignored.
     */
    private val downloadActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            //下载完成 跳转选Vin码界面
            val downloadInfo = result.data?.let {
                // From API 33 the class-typed overload is used; older versions fall back to the
                // deprecated untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getParcelableExtra("result_download", DownloadInfo::class.java)
                else
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<DownloadInfo>("result_download")
            }
            // If the extra is absent, nothing is opened.
            downloadInfo?.let { toSpecialCarVinSelectPage(downloadInfo = it) }
        }
    }

    private var downLoadTipDialog: BaseDialog? = null

    private val mSpecialFuncAdapter by lazy { SpecialFuncAdapter() }

    private val mDownloadViewModel by viewModels<DownloadViewModel>()

    lateinit var mDownloadHelper: CarModelDownloadHelper

    /**
     * The last tapped menu item, kept so the connect result and the vehicle bus event can replay
     * the same click.
     */
    private var mClickMenuItem: SelectItemBean<SpecialCarFunctionType>? = null

    private val loadPage: LoadSirDelegate by loadSirDelegate()

    override fun initClick() {
        // The item at the tapped position is cast to the menu type and handed to the shared click
        // handler.
        mSpecialFuncAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position ->
            val item = adapter.getItem(position) as SelectItemBean<SpecialCarFunctionType>?
            //把全局选择的车型清空，重新选择
            VehicleManager.currentVehicleId = -1L
            dealItemClick(item)
        }
        //搜索
        mBinding.searchLayout.setOnTextSearchListener(
            { text ->
                mViewModel.search(text)
            }, { }
        )
    }


    override fun initData() {
        mBinding.funRecyclerView.apply {
            // The span count of 2 here matches the first argument given to dividerGridSpace.
            layoutManager = GridLayoutManager(context, 2)
            dividerGridSpace(2, 16f, false)
            adapter = mSpecialFuncAdapter
        }

        // After an OK result from the connect page, the stored item is processed again, so the
        // user continues where the tap left off.
        connectResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                dealItemClick(mClickMenuItem)
            }
        }
    }

    override fun initObservers() {
        // Only a map whose "ADD_CAR_FROM_TYPE_INTENT" value equals "from_type_battery" replays the
        // stored click; other values are ignored.
        LiveEventBus.get<Map<String, Any?>>("NOTIFY_HOME_SELECT_VEHICLE_BUS")
            .observe(this@SpecialFunActivity) { value ->
                if (value.containsKey("ADD_CAR_FROM_TYPE_INTENT")) {
                    //电池行业版
                    if (value["ADD_CAR_FROM_TYPE_INTENT"] == "from_type_battery") {
                        dealItemClick(mClickMenuItem)
                    }
                }
            }

        //功能列表
        mViewModel.funcListLiveData.observe(this) { downloadInfos ->
            if (downloadInfos != null && downloadInfos.isEmpty()) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
                mSpecialFuncAdapter.submitList(downloadInfos)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The load-state pages attach to the recycler view; the retry callback does nothing.
        loadPage.registerAttachLayout(mBinding.funRecyclerView) {

        }

        // The callback reads curClickFunType when it runs, so it uses the function type of the
        // most recent click.
        mDownloadHelper = CarModelDownloadHelper(this, this) {
            SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(
                this@SpecialFunActivity, it,
                mViewModel.curClickFunType
            )
        }

    }


    /**
     * With a null item or null data, the function id falls back to 0, and that 0 is also what the
     * brand page receives.
     */
    private fun dealItemClick(item: SelectItemBean<SpecialCarFunctionType>?) {
        mClickMenuItem = item
        LogUtil.i("点击了${item?.content} ！", tag = TAG)
        mViewModel.curClickFunType = item?.data?.funcId ?: 0

        if (!isClickConnectSucceed(true)) {
            //请求连接设备
            return
        }

        //判断是否7610Pro设备
        if (DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_7610_PRO)) {
            download7610ProVehiclePackage()
            return
        }

        //跳转到品牌选择
        SpecialCarBrandOrderListActivity.toSpecialCarBrandSelectPage(
            this,
            item?.data?.funcId ?: 0,
        )

    }

    /**
     * Returns quietly if there is no Bluetooth device name or if no vehicle model is mapped for
     * that name.
     */
    private fun download7610ProVehiclePackage() {
        val devicesInfoEntity = DevicesManager.getBluetoothDevices()
        val bluetoothName = devicesInfoEntity?.devicesName ?: return
        val vehicleModel =
            CommonManager.findDeviceNameVehicleModel(deviceName = bluetoothName).run {
                // Because run is inline, this return leaves download7610ProVehiclePackage itself,
                // not just the block.
                if (isEmpty()) return
                this
            }
        // A missing serial number becomes an empty string, and that string is still passed to the
        // download helper.
        val deviceSn = DevicesManager.getBluetoothDevices()?.sn ?: ""
        // The device serial number is part of the lookup only when
        // isMultiVehicleProject(...).second is true. A COMPLETED entry is preferred, otherwise the
        // first match is used. With no matches, null is passed to the helper.
        lifecycleScope.launch {
            // 查询不同型号
            val downloadInfo =
                CommonManager.findDeviceNameType(bluetoothName).let { deviceNameType ->
                    DownloadManager.findByParamsDownloadInfo(
                        sourceVehicle = deviceNameType,
                        deviceName = bluetoothName,
                        vehicleModel = vehicleModel,
                        language = SdkInfoKtx.getAppHttpLanguage(),
                        deviceSn = if (!CommonManager.isMultiVehicleProject(
                                deviceName = bluetoothName
                            ).second
                        ) null else deviceSn
                    )
                }.run {
                    //过滤下载完成的
                    firstOrNull { it.downloadStatus == DownloadStatus.COMPLETED }
                        ?: firstOrNull()
                }

            mDownloadHelper.toDownload(
                downloadInfo = downloadInfo,
                vehicleModel = vehicleModel,
                devicesName = bluetoothName, deviceSn = deviceSn
            )
        }
    }

    /**
     * Example: with hasDevice true, device info present, isConnectDevice false, isConnectCar true
     * and isConnectSucceed false, the result is false and a DEVICE connect page opens. Missing
     * device info opens the page at once and returns false.
     */
    private fun isClickConnectSucceed(
        hasDevice: Boolean = true,//是否（链接设备）
    ): Boolean {
        val connectType: ConnectionType = if (hasDevice) ConnectionType.DEVICE else ConnectionType.CAR
        val isConnect = if (DevicesManager.isDeviceInfoMissing) {
            openConnectPage(connectType)
            return false
        } else if ((DevicesManager.isConnectDevice && hasDevice) || (DevicesManager.isConnectCar && !hasDevice) || DevicesManager.isConnectSucceed) {
            true
        } else {
            false
        }
        if (!isConnect) {
            openConnectPage(connectType)
        }
        return isConnect
    }

    /**
     * The connect page reports back to connectResultLauncher, whose OK handling replays the stored
     * click.
     */
    private fun openConnectPage(connectionType: ConnectionType) {
        ConnectDeviceActivity.toManualBtConnectPage(
            this, connectionType, isAutoFinish = true,
            launcher = connectResultLauncher,
        )
    }

    /**
     * Shows loading on the main thread, then looks up vehicles for the package's model on the IO
     * dispatcher and switches back to main. If the lookup finds nothing, loading is dismissed and
     * no page opens. Otherwise the test page opens directly with the first vehicle found.
     */
    private fun toSpecialCarVinSelectPage(downloadInfo: DownloadInfo) {
        lifecycleScope.launch {
            showLoading()
            lifecycleScope.launch(Dispatchers.IO) {
                val vinList = mutableListOf<VehicleVinBean>()
                val carModel = downloadInfo.vehicleModel
                //忽略大小写匹配 "MTBMW" 时统一为 "MTBMW"
                val newCarModel = if (!"MTBMW".equals(carModel, ignoreCase = true)) carModel else "MTBMW"
                val vehiclesByModelNames =
                    VinFrontJudgeManager.getVehiclesByModelNames(listOf(newCarModel))
                vinList.addAll(vehiclesByModelNames)
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    if (vinList.isNotEmpty()) {
                        val firstVin = vinList.first()
                        // A null vehicle model or null uncompress path becomes an empty string.
                        // vidInput and vehicleVinBean both come from the first vehicle.
                        val initParams = CarInitParams(
                            funType = mViewModel.curClickFunType,
                            carName = downloadInfo.vehicleModel ?: "",
                            path = downloadInfo.uncompressPath ?: "",
                            vidInput = firstVin.vehID,
                            downloadInfoId = downloadInfo.id,
                            vehicleVinBean = firstVin
                        )
                        SpecialCarTestActivity.toSpecialCarTestPage(
                            this@SpecialFunActivity,
                            initParams.toJson()
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun toSpecialFunPage(context: Context) {
            // Starting the activity is wrapped in ObbEntryGuard.open, which receives the launch
            // block as a lambda.
            ObbEntryGuard.open(context) {
                val intent = Intent(context, SpecialFunActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

}

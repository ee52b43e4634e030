/*
 * Shows the progress of connecting a Bluetooth device and then a vehicle, and reacts to each
 * connection state. States come from the connect manager's connectStatus flow and, on entry, from
 * DevicesManager.deviceMessage. Each state is normalized, turned into a ConnectRenderState by the
 * page state handler, and drawn onto the title, text, buttons and image area, after which its side
 * effects (dialogs, retries, navigation, finish) run in order. A permission check gates every
 * action that starts or restores connectivity; each denial is pushed back into the manager as a
 * failure state, which returns through the same render path. The device-info-fail dialog is
 * throttled by a flag, a timestamp kept across recreation and one reminder job. A VIN parse event
 * from a global event bus opens the vehicle page.
 */
package com.telmeno.telmeno.ui.conne.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.event.SingleEvent
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.ConnectionGoal
import com.telmeno.telmeno.common.devices.params.ConnectionType
import com.telmeno.telmeno.common.devices.params.DevicesParams
import com.telmeno.telmeno.common.devices.params.OtherConnectState
import com.telmeno.telmeno.common.devices.permission.PermissionDialogMDP
import com.telmeno.telmeno.common.devices.permission.PermissionManager
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityManualBtConneBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.getConnectDevicesManager
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.playApng
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.telmeno.model.vehicle.InputMode
import com.telmeno.telmeno.ui.conne.page.ConnectRenderState
import com.telmeno.telmeno.ui.conne.page.ConnectSideEffect
import com.telmeno.telmeno.ui.conne.page.ConnectVideoType
import com.telmeno.telmeno.ui.conne.page.createConnectPageStateHandler
import com.telmeno.telmeno.ui.dialog.CommonDialogViewMode
import com.telmeno.telmeno.ui.dialog.SelectCarAndAddCarDialog
import com.telmeno.telmeno.ui.help.activity.HelpFeedBackActivity
import com.telmeno.telmeno.ui.mycar.activity.LookCarActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 连接设备 Activity
 * 设备发现、配对和连接成功流程
 */
class ConnectDeviceActivity : BaseDataBindActivity<ActivityManualBtConneBinding>() {
    /**
     * True only while the car connection animation is shown, and then handleBackPressed swallows
     * Back; only showCarConnectionAnimation changes it.
     */
    private var isEnableBack = false
    
    /**
     * The Int constants are the image types loadVideo switches on, and toLegacyVideoType maps
     * ConnectVideoType onto them; any value other than 2 to 5 takes loadVideo's else branch, the
     * same as DEFAULT_TYPE.
     */
    companion object {
        const val DEFAULT_TYPE = 0  //默认类型
        const val NO_VEHICLE_TYPE = 2  //没有车辆
        const val DEVICE_CONNECTING = 3  //设备连接中
        const val DEVICE_GET_INFO_SUCCESS = 4 // 设备信息获取成功
        const val DEVICE_GETTING_INFO = 5 // 设备信息获取中
        
        private const val TYPE_ENTER = "TYPE_ENTER"
        private const val TYPE_AUTO_FINISH = "TYPE_AUTO_FINISH"
        /**
         * Saved-state key for the last time the device-info-fail dialog was shown, so the throttle
         * survives activity recreation; elapsedRealtime counts from boot, so a restored value
         * stays comparable.
         */
        private const val STATE_DEVICE_INFO_FAIL_DIALOG_SHOWN_AT = "STATE_DEVICE_INFO_FAIL_DIALOG_SHOWN_AT"
        /**
         * Minimum gap in milliseconds between two device-info-fail dialogs.
         */
        private const val DEVICE_INFO_FAIL_REMINDER_INTERVAL = 10_000L

        /**
         * Opens this screen; only when a launcher is passed does the caller get the RESULT_OK that
         * connectSuccess sets when isAutoFinish is true, otherwise a plain startActivity is used.
         */
        fun toManualBtConnectPage(
            context: Context,
            enterType: ConnectionType = ConnectionType.DEVICE,
            launcher: ActivityResultLauncher<Intent>? = null,
            isAutoFinish: Boolean = false
        ) {
            // 创建意图对象（Intent），用于从 context 跳转到 ConnectDeviceActivity 页面
            val intent = android.content.Intent(context, ConnectDeviceActivity::class.java)
            intent.putExtra(TYPE_ENTER, enterType)
            intent.putExtra(TYPE_AUTO_FINISH, isAutoFinish)
            launcher?.let { it.launch(intent) } ?: kotlin.run { context.startActivity(intent) }
            
        }
    }

    private val mCommonDialogViewMode by lazy { CommonDialogViewMode(this@ConnectDeviceActivity) }
    val mConnectDeviceManage by lazy { getConnectDevicesManager() }
    private lateinit var mPermissionManager: PermissionManager
    /**
     * Lets restoringConnectivity know about the first onResume whose permission check passes; it
     * is cleared right after that call, so later resumes pass false.
     */
    private var isFirst = true
    /**
     * Kept so noDeviceDetected re-shows the same dialog instead of stacking new ones;
     * clearTransientDialogs only dismisses it.
     */
    private var noDeviceDetectedDialog: BaseDialog? = null
    /**
     * Builder of the select-car dialog that is showing; its dismiss listener clears this only when
     * it still points to that same builder.
     */
    private var selectCarAndAddCarDialog: SelectCarAndAddCarDialog.Builder? = null
    private var isDeviceInfoFailDialogShowing = false
    private var lastDeviceInfoFailDialogShownAt = 0L
    var deviceInfoFailReminderJob: Job? = null
    private val mPermissionDialogMDP by lazy {
        PermissionDialogMDP(this@ConnectDeviceActivity)
    }

    /**
     * Uses the typed getSerializableExtra on API 33 and newer and a safe cast on older versions; a
     * missing or wrong-typed extra falls back to DEVICE.
     */
    private val mConnectType by lazy {
        val type = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(TYPE_ENTER, ConnectionType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(TYPE_ENTER) as? ConnectionType
        }
        type ?: ConnectionType.DEVICE
    }

    private val connectPageStateHandler by lazy {
        // The handler maps each DeviceMessage to a ConnectRenderState, with the goal derived from
        // the entry type.
        createConnectPageStateHandler(this@ConnectDeviceActivity, ConnectionGoal.from(mConnectType))
    }

    private val mAutoFinished by lazy {
        intent.getBooleanExtra(TYPE_AUTO_FINISH, false)
    }

    /**
     * getContentIfNotConsumed returns content only once per event, so a re-delivered event does
     * not open the vehicle page a second time.
     */
    private val parseDataObserver: Observer<SingleEvent<OtherConnectState>> =
        Observer<SingleEvent<OtherConnectState>> { event ->
            if (event.getContentIfNotConsumed() != null) {
                LookCarActivity.toLookCarPage(this@ConnectDeviceActivity, VehicleManager.currentVehicleId)
            }
        }


    private val loadPage by loadSirDelegate()


    override fun initView(savedInstanceState: Bundle?) {
        // A missing bundle leaves 0, which showGetDeviceInfoFailDialog reads as never shown, so
        // the first dialog is not throttled.
        lastDeviceInfoFailDialogShownAt = savedInstanceState
            ?.getLong(STATE_DEVICE_INFO_FAIL_DIALOG_SHOWN_AT)
            ?: 0L
        // Built here because it is lateinit; checkPermission must not run before initView.
        mPermissionManager = PermissionManager(this, this, false)
        loadPage.registerAttachLayout(mBinding.root)
        loadPage.showSuccess()
    }

    override fun handleBackPressed() {
        // 车辆连接动画显示期间屏蔽返回
        if (isEnableBack) return
        super.handleBackPressed()
    }

    override fun initClick() {

        // The check shows permission dialogs; "it" is the clicked view, whose tag
        // btnConnectionStatus dispatches on.
        mBinding.btnConneBt.onClick {
            checkPermission {
                btnConnectionStatus(it)
            }
        }
        // The retry button calls checkBat directly, without a permission check.
        mBinding.btnResetConneBt.onClick {
            mConnectDeviceManage.checkBat()
        }

    }

    override fun initData() {
        // Shows the default wizard image before any state has arrived.
        loadVideo(DEFAULT_TYPE)
        // Silent check without dialogs. On a car entry where the device is connected but the car
        // was not found, the vehicle connect is retried. On a device entry with the device already
        // connected, the current message is rendered at once rather than waiting for the flow.
        checkPermission(false){
            val deviceMessage = DevicesManager.deviceMessage
            if (isCarConnectEnter()){
                if (deviceMessage?.state == BluetoothConnectState.NO_CAR_SUCCESS_STATE){ //没有识别到的
                    //车匹
                    mConnectDeviceManage.retryConnectVehicle()
                }
            }else{
                if (DevicesManager.isConnectDevice){
                    deviceMessage?.let {
                        checkBluetoothConnectState(it)
                    }
                }
            }
        }
    }

    override fun initObservers() {
        // observeForever is not bound to the lifecycle, so removeObservers in onDestroy must
        // remove it.
        LiveEventBus.get<SingleEvent<OtherConnectState>>("VIN_PARSE_DATA_VEHICLE_INFO_BUS")
            .observeForever(parseDataObserver)

        // Collected in lifecycleScope, so collection stops when the activity is destroyed; every
        // emission is logged and rendered.
        lifecycleScope.launch {
            mConnectDeviceManage.connectStatus.collect {
                LogUtil.d(it.state.msg, tag = TAG)
                checkBluetoothConnectState(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the reminder so it cannot open a dialog after destroy.
        deviceInfoFailReminderJob?.cancel()
        deviceInfoFailReminderJob = null
        selectCarAndAddCarDialog?.dismiss()
        selectCarAndAddCarDialog = null
        removeObservers()
    }

    override fun onResume() {
        super.onResume()
        // While an OTG session has priority, Bluetooth is not restored on resume.
        if (OtgSessionManager.hasPriority()) return
        checkPermission(false) {
            // Runs on every resume with permissions granted, for example after returning from the
            // Bluetooth settings screen.
            mConnectDeviceManage.restoringConnectivity(connectionType = mConnectType, isFirstConnectCar = isFirst)
            isFirst = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(
            STATE_DEVICE_INFO_FAIL_DIALOG_SHOWN_AT,
            lastDeviceInfoFailDialogShownAt
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * The block runs only once all permissions are granted. The Bluetooth, location and GPS denial
     * callbacks instead report a failure state with -1 to the manager, and that state returns
     * through connectStatus to be rendered. The temporary and permanent denial callbacks only call
     * super. isDialog is passed on to decide whether dialogs are shown.
     */
    private fun checkPermission(isDialog: Boolean = true, block:() -> Unit) {
        mPermissionManager.triggerPermissionCheck(object :
            PermissionManager.PermissionCallback {
            override fun onAllPermissionsGranted() {
                //所有权限工作正常
                block()
            }

            override fun onBluetoothPermissionDenied() {
                super.onBluetoothPermissionDenied()
                //蓝牙权限没有拿到
                mConnectDeviceManage.updateBluetoothConnect(-1, state = BluetoothConnectState.NO_BLUETOOTH_PERMISSION)
            }

            override fun onLocationPermissionDenied() {
                super.onLocationPermissionDenied()
                //定位权限没有拿到
                mConnectDeviceManage.updateBluetoothConnect(-1, state = BluetoothConnectState.NO_LOCATION_PERMISSION)
            }

            override fun onPermissionsDeniedTemporarily() {
                super.onPermissionsDeniedTemporarily()
            }

            override fun onPermissionsDeniedPermanently() {
                super.onPermissionsDeniedPermanently()
            }

            override fun onGpsDisabled() {
                super.onGpsDisabled()
                //gps 服务没有开启
                mConnectDeviceManage.updateBluetoothConnect(-1, state = BluetoothConnectState.NO_LOCATION_SERVICE)
            }

            override fun onBluetoothDisabled() {
                super.onBluetoothDisabled()
                //蓝牙服务没有开启
                mConnectDeviceManage.onBluetoothUnavailable()
                // When Bluetooth is off, the manager is told before the NO_OPEN_BLUETOOTH state is
                // reported.
                mConnectDeviceManage.updateBluetoothConnect(-1,state = BluetoothConnectState.NO_OPEN_BLUETOOTH)
            }

        }, isDialog)
    }

    private fun removeObservers() {
        LiveEventBus.get<SingleEvent<OtherConnectState>>("VIN_PARSE_DATA_VEHICLE_INFO_BUS")
            .removeObserver(parseDataObserver)
    }

    /**
     * 检查蓝牙连接状态
     * 
     * @param deviceMessage 蓝牙连接消息
     */
    private fun checkBluetoothConnectState(deviceMessage: DeviceMessage) {
        // Normalizes first, so the render state and the side effects both see the same adjusted
        // message.
        val normalizedDeviceMessage = normalizeDeviceEntryState(deviceMessage)
        renderConnectState(
            renderState = connectPageStateHandler.render(normalizedDeviceMessage),
            deviceMessage = normalizedDeviceMessage
        )
    }

    // 根据页面渲染状态刷新标题、文字、按钮和图片，并处理副作用
    private fun renderConnectState(renderState: ConnectRenderState, deviceMessage: DeviceMessage) {
        mBinding.titleBar.setMiddleText(renderState.titleResId)
        if (renderState.connectTextVisible) {
            mBinding.tvConnectionShow.visibility = View.VISIBLE
            mBinding.tvConnectionShow.setTextColor(getColor(R.color.cmTextColorPrimary))
            // A null connectText shows an empty string.
            mBinding.tvConnectionShow.text = renderState.connectText.orEmpty()
        } else {
            mBinding.tvConnectionShow.visibility = View.GONE
        }
        // The hint text and the retry button always share one visibility.
        mBinding.root.findViewById<View>(R.id.tv_reset_conne_hint).visibility = if (renderState.retryButtonVisible) View.VISIBLE else View.GONE
        mBinding.btnResetConneBt.visibility = if (renderState.retryButtonVisible) View.VISIBLE else View.GONE
        if (renderState.primaryButtonVisible) {
            mBinding.btnConneBt.visibility = View.VISIBLE
            // The tag holds the Int code that btnConnectionStatus dispatches on; it is cleared
            // when hidden so a stale code cannot be acted on.
            mBinding.btnConneBt.tag = renderState.primaryButtonTag
            mBinding.btnConneBt.text = renderState.primaryButtonText.orEmpty()
        } else {
            mBinding.btnConneBt.visibility = View.GONE
            mBinding.btnConneBt.tag = null
        }
        // For a device entry with full device info, the info panel is shown whatever videoType
        // says; otherwise a null videoType leaves the current image unchanged.
        if (shouldShowDeviceInfoForDeviceEntry()) {
            loadVideo(DEVICE_GET_INFO_SUCCESS, deviceMessage)
        } else {
            renderState.videoType?.let {
                loadVideo(it.toLegacyVideoType(), deviceMessage)
            }
        }
        // A null value leaves the car animation as it is.
        renderState.carAnimationVisible?.let {
            showCarConnectionAnimation(it)
        }
        // Effects run after all views are updated, in list order.
        renderState.effects.forEach {
            handleConnectSideEffect(it, deviceMessage)
        }
    }

    // 页面视频类型转换为 loadVideo 使用的类型值
    private fun ConnectVideoType.toLegacyVideoType(): Int {
        // The when covers every enum entry with no else, so a new ConnectVideoType fails to
        // compile until it is mapped here.
        return when (this) {
            ConnectVideoType.DEFAULT -> ConnectDeviceActivity.DEFAULT_TYPE
            ConnectVideoType.NO_VEHICLE -> ConnectDeviceActivity.NO_VEHICLE_TYPE
            ConnectVideoType.DEVICE_CONNECTING -> ConnectDeviceActivity.DEVICE_CONNECTING
            ConnectVideoType.DEVICE_GETTING_INFO -> ConnectDeviceActivity.DEVICE_GETTING_INFO
            ConnectVideoType.DEVICE_SUCCESS -> ConnectDeviceActivity.DEVICE_GET_INFO_SUCCESS
        }
    }

    /**
     * Cancels the pending reminder and resets the dialog flag so a later failure can show the
     * dialog again; the no-device dialog is dismissed but kept for reuse.
     */
    private fun clearTransientDialogs() {
        deviceInfoFailReminderJob?.cancel()
        deviceInfoFailReminderJob = null
        isDeviceInfoFailDialogShowing = false
        mPermissionDialogMDP.onCleared()
        mCommonDialogViewMode.onCleared()
        noDeviceDetectedDialog?.dismiss()
    }

    private fun handleConnectSideEffect(
        effect: ConnectSideEffect,
        deviceMessage: DeviceMessage
    ) {
        // NavigateBatteryVehicleSelection is handled exactly like ConnectSuccess, and
        // NavigateSelectEcu finishes this screen after opening the ECU page.
        when (effect) {
            ConnectSideEffect.ClearTransientDialogs -> {
                clearTransientDialogs()
            }
            ConnectSideEffect.ShowPleasePairDialog -> pleasePairFirst()
            ConnectSideEffect.ShowNoDeviceDetectedDialog -> noDeviceDetected()
            ConnectSideEffect.ShowGetDeviceInfoFailDialog -> showGetDeviceInfoFailDialog()
            ConnectSideEffect.RetryConnectVehicle -> mConnectDeviceManage.retryConnectVehicle()
            ConnectSideEffect.ConnectSuccess -> connectSuccess()
            ConnectSideEffect.NavigateSelectEcu -> {
                SelectEcuActivity.toSelectEcuPage(this@ConnectDeviceActivity)
                finish()
            }
            ConnectSideEffect.NavigateBatteryVehicleSelection -> connectSuccess()
            ConnectSideEffect.NavigateUnidentifiedVin -> unidentifiedVin()
            ConnectSideEffect.NavigateByVinParseResult -> vinParseVehicleInfo(deviceMessage)
            is ConnectSideEffect.ShowStartCarDialog -> {
                mCommonDialogViewMode.showStartCarDialog(effect.message)
            }
        }
    }

    private fun isCarConnectEnter(): Boolean {
        return mConnectType == ConnectionType.CAR
    }

    /**
     * 加载视频和图片
     * @param type 类型 默认类型,没有车辆,设备连接中,设备信息获取成功,设备信息获取中
     */
    private fun loadVideo(type: Int, deviceMessage: DeviceMessage? = null) {
        // The scroll view is made visible for every type.
        mBinding.svConnectionScroll.visible()

        // Each branch sets all four of wizard, status image, info panel and toast, so switching
        // from any earlier type leaves no stale view showing.
        when (type) {
            NO_VEHICLE_TYPE -> {
              mBinding.ivConnectionWizard.gone()
              mBinding.ivConnectionStatus.visible()
              mBinding.ivConnectionStatus.setImageResource(R.mipmap.ic_connection_car_fail)
              mBinding.llConnectedInfo.gone()
              mBinding.tvOntInitToast.visible()
            }
            DEVICE_CONNECTING -> {
                mBinding.ivConnectionWizard.gone()
                mBinding.ivConnectionStatus.visible()
                mBinding.ivConnectionStatus.playApng(R.raw.anim_connection_connecting)
                mBinding.llConnectedInfo.gone()
                mBinding.tvOntInitToast.gone()
            }
            DEVICE_GET_INFO_SUCCESS -> {
                mBinding.ivConnectionWizard.gone()
                mBinding.ivConnectionStatus.visible()
                mBinding.ivConnectionStatus.setImageResource(R.mipmap.ic_connection_success)
                mBinding.llConnectedInfo.visible()
                mBinding.tvOntInitToast.gone()
                // The passed message is used first, then the global device message.
                bindConnectedDeviceInfo(deviceMessage ?: DevicesManager.deviceMessage)
            }

            DEVICE_GETTING_INFO -> {
                mBinding.ivConnectionWizard.gone()
                mBinding.ivConnectionStatus.visible()
                mBinding.ivConnectionStatus.setImageResource(R.mipmap.ic_connection_success)
                mBinding.llConnectedInfo.gone()
                mBinding.tvOntInitToast.gone()
            }

            else -> {
                mBinding.ivConnectionWizard.visible()
                mBinding.ivConnectionStatus.gone()
                mBinding.llConnectedInfo.gone()
                mBinding.tvOntInitToast.gone()
                // Also resets the load page to success, which hides the car connection animation.
                loadPage.showSuccess()
            }
        }
    }

    /**
     * Each field takes the non-blank value from the message's bluetoothDevices, else falls back to
     * DevicesManager; for example a blank devicesName "  " shows device.name, and if both are
     * missing the field is empty.
     */
    private fun bindConnectedDeviceInfo(deviceMessage: DeviceMessage?) {
        val deviceModel = deviceMessage?.bluetoothDevices ?: DevicesManager.bluetoothDevices
        val device = deviceMessage?.device ?: DevicesManager.device

        mBinding.tvConnectName.text = deviceModel?.devicesName?.takeIf { it.isNotBlank() }
            ?: device?.name.orEmpty()
        mBinding.tvConnectStatus.text = getString(R.string.connected)
        mBinding.tvConnectSn.text = deviceModel?.sn?.takeIf { it.isNotBlank() }
            ?: DevicesManager.sn.orEmpty()
        mBinding.tvFirmwareVersion.text = deviceModel?.firmwareVer?.takeIf { it.isNotBlank() }
            ?: DevicesManager.firmwareVersion.orEmpty()
    }

    /**
     * 显示车连接动画
     * @param isShow 是否显示
     */
    private fun showCarConnectionAnimation(isShow: Boolean) {
        // The animation is shown only on a car entry; a show request on a device entry is treated
        // as hide. Back is blocked exactly while it is shown.
        if (isShow && mConnectType == ConnectionType.CAR) {
            isEnableBack = true
            loadPage.showConnectCar()
        }else{
            isEnableBack = false
            loadPage.showSuccess()
        }
    }

    // 标准化从设备选择页进入后的连接状态
    private fun normalizeDeviceEntryState(deviceMessage: DeviceMessage): DeviceMessage {
        // On a device entry with device info present, the car-progress states collapse to
        // GET_CAR_INFO_SUCCESS_STATE so the page stays on device success; for example
        // CONNECT_CAR_SUCCESS_STATE becomes GET_CAR_INFO_SUCCESS_STATE. Other states such as
        // permission or Bluetooth failures pass through unchanged.
        if (!shouldShowDeviceInfoForDeviceEntry()) return deviceMessage

        return when (deviceMessage.state) {
            BluetoothConnectState.WAITING_CONNECT_STATE,
            BluetoothConnectState.JOG_CONNECTING_STATE,
            BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE,
            BluetoothConnectState.START_CONNECT_CAR_STATE,
            BluetoothConnectState.NO_CAR_SUCCESS_STATE,
            BluetoothConnectState.CONNECT_CAR_SUCCESS_STATE,
            BluetoothConnectState.SELECT_ECU,
            BluetoothConnectState.UNIDENTIFIED_VIN_STATE,
            BluetoothConnectState.VIN_PARSE_VEHICLE_INFO_STATE,
            BluetoothConnectState.PERMIT_ALL -> deviceMessage.copy(
                state = BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE
            )

            else -> deviceMessage
        }
    }

    // 判断是否需要显示设备信息
    private fun shouldShowDeviceInfoForDeviceEntry(): Boolean {
        // True only for a device entry with the device connected and its info present.
        return !isCarConnectEnter() &&
            DevicesManager.isConnectDevice &&
            !DevicesManager.isDeviceInfoMissing
    }

    /**
     * 显示获取设备信息失败对话框
     */
    fun showGetDeviceInfoFailDialog() {
        // An open dialog ignores repeat calls. Example: last shown at 100000 ms and now is 104000
        // ms, so elapsed is 4000, which is under 10000, and a reminder is scheduled in 6000 ms
        // instead.
        if (isDeviceInfoFailDialogShowing) return

        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastDeviceInfoFailDialogShownAt
        if (lastDeviceInfoFailDialogShownAt > 0L &&
            elapsed < DEVICE_INFO_FAIL_REMINDER_INTERVAL
        ) {
            // 蓝牙层会持续上报缺信息状态，这里保留 UI 层节流兜底。
            scheduleDeviceInfoFailReminder(DEVICE_INFO_FAIL_REMINDER_INTERVAL - elapsed)
            return
        }
        // Showing now makes any pending reminder pointless, so it is cancelled.
        deviceInfoFailReminderJob?.cancel()
        deviceInfoFailReminderJob = null
        lastDeviceInfoFailDialogShownAt = SystemClock.elapsedRealtime()
        isDeviceInfoFailDialogShowing = true
        // On confirm, the flag is cleared, the 10 s window restarts from the dismiss time, and the
        // device info fetch starts again.
        mCommonDialogViewMode.showCommDialog(
            msg = DevicesParams.btGetDeviceInfoFail
        ) { dialog ->
            isDeviceInfoFailDialogShowing = false
            lastDeviceInfoFailDialogShownAt = SystemClock.elapsedRealtime()
            dialog?.dismiss()
            mConnectDeviceManage.startDeviceInfo()
        }
    }

    /**
     * Only one reminder runs at a time; calls made while one is active are dropped. When the delay
     * ends, the global state is read again, and only NO_CAR_INFO_SUCCESS_STATE re-enters
     * showGetDeviceInfoFailDialog, which applies the throttle again.
     */
    private fun scheduleDeviceInfoFailReminder(delayMillis: Long) {
        val activeJob = deviceInfoFailReminderJob
        if (activeJob?.isActive == true) return
        deviceInfoFailReminderJob = lifecycleScope.launch {
            delay(delayMillis)
            // Cleared before the nested call, so that call's cancel does not target this same
            // running coroutine.
            deviceInfoFailReminderJob = null
            val deviceMessage = DevicesManager.deviceMessage
            if (deviceMessage?.state == BluetoothConnectState.NO_CAR_INFO_SUCCESS_STATE) {
                showGetDeviceInfoFailDialog()
            }
        }
    }

    /**
     * 检查连接状态
     */
    fun btnConnectionStatus(view: View?) {
        // In OTG mode, only a toast is shown.
        if (OtgSessionManager.hasPriority()){
            showToast(R.string.currently_in_otg_mode)
            return
        }
        // A view without a tag does nothing; the tag is expected to be the Int that
        // renderConnectState set.
        val btnViewTag = view?.tag ?: return
        when(btnViewTag as Int){
            // Codes outside the listed groups are ignored.
            21, 23, 25, 27 ->{
                // If disconnected, the connection is restored. On a car entry with the device
                // connected but no car, the vehicle connect is retried. Otherwise nothing happens.
                if (DevicesManager.isDisconnected){ // 连接
                    checkPermission {
                        mConnectDeviceManage.restoringConnectivity(connectionType = mConnectType)
                    }
                }else if (isCarConnectEnter() && !DevicesManager.isConnectCar && DevicesManager.isConnectDevice ){
                    checkPermission {
                        //车匹
                        mConnectDeviceManage.retryConnectVehicle()
                    }
                }
            }
            41, 42, 45, 46, 56 ->{
                checkPermission {
                    // Same restore call as on connect, but with true as the first argument.
                    mConnectDeviceManage.restoringConnectivity( true,mConnectType)
                }
            }
            49, 57 -> mConnectDeviceManage.disconnect()
            53 ->{ //疑难解答
                startActivity(Intent(this, HelpFeedBackActivity::class.java))
            }
        }
    }

    /**
     * 没有检测到设备
     */
    private fun noDeviceDetected() {
        // Acts only when not connected; an existing dialog is re-shown only if it is hidden.
        if (DevicesManager.isNotConnected) {
            val dialog = noDeviceDetectedDialog
            if (dialog != null) {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } else {
                // The dialog returned by showStartCarDialog is kept for reuse.
                noDeviceDetectedDialog =
                    mCommonDialogViewMode.showStartCarDialog(msg = getString(R.string.no_device_scan))
            }
        }
    }

    /**
     * 请先配对
     */
    private fun pleasePairFirst() {
        mPermissionDialogMDP.showPleasePairDialog(onConfirm = { dialog ->
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            startActivity(intent)
        })
    }

    /**
     * 连接成功
     */
    private fun connectSuccess() {
        // When a reconnect is needed after a firmware upgrade, cleanup and auto-finish are both
        // skipped.
        if (DevicesManager.requiresReconnectAfterFirmwareUpgrade()) {
            return
        }
        deviceInfoFailReminderJob?.cancel()
        deviceInfoFailReminderJob = null
        isDeviceInfoFailDialogShowing = false
        showCarConnectionAnimation(false)
        mPermissionDialogMDP.onCleared()
        mCommonDialogViewMode.onCleared()
        noDeviceDetectedDialog?.dismiss()
        // Only with auto-finish does it return RESULT_OK and close; otherwise the screen stays
        // open.
        if (mAutoFinished){
            setResult(android.app.Activity.RESULT_OK)
            finish()
        }
    }


    private fun vinParseVehicleInfo(vinParseVehicleInfo: DeviceMessage) {
        // TextUtils.isEmpty treats null and "" alike, so both lead to the select-car dialog.
        if (TextUtils.isEmpty(vinParseVehicleInfo.vin)){
            //未识别到Vin
            unidentifiedVin()
        }else{
            // 识别到VIN
            recognizedVin()
        }
    }

    /**
     * 识别到VIN
     */
    private fun recognizedVin() {
        // Looks up DevicesManager.vin, not the message's vin. A match only sets the current
        // vehicle. With no match, a vehicle is inserted with a generated name and a VIN input
        // mode, made current, and after 200 ms checkVinVehicleL runs; the matched path does not
        // call it.
        lifecycleScope.launch {
            val vehicle = VehicleDBM.findVin(DevicesManager.vin)
            if (vehicle != null) {
                VehicleManager.currentVehicleId = vehicle.id
            } else {
                //没有匹配到车辆信息 生成新的车辆信息
                val vehicle = VehicleL().apply {
                    name = VehicleDBM.generateDefaultName()
                    vin = DevicesManager.vin
                    inputMode = mutableMapOf("vin" to InputMode("vin", true, source = 1))
                }
                val id = VehicleDBM.insert(vehicle)
                VehicleManager.currentVehicleId = id
                delay(200)
                mConnectDeviceManage.checkVinVehicleL(needToast = false)
            }
        }
    }

    /**
     * 未识别到VIN
     */
    private fun unidentifiedVin(){
        // Prevents a second select-car dialog while one is showing.
        if (selectCarAndAddCarDialog?.isShowing == true)return
        val dialogBuilder = SelectCarAndAddCarDialog.Builder(this).apply {
            onVehicleSelected = { vehicle ->
                VehicleManager.currentVehicleId = vehicle?.id ?: -1L
                mConnectDeviceManage.checkVinVehicleL(needToast = false)
            }
            addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    // The identity check keeps an older dialog's dismiss from clearing the
                    // reference to a newer one.
                    if (selectCarAndAddCarDialog === this@apply) {
                        selectCarAndAddCarDialog = null
                    }
                }
            })
        }
        selectCarAndAddCarDialog = dialogBuilder
        dialogBuilder.show()
    }


}

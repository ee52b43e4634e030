/*
 * Runs the home screen, routing each function tap to inspection, engine check, battery test,
 * report or special-function pages, and gating it on the Bluetooth link and on an OTG session.
 * initObservers starts two collectors: OTG session state redraws the OTG card in both function
 * layouts, and device connect status updates the Bluetooth icon and layout choice, but only while
 * that card is hidden. A menu tap records its item in mClickMenuItem, and if a link is missing the
 * connect page is opened through connectResultLauncher. A RESULT_OK from that page replays the
 * same item, and the pending item is kept across state restore. While the OTG card is shown, menu
 * and navigation taps open a conflict dialog instead of navigating.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.ConnectionType
import com.telmeno.telmeno.common.otg.OtgConnectionState
import com.telmeno.telmeno.common.otg.OtgConnectionStatus
import com.telmeno.telmeno.common.otg.OtgConnectionViewModel
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.TargetTabletConfig
import com.telmeno.telmeno.databinding.FragmentHomeBinding
import com.telmeno.telmeno.databinding.LayoutHomeOtgPriorityBinding
import com.telmeno.telmeno.model.EventBusMessage
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.telmeno.ui.conne.activity.ConnectDeviceActivity
import com.telmeno.telmeno.ui.conne.activity.SelectEcuActivity
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper
import com.telmeno.telmeno.ui.help.activity.UserHelpActivity
import com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncList3110Activity
import com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncListActivity
import com.telmeno.telmeno.ui.main.homepage.activity.SingleSpecialFunActivity
import com.telmeno.telmeno.ui.main.homepage.activity.SpecialFunActivity
import com.telmeno.telmeno.ui.main.homepage.viewmodel.HomeViewModel
import com.telmeno.telmeno.ui.mycar.activity.MyCarActivity
import com.telmeno.telmeno.ui.mydevice.activity.DeviceMenuActivity
import com.telmeno.telmeno.ui.mydevice.activity.MyDeviceActivity
import com.telmeno.telmeno.ui.parttest.battery.BatteryStartCheckActivity
import com.telmeno.telmeno.ui.report.activity.VehiclesActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandLocalListActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandOrderListActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarOtgVehicleModelActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarVinSelectActivity
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.InsetsHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class HomeFragment : BaseMvvmFragment<FragmentHomeBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
        /**
         * Bundle key holding the enum name of the pending menu item; onSaveInstanceState writes it
         * and onCreate parses it back with valueOf.
         */
        private const val KEY_PENDING_MENU_ITEM = "home_pending_menu_item"
    }

    /**
     * Resolved on first access, which is when initObservers starts collecting its connectStatus
     * flow.
     */
    private val connectDevicesManager by lazy(ConnectDevicesManagerProvider)
    /**
     * Scoped to the host activity, so the activation, root selection and retry requests made here
     * reach the activity-wide OTG view model.
     */
    private val otgConnectionViewModel: OtgConnectionViewModel by activityViewModels()
    private var isTable = false


    /**
     * Menu item awaiting a connection. Every menu tap overwrites it, and only a RESULT_OK replay
     * clears it, so a cancelled connect page leaves it set until the next tap.
     */
    private var mClickMenuItem: MenuItem.MenuItemType? = null
    /**
     * Built in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mDownloadHelper: CarModelDownloadHelper


    /**
     * Both collectors run in the view lifecycle scope and are cancelled when the view is
     * destroyed.
     */
    override fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            connectDevicesManager.connectStatus.collect { deviceMessage ->
                if (!shouldShowOtgPriority(OtgSessionManager.state.value)) {
                    checkBluetoothConnectState(deviceMessage)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each OTG state emission redraws the card, and renderOtgPriority also hides it once
            // priority is gone.
            OtgSessionManager.state.collect { otgState ->
                renderOtgPriority(otgState)
            }
        }
    }

    private fun removeObservers() {
    }

    private val bluetoothConnectObserver = Observer<DeviceMessage> {
        LogUtil.d(it.state.msg, tag = TAG)
        if (!shouldShowOtgPriority(OtgSessionManager.state.value)) {
            checkBluetoothConnectState(it)
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. It receives the result of the page opened by openConnectPage
     * and replays the item through dealItemClick, which repeats the OTG and connection checks
     * before navigating.
     */
    private val connectResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            dealItemClick(mClickMenuItem)
            mClickMenuItem = null
        }
    }

    private fun calculateSpanCount(): Int {
        return 2
    }

    /**
     * Splits system bar insets by orientation. In landscape, the title and content take left and
     * right padding and the root takes no side margins; in portrait, the root takes the side
     * margins instead. The status bar spacer always takes top padding, plus right padding in
     * portrait, and the root always takes a bottom margin.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        InsetsHelper.applySystemBarPadding(
            mBinding.statusBarHeight,
            left = false,
            top = true,
            right = !isLandscape,
            bottom = false
        )

        // 标题栏：横屏适配左右，竖屏不需要
        InsetsHelper.applySystemBarPadding(
            mBinding.title,
            left = isLandscape,
            top = false,
            right = isLandscape,
            bottom = false
        )


        // 根布局 margin：竖屏适配左右，始终适配底部
        InsetsHelper.applySystemBarMargins(
            mBinding.root,
            left = !isLandscape,  // 竖屏适配左
            top = false,
            right = !isLandscape, // 竖屏适配右
            bottom = true
        )

        // 首页内容：横屏适配左右
        InsetsHelper.applySystemBarPadding(
            mBinding.llHomeContent,
            left = isLandscape,
            top = false,
            right = isLandscape,
            bottom = false
        )
    }

    /**
     * The common and special layouts carry overlapping menu rows and the same OTG card, so both
     * sets are wired to identical actions; showSpecialFun keeps one layout visible. Menu rows
     * store their item before calling dealItemClick so a connect-page round trip can replay it.
     */
    override fun initClick() {
        mBinding.commonFunc.llEngineInspection.onClick {
            mClickMenuItem = MenuItem.MenuItemType.ENGINE_CHECK_TYPE
            dealItemClick(mClickMenuItem)
        }
        mBinding.commonFunc.llDiagnosis.onClick {
            mClickMenuItem = MenuItem.MenuItemType.CAR_INSPECTION
            dealItemClick(mClickMenuItem)
        }
        mBinding.commonFunc.llBatteryTest.onClick {
            mClickMenuItem = MenuItem.MenuItemType.BATTERY_CHECK_TYPE
            dealItemClick(mClickMenuItem)
        }
        mBinding.commonFunc.llDiagnosisReport.onClick {
            mClickMenuItem = MenuItem.MenuItemType.DIAGNOSTIC_REPORT_TYPE
            dealItemClick(mClickMenuItem)
        }
        // OTG card buttons skip the conflict check, since they are the OTG actions the conflict
        // dialog would offer anyway.
        mBinding.commonFunc.otgPriority.btnOtgManage.onClick {
            handleOtgPrimaryAction()
        }
        mBinding.commonFunc.otgPriority.otgDeviceInfoButton.onClick {
            openOtgDeviceInfo()
        }
        mBinding.specialFunc.llSpecialEngineInspection.onClick {
            mClickMenuItem = MenuItem.MenuItemType.ENGINE_CHECK_TYPE
            dealItemClick(mClickMenuItem)
        }
        mBinding.specialFunc.llSpecialDiagnosis.onClick {
            mClickMenuItem = MenuItem.MenuItemType.CAR_INSPECTION
            dealItemClick(mClickMenuItem)
        }
        mBinding.specialFunc.llSpecialBatteryTest.onClick {
            mClickMenuItem = MenuItem.MenuItemType.BATTERY_CHECK_TYPE
            dealItemClick(mClickMenuItem)
        }
        // Only the special layout has this special-function row.
        mBinding.specialFunc.llSpecialFun.onClick {
            mClickMenuItem = MenuItem.MenuItemType.SPECIAL_FEATURE
            dealItemClick(mClickMenuItem)
        }
        mBinding.specialFunc.llDiagnosisReport.onClick {
            mClickMenuItem = MenuItem.MenuItemType.DIAGNOSTIC_REPORT_TYPE
            dealItemClick(mClickMenuItem)
        }
        mBinding.specialFunc.otgPriority.btnOtgManage.onClick {
            handleOtgPrimaryAction()
        }
        mBinding.specialFunc.otgPriority.otgDeviceInfoButton.onClick {
            openOtgDeviceInfo()
        }
        // Navigation rows do not go through dealItemClick, so each checks the OTG conflict itself
        // and leaves the pending menu item untouched.
        mBinding.myCar.onClick {
            if (!showOtgConflictIfNeeded()) {
                LogUtil.i("点击了我的车辆！", tag = TAG, isSave = true)
                context?.let {
                    MyCarActivity.toMyCarPage(it)
                }
            }
        }
        mBinding.myDevice.onClick {
            if (!showOtgConflictIfNeeded()) {
                LogUtil.i("点击了我的设备！", tag = TAG, isSave = true)
                context?.let {
                    MyDeviceActivity.toMyDevicePage(it)
                }
            }
        }
        mBinding.tvUserHelp.onClick {
            if (!showOtgConflictIfNeeded()) {
                LogUtil.i("点击了我的帮助！", tag = TAG, isSave = true)
                context?.let {
                    UserHelpActivity.start(it)
                }
            }
        }
        // Opened without the result launcher, so returning from this page replays nothing.
        mBinding.bluetoothState.onClick {
            if (!showOtgConflictIfNeeded()) {
                context?.let {
                    ConnectDeviceActivity.toManualBtConnectPage(it)
                }
            }
        }
    }

    /**
     * Single entry for menu actions, shared by taps and the connect-page replay. The OTG conflict
     * check comes first so nothing navigates while OTG owns the session. CAR_INSPECTION and
     * SPECIAL_FEATURE ask isClickConnectSucceed for a device-level link, engine and battery checks
     * for a car-level one, and the report needs none. A null item does nothing.
     */
    private fun dealItemClick(menuItem: MenuItem.MenuItemType?) {
        if (showOtgConflictIfNeeded()) {
            return
        }
        when (menuItem) {
            MenuItem.MenuItemType.CAR_INSPECTION -> {
                LogUtil.i("点击了专车检测！", tag = TAG, isSave = true)
                // Device name falls back to an empty string when no Bluetooth device is recorded.
                // Supported devices tied to a vehicle model go to the installed-software lookup,
                // and the rest to a brand list.
                if (isClickConnectSucceed(true)) {
                    context?.let {
                        val deviceName = DevicesManager.bluetoothDevices?.devicesName ?: ""
                        if (CommonManager.isSupportVehicleDiagnosis(deviceName)) {
                            val vehicleModel = CommonManager.findDeviceNameVehicleModel(deviceName)
                            if (vehicleModel.isNotEmpty()) {
                                val sn = DevicesManager.bluetoothDevices?.sn ?: ""
                                // Runs in the fragment's lifecycle scope; launchDealItemClick
                                // re-reads the context after its lookup in case the fragment
                                // detached meanwhile.
                                lifecycleScope.launch {
                                    launchDealItemClick(
                                        deviceName,
                                        vehicleModel,
                                        sn,
                                        this@HomeFragment
                                    )
                                }
                            } else {
                                // Uses a substring match, so any device name containing this
                                // constant opens the local brand list instead of the order list.
                                if (deviceName.contains(AppConfig.BTNAMEJUDGE_5000)) {
                                    SpecialCarBrandLocalListActivity.toPage(it)
                                } else {
                                    SpecialCarBrandOrderListActivity.toSpecialCarBrandSelectPage(it)
                                }
                            }
                        } else {
                            showToast(getString(R.string.devcie_not_support_func))
                        }
                    }
                }
            }

            MenuItem.MenuItemType.ENGINE_CHECK_TYPE -> {
                LogUtil.i("点击了发动机检测！", tag = TAG, isSave = true)
                if (isClickConnectSucceed()) {
                    context?.let {
                        // ECU selection is checked before the 3110 name test, so a device needing
                        // an ECU choice goes there even if it is a 3110.
                        if(DevicesManager.needSelectEcu()){
                            SelectEcuActivity.toSelectEcuPage(it)
                        }else if (DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3110)){
                            EngineInspectionFuncList3110Activity.start(it)
                        }else{
                            EngineInspectionFuncListActivity.toEngineInspectionFuncListPage(it)
                        }
                    }
                }
            }

            MenuItem.MenuItemType.BATTERY_CHECK_TYPE -> {
                LogUtil.i("点击了电瓶检测！", tag = TAG, isSave = true)
                if (isClickConnectSucceed()) {
                    context?.let {
                        BatteryStartCheckActivity.toBatStartCheckPage(it)
                    }
                }
            }

            // The report list is reachable without any device connection.
            MenuItem.MenuItemType.DIAGNOSTIC_REPORT_TYPE -> {
                LogUtil.i("点击了诊断报告！", tag = TAG, isSave = true)
                context?.let {
                    VehiclesActivity.toVehiclesPage(it)
                }
            }

            MenuItem.MenuItemType.SPECIAL_FEATURE -> {
                LogUtil.i("点击了特殊功能！", tag = TAG, isSave = true)
                if (isClickConnectSucceed(true)) {
                    context?.let {
                        SpecialFunActivity.toSpecialFunPage(it)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Returns true only when the required link is up; on false it has already opened the connect
     * page, whose RESULT_OK replays the pending item. Example: isSpecialCarTest false,
     * isConnectCar() false, isConnectSucceed() false opens the page with ConnectionType.CAR and
     * returns false. isConnectSucceed() true satisfies either mode.
     */
    private fun isClickConnectSucceed(isSpecialCarTest: Boolean = false): Boolean {
        val connectionType = if (isSpecialCarTest) {
            ConnectionType.DEVICE
        } else {
            ConnectionType.CAR
        }
        // 固件升级后需要重连，未读取到设备信息也需要重新连接
        if (DevicesManager.requiresReconnectAfterFirmwareUpgrade() || DevicesManager.isDeviceInfoMissing()) {
            openConnectPage(connectionType)
            return false
        }

        // 如果是专车检测，初始化
        if (isSpecialCarTest) {
            // 清除当前车辆id
            VehicleManager.setCurrentVehicleId(-1)
            // 通知断开车辆连接
            LiveEventBus.get<EventBusMessage>("disconnect_vehice_bus")
                .post(EventBusMessage(true))
        }
        // The special-car reset above has already cleared the vehicle id and posted the
        // disconnect, even when this evaluates to false.
        val isConnect: Boolean =
            ((DevicesManager.isConnectDevice() && isSpecialCarTest) || (DevicesManager.isConnectCar()
                    && !isSpecialCarTest) || DevicesManager.isConnectSucceed())
        if (!isConnect) {
            openConnectPage(connectionType)
        }
        return isConnect
    }

    /**
     * requireContext throws if the fragment is detached. Passing the launcher routes the page's
     * result back to connectResultLauncher.
     */
    private fun openConnectPage(connectionType: ConnectionType) {
        ConnectDeviceActivity.toManualBtConnectPage(
            requireContext(),
            connectionType,
            connectResultLauncher,
            true
        )
    }

    /**
     * Any of the four device states counts as connected. A null message yields a null name, so the
     * layout falls back to whatever hasShowFuncModule returns for null.
     */
    internal fun checkBluetoothConnectState(mDeviceMessage: DeviceMessage?) {
        if (DevicesManager.isConnectSucceed() || DevicesManager.isConnectCar() || DevicesManager.isConnectDevice() || DevicesManager.isDeviceConnectedUninitialized()) {
            mBinding.bluetoothState.setBackgroundResource(R.drawable.ic_home_bluetooth_connected)
            showSpecialFun(mDeviceMessage?.getDeviceName())
        } else {
            mBinding.bluetoothState.setBackgroundResource(R.drawable.ic_home_bluetooth)
            showSpecialFun(null)
        }
    }

    /**
     * When TargetTabletConfig is enabled, the special layout is shown regardless of device;
     * otherwise hasShowFuncModule picks it. Each call leaves exactly one of the two layouts
     * visible.
     */
    internal fun showSpecialFun(deviceName: String?) {
        val isShow = CommonManager.hasShowFuncModule(deviceName)
        if (TargetTabletConfig.isEnabled(requireActivity())) {
            mBinding.specialFunc.root.visible()
            mBinding.commonFunc.root.gone()
        } else {
            if (isShow) {
                mBinding.specialFunc.root.visible()
                mBinding.commonFunc.root.gone()
            } else {
                mBinding.specialFunc.root.gone()
                mBinding.commonFunc.root.visible()
            }
        }
    }

    /**
     * A session that is not ready shows its own message when non-blank, otherwise the generic wait
     * text.
     */
    private fun openOtgVehicleResource() {
        val state = OtgSessionManager.state.value
        if (!state.isReady) {
            showToast(state.message?.takeIf { it.isNotBlank() }
                ?: getString(R.string.otg_home_wait_for_device_ready))
            return
        }
        context?.let {
            SpecialCarOtgVehicleModelActivity.toPage(it)
        }
    }

    /**
     * Shared by the OTG card button and the conflict dialog's confirm button. Each case matches
     * the label from primaryActionText, and the remaining statuses only show the wait toast.
     */
    private fun handleOtgPrimaryAction() {
        when (OtgSessionManager.state.value.status) {
            OtgConnectionStatus.READY -> openOtgVehicleResource()
            OtgConnectionStatus.ERROR -> retryOtgActiveCheck()
            OtgConnectionStatus.LOGIN_REQUIRED -> LoginActivity.toLoginPage(requireContext())
            OtgConnectionStatus.ACCOUNT_MISMATCH -> CommonManager.logoutAndGoToLogin(
                requireContext()
            )

            OtgConnectionStatus.ACCOUNT_NOT_ACTIVE -> LoginActivity.toLoginPage(requireContext())
            OtgConnectionStatus.ACTIVATION_REQUIRED -> showOtgActiveDialog()
            else -> showToast(getString(R.string.otg_home_wait_for_device_ready))
        }
    }

    /**
     * Needs both a ready session and a current device record; the card button is also disabled
     * unless the status is READY.
     */
    private fun openOtgDeviceInfo() {
        if (!OtgSessionManager.isReady()) {
            showToast(getString(R.string.otg_home_wait_for_device_ready))
            return
        }
        val device = OtgDeviceRecord.currentDevice()
        if (device == null) {
            showToast(getString(R.string.device_disconnect))
            return
        }
        DeviceMenuActivity.toDeviceMenuPage(requireContext(), device)
    }

    /**
     * When the card is not shown, both copies are hidden and the old text is left in place. Blank
     * or missing device fields become the empty-value placeholder. The firmware placeholder then
     * passes through formatFirmware unchanged because it equals that same string.
     */
    internal fun renderOtgPriority(state: OtgConnectionState) {
        val visible = shouldShowOtgPriority(state)
        forEachOtgBinding { binding ->
            binding.root.isVisible = visible
        }
        if (!visible) return

        val deviceInfo = state.deviceInfo
        val deviceType = deviceInfo?.deviceType?.takeIf { it.isNotBlank() }
            ?: getString(R.string.otg_home_empty_value)
        val deviceSn = deviceInfo?.deviceSn?.takeIf { it.isNotBlank() }
            ?: getString(R.string.otg_home_empty_value)
        val firmware = deviceInfo?.firmwareVer?.takeIf { it.isNotBlank() }
            ?: getString(R.string.otg_home_empty_value)
        forEachOtgBinding { binding ->
            val tip = otgPriorityTip(state)
            binding.otgDeviceNameText.text = deviceType
            binding.otgDeviceSnText.text = getString(R.string.otg_home_device_sn_format, deviceSn)
            binding.otgFirmwareText.text =
                getString(R.string.otg_home_firmware_format, formatFirmware(firmware))
            binding.otgTipText.text = tip
            // An empty tip, as ACCOUNT_MISMATCH yields, hides the tip line instead of leaving a
            // blank gap.
            binding.otgTipText.isVisible = tip.isNotBlank()
            binding.btnOtgManage.isEnabled = isOtgPrimaryActionEnabled(state.status)
            binding.btnOtgManage.setText(primaryActionText(state.status))
            binding.otgDeviceInfoButton.isEnabled = state.status == OtgConnectionStatus.READY
        }
        renderOtgStatus(state.status)
    }

    /**
     * Enabled exactly for the statuses with a real action in handleOtgPrimaryAction; IDLE,
     * ATTACHED, READING and SELECTING_ROOT leave the button disabled.
     */
    private fun isOtgPrimaryActionEnabled(status: OtgConnectionStatus): Boolean {
        return status == OtgConnectionStatus.READY ||
                status == OtgConnectionStatus.LOGIN_REQUIRED ||
                status == OtgConnectionStatus.ACCOUNT_MISMATCH ||
                status == OtgConnectionStatus.ACCOUNT_NOT_ACTIVE ||
                status == OtgConnectionStatus.ACTIVATION_REQUIRED ||
                status == OtgConnectionStatus.ERROR
    }

    /**
     * Updates both layouts even though only one is visible, so switching layouts in showSpecialFun
     * shows current OTG data.
     */
    private fun forEachOtgBinding(action: (LayoutHomeOtgPriorityBinding) -> Unit) {
        action(mBinding.commonFunc.otgPriority)
        action(mBinding.specialFunc.otgPriority)
    }

    /**
     * Resource ids describing one OTG status; renderOtgStatus takes titleRes through
     * destructuring.
     */
    data class StatusUi(
        val titleRes: Int,
        val statusRes: Int,
        val backgroundRes: Int,
        val colorRes: Int,
    )

    /**
     * The when has no else branch, so adding a status to OtgConnectionStatus fails compilation
     * until a mapping is added here.
     */
    private fun renderOtgStatus(status: OtgConnectionStatus) {
        val ui = when (status) {
            OtgConnectionStatus.READY ->
                StatusUi(
                    R.string.otg_home_connected_title,
                    R.string.otg_home_status_connected,
                    R.drawable.bg_home_otg_status_connected,
                    R.color.item_state_green
                )

            OtgConnectionStatus.ERROR ->
                StatusUi(
                    R.string.otg_home_error_title,
                    R.string.otg_home_status_error,
                    R.drawable.bg_home_otg_status_error,
                    R.color.item_state_red
                )

            OtgConnectionStatus.SELECTING_ROOT ->
                StatusUi(
                    R.string.otg_home_authorizing_title,
                    R.string.otg_home_status_authorizing,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )

            OtgConnectionStatus.LOGIN_REQUIRED ->
                StatusUi(
                    R.string.please_login_first,
                    R.string.str_user_to_login,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )

            OtgConnectionStatus.ACCOUNT_MISMATCH ->
                StatusUi(
                    R.string.otg_home_account_mismatch_title,
                    R.string.otg_home_status_account_mismatch,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )

            OtgConnectionStatus.ACCOUNT_NOT_ACTIVE ->
                StatusUi(
                    R.string.otg_home_account_not_active_title,
                    R.string.otg_home_status_account_not_active,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )

            OtgConnectionStatus.ACTIVATION_REQUIRED ->
                StatusUi(
                    R.string.device_not_activated,
                    R.string.active_device,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )

            OtgConnectionStatus.ATTACHED,
            OtgConnectionStatus.READING ->
                StatusUi(
                    R.string.otg_home_identifying_title,
                    R.string.otg_home_status_identifying,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )

            // IDLE reuses the identifying texts of ATTACHED and READING.
            OtgConnectionStatus.IDLE ->
                StatusUi(
                    R.string.otg_home_identifying_title,
                    R.string.otg_home_status_identifying,
                    R.drawable.bg_home_otg_status_warning,
                    R.color.item_state_yellow
                )
        }
        /**
         * Destructuring takes component1, which is titleRes.
         */
        val (titleRes) = ui
        forEachOtgBinding { binding ->
            binding.otgStatusText.setText(titleRes)
        }
    }

    /**
     * The label must match the action handleOtgPrimaryAction takes for the same status, since the
     * card button and the conflict dialog both use it.
     */
    private fun primaryActionText(status: OtgConnectionStatus): Int {
        return when (status) {
            OtgConnectionStatus.READY -> R.string.otg_home_enter_vehicle_resource
            OtgConnectionStatus.LOGIN_REQUIRED -> R.string.str_user_to_login
            OtgConnectionStatus.ACCOUNT_MISMATCH -> R.string.otg_home_switch_account
            OtgConnectionStatus.ACCOUNT_NOT_ACTIVE -> R.string.otg_home_activate_account
            OtgConnectionStatus.ACTIVATION_REQUIRED -> R.string.active_device
            OtgConnectionStatus.ERROR -> R.string.retry
            else -> R.string.otg_home_enter_vehicle_resource
        }
    }

    /**
     * READY and ACTIVATION_REQUIRED always use fixed texts. LOGIN_REQUIRED, ACCOUNT_NOT_ACTIVE,
     * ERROR and the waiting states prefer a non-blank session message, and ACCOUNT_MISMATCH
     * returns empty to hide the tip.
     */
    private fun otgPriorityTip(state: OtgConnectionState): String {
        return when (state.status) {
            OtgConnectionStatus.READY -> getString(R.string.otg_home_bluetooth_unavailable_tip)
            OtgConnectionStatus.LOGIN_REQUIRED ->
                state.message?.takeIf { it.isNotBlank() } ?: getString(R.string.please_login_first)

            OtgConnectionStatus.ACCOUNT_MISMATCH ->
                ""

            OtgConnectionStatus.ACCOUNT_NOT_ACTIVE ->
                state.message?.takeIf { it.isNotBlank() } ?: getString(R.string.otg_home_account_not_active_tip)

            OtgConnectionStatus.ACTIVATION_REQUIRED -> getString(R.string.device_not_activated_tips)
            OtgConnectionStatus.ERROR ->
                state.message?.takeIf { it.isNotBlank() } ?: getString(R.string.request_failed)

            else -> state.message?.takeIf { it.isNotBlank() }
                ?: getString(R.string.otg_home_wait_for_device_ready)
        }
    }

    /**
     * Adds a lowercase prefix only to real values: "1.2.3" becomes "v1.2.3", while "v1.2.3", blank
     * input and the placeholder come back unchanged.
     */
    private fun formatFirmware(firmware: String): String {
        return if (firmware.isNotBlank() && firmware != getString(R.string.otg_home_empty_value) && !firmware.startsWith(
                "v"
            )
        ) {
            "v${firmware}"
        } else {
            firmware
        }
    }

    /**
     * ERROR shows the card even without priority, so the user can still reach the retry action.
     */
    internal fun shouldShowOtgPriority(state: OtgConnectionState): Boolean {
        return state.hasPriority || state.status == OtgConnectionStatus.ERROR || OtgDeviceContext.isOtgMode()
    }

    private fun showOtgActiveDialog() {
        MessageDialog.Builder(requireActivity())
            .setMessage(R.string.device_not_activated_tips)
            .setCancel(R.string.cancel)
            .setConfirm(R.string.active_device)
            .setonConfirmListener {
                otgConnectionViewModel.activeCurrentDevice()
            }
            .show()
    }

    /**
     * Returns true after showing the dialog whenever the OTG card would be shown, and callers
     * abort their navigation on true.
     */
    private fun showOtgConflictIfNeeded(): Boolean {
        if (!shouldShowOtgPriority(OtgSessionManager.state.value) && !OtgDeviceContext.isOtgMode()) {
            return false
        }
        showOtgConflictDialog()
        return true
    }

    /**
     * The confirm label comes from the status read when the dialog opens, while the listener reads
     * the status again at tap time through handleOtgPrimaryAction.
     */
    private fun showOtgConflictDialog() {
        val deviceName =
            OtgDeviceContext.deviceName().ifBlank { getString(R.string.otg_home_empty_value) }
        val deviceSn = OtgDeviceContext.deviceSn().ifBlank { getString(R.string.otg_home_empty_value) }
        MessageDialog.Builder(requireActivity())
            .setTitle(R.string.otg_home_conflict_title)
            .setMessage(
                "$deviceName\n${getString(R.string.otg_home_device_sn_format, deviceSn)}\n\n${getString(R.string.otg_home_conflict_message)}"
            )
            .setCancel(R.string.otg_home_i_know)
            .setConfirm(primaryActionText(OtgSessionManager.state.value.status))
            .setonConfirmListener {
                handleOtgPrimaryAction()
            }
            .show()
    }

    /**
     * Order matters: without device info a root selection is requested first, then a missing login
     * sends the user to the login page, and only then is activation rechecked.
     */
    private fun retryOtgActiveCheck() {
        if (OtgSessionManager.currentDeviceInfo == null) {
            otgConnectionViewModel.requestRootSelection()
            return
        }
        if (!AppInfoManager.isLogin()) {
            LoginActivity.toLoginPage(requireContext())
            return
        }
        otgConnectionViewModel.retryCurrentDeviceActiveCheck()
    }

    /**
     * Only the superclass runs here; the orientation-based insets from initView are not reapplied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 当切换横竖屏时会调用这个方法
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runCatching turns a stored name that matches no enum constant into null instead of
        // letting valueOf throw IllegalArgumentException.
        mClickMenuItem = savedInstanceState?.getString(KEY_PENDING_MENU_ITEM)
            ?.let { runCatching { MenuItem.MenuItemType.valueOf(it) }.getOrNull() }

        // Built in onCreate, where requireActivity is already attached. On completion it opens VIN
        // selection when the device is a 7610 Pro, a multi-vehicle project, or a 3310 under a
        // Chinese app language; otherwise it opens the single-function page. Example: a 3310 with
        // a non-Chinese language and no multi-vehicle project goes to the single-function page.
        mDownloadHelper = CarModelDownloadHelper(
            caller = this,
            context = requireActivity(),
            onDownloadComplete = { info ->
                val is7610Pro = DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_7610_PRO)
                val is7610ProOr3310 =
                    is7610Pro || DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3310)
                if ((CommonManager.isMultiVehicleProject(DevicesManager.device?.name)
                        .first && !is7610Pro)
                    || is7610Pro
                    || (is7610ProOr3310 && SdkInfoKtx.isChineseAppLanguage())
                ) {
                    SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(
                        requireActivity(),
                        info,
                        0
                    )
                } else {
                    SingleSpecialFunActivity.toSpecialSingleFunPage(requireActivity(), info)
                }
            }
        )

    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Written only while an item is pending, so onCreate restores null when nothing was
        // waiting.
        mClickMenuItem?.let { outState.putString(KEY_PENDING_MENU_ITEM, it.name) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //移除监听
        removeObservers()
    }

}

/**
 * A device tied to one vehicle model opens that model's installed software; when the software is
 * not installed yet, the brand order list offers it for download.
 */
private suspend fun launchDealItemClick(
    deviceName: String,
    vehicleModel: String,
    sn: String,
    fragment: HomeFragment
) {
    // Takes the first record whose status is COMPLETED, so in-progress or failed downloads count
    // as not installed and lead to the brand order list.
    val info = DownloadManager.findByParamsDownloadInfo(
        CommonManager.findDeviceNameType(deviceName),
        deviceName,
        vehicleModel,
        SdkInfoKtx.appHttpLanguage,
        sn
    ).firstOrNull { it.downloadStatus == DownloadStatus.COMPLETED }
    // Read after the suspending lookup; if the fragment has detached by then, it returns without
    // navigating.
    val context = fragment.context ?: return
    if (info != null) {
        SpecialCarVinSelectActivity.toSpecialCarVinSelectPage(context, info)
    } else {
        SpecialCarBrandOrderListActivity.toSpecialCarBrandSelectPage(context)
    }
}

/*
 * Runs the special-car test page: it parses a JSON CarInitParams from the launching Intent, passes
 * it to SpecialCarTestViewModel, and then draws whatever the ViewModel emits. Navigation events go
 * through SpecialCarNavigator to the fragment container's NavController, and dialog events go to
 * SpecialCarTestDialogObserver. This class itself owns three overlays (the disconnect prompt, the
 * select/add-car picker and the BMW auto-VIN list), and each is shown or dismissed from ViewModel
 * visibility state. The disconnect prompt wins over everything: while isDisconnectDialogShowing is
 * set, navigation, other dialogs, loading and tips are held back. A night-mode change does not
 * recreate the Activity; instead the overlays are torn down and rebuilt from ViewModel state, with
 * isRefreshingUiModeOverlays keeping dismiss listeners from clearing that state.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import kotlinx.coroutines.flow.filterNotNull
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.specialcar.SpecialCarTestDialogObserver
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivitySpecialCarTestBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.dialog.SelectCarAndAddCarDialog
import com.telmeno.telmeno.ui.specialcar.fragment.resolveSpecialCarThemeConfiguration
import com.telmeno.telmeno.ui.specialcar.navigation.SpecialCarNavigator
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.InsetsHelper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

/**
 * 专车检测页。
 */
class SpecialCarTestActivity :
    BaseDeviceMvvmActivity<ActivitySpecialCarTestBinding, SpecialCarTestViewModel>() {
    companion object {
        /**
         * Extra key for a JSON-serialized CarInitParams; initData closes the page when this extra
         * is absent or parses to null.
         */
        const val KEY_DATA = "KEY_DATA"

        /**
         * The caller's string is passed through unchanged and is parsed only later, in initData.
         */
        fun toSpecialCarTestPage(context: Context, carInitParams: String) {
            context.startActivity(
                Intent(context, SpecialCarTestActivity::class.java)
                    .putExtra(KEY_DATA, carInitParams)
            )
        }
    }

    /**
     * Set from the moment renderDisconnectDialog opens the prompt until the prompt is dismissed or
     * hidden; observers check it so nothing else appears over the prompt.
     */
    private var isDisconnectDialogShowing = false
    /**
     * True only while refreshOverlaysForUiModeChange is dismissing overlays, so dismiss listeners
     * can tell a theme rebuild from a real dismissal and leave the ViewModel visibility flags
     * alone.
     */
    private var isRefreshingUiModeOverlays = false
    /**
     * References to the overlays currently on screen, set to null on dismissal so the isShowing
     * checks and later re-shows work.
     */
    private var disconnectDialog: BaseDialog? = null
    private var selectCarAndAddCarDialog: SelectCarAndAddCarDialog.Builder? = null
    private var bmwAutoVinDialog: ListSelectDialog.Builder? = null

    // 各个弹窗
    private val mSpecialCarTestDialogObserver: SpecialCarTestDialogObserver by lazy {
        // Created on first use; initView registers it as a lifecycle observer and onDestroy
        // removes it.
        SpecialCarTestDialogObserver(this, mViewModel)
    }

    // 处理页面跳转导航
    private val specialCarNavigator: SpecialCarNavigator by lazy {
        SpecialCarNavigator()
    }

    // 选车页面-返回结果
    private val selectCarActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSelectCarResult(result)
    }

    /**
     * 页面导航入口。
     */
    private fun dealNavigate(navigationEvent: SpecialCarNavigationEvent) {
        // Open dialogs are closed first so none stays on top of the new destination.
        mSpecialCarTestDialogObserver.closeAllDialog()
        // The navigator receives the last event with its page, a setter to store the new one, a
        // callback to clear the consumed event, and unidentifiedVin for showing the vehicle
        // picker.
        specialCarNavigator.handleEvent(
            mBinding.fragmentContainer.findNavController(),
            navigationEvent,
            mViewModel.lastSpecialCarNavigationEventWithPage.value,
            { mViewModel.lastSpecialCarNavigationEventWithPage.value = it },
            mViewModel::clearNavigationEvent,
            ::unidentifiedVin,
        )
    }

    /**
     * 解析选车页面返回结果，先取选中的车辆，没有时再取新增的车辆。
     */
    private fun handleSelectCarResult(result: ActivityResult) {
        // A result that is not RESULT_OK, or one with no Intent, is ignored.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        // The selected vehicle is tried first and the add-car parameter only when that is null. On
        // API 33+ both are read through ConnIntentExtras; older versions use getParcelableExtra
        // with fixed keys.
        val selectedVehicle: VehicleL? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getVehicleResult(data) as VehicleL?
        } else {
            data.getParcelableExtra<VehicleL>("result_intent")
        } ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getAddCarParam(data) as VehicleL?
        } else {
            data.getParcelableExtra<VehicleL>("add_car_param_intent")
        }
        // With no vehicle in either extra, nothing changes; otherwise the pending navigation event
        // is cleared before the vehicle goes to dealSelectVin.
        if (selectedVehicle != null) {
            mViewModel.clearNavigationEvent()
            mViewModel.dealSelectVin(selectedVehicle)
        }
    }

    /**
     * Night-mode changes preserve Activity state, so visible overlays must be rebuilt with the new theme.
     */
    private fun refreshOverlaysForUiModeChange() {
        // These values are captured before anything is dismissed, so the rebuild reflects what was
        // visible before the theme change.
        val wasDisconnectDialogVisible = mViewModel.disconnectDialogVisible.value
        val wasVinSelectionVisible = mViewModel.vinSelectionVisible.value
        val bmwAutoVinSelection = mViewModel.bmwAutoVinSelection.value.orEmpty()
        val waitDialogState = mViewModel.waitDialogLiveData.value
        // The flag is reset in finally, so a throwing dismiss cannot leave later user dismissals
        // unable to clear ViewModel state.
        isRefreshingUiModeOverlays = true
        try {
            dismissLoading()
            mSpecialCarTestDialogObserver.refreshForUiModeChange()
            disconnectDialog?.dismiss()
            disconnectDialog = null
            isDisconnectDialogShowing = false
            selectCarAndAddCarDialog?.dismiss()
            selectCarAndAddCarDialog = null
            bmwAutoVinDialog?.dismiss()
            bmwAutoVinDialog = null
        } finally {
            isRefreshingUiModeOverlays = false
        }
        when {
            wasDisconnectDialogVisible -> renderDisconnectDialog()
            wasVinSelectionVisible -> unidentifiedVin()
            bmwAutoVinSelection.isNotEmpty() -> showBmwAutoVinSelection(bmwAutoVinSelection)
        }
        // Loading is restored only when no disconnect prompt was up, matching
        // renderDisconnectDialog, which hides loading; a null message becomes an empty string.
        if (!wasDisconnectDialogVisible && waitDialogState?.first == true) {
            showLoading(waitDialogState.second ?: "")
        }
    }

    /**
     * 按专车主题配置刷新页面底色和系统栏。
     */
    private fun refreshPageSurfaceForUiMode(
        configuration: Configuration = resources.configuration,
    ) {
        // The special-car theme resolver may change the configuration, so the colour is read from
        // a context built from it rather than from the raw system configuration.
        val effectiveConfiguration = resolveSpecialCarThemeConfiguration(configuration)
        val pageColor = createConfigurationContext(effectiveConfiguration)
            .getColor(R.color.cmBgPrimary)
        mBinding.root.setBackgroundColor(pageColor)
        contentParent.setBackgroundColor(pageColor)
        window.setBackgroundDrawable(ColorDrawable(pageColor))
        // Dark system-bar icons are requested only when the effective configuration is not night
        // mode.
        updateSystemBarAppearance(
            edgeToEdgeSystemBarStyle(
                R.color.cmBgPrimary,
                R.color.cmBgPrimary,
                !isNightModeActive(effectiveConfiguration),
                !isNightModeActive(effectiveConfiguration),
            )
        )
        window.statusBarColor = pageColor
        window.navigationBarColor = pageColor
    }

    /**
     * 统一渲染断连弹窗，并把 View 层状态回写给 ViewModel。
     */
    private fun renderDisconnectDialog() {
        // This returns without doing anything if the prompt is already up, or the page is
        // finishing, destroyed or below STARTED. Because the collector restarts on each STARTED, a
        // still-set flag brings the prompt back when the page returns.
        if (isDisconnectDialogShowing || isFinishing || isDestroyed || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // The flag is set before the other overlays are closed, so observers reacting to those
        // dismissals already see the prompt as active.
        isDisconnectDialogShowing = true
        mSpecialCarTestDialogObserver.closeAllDialog()
        selectCarAndAddCarDialog?.dismiss()
        selectCarAndAddCarDialog = null
        bmwAutoVinDialog?.dismiss()
        bmwAutoVinDialog = null
        dismissLoading()
        disconnectDialog = MessageDialog.Builder(this)
            .setMessage(R.string.tip_disconnected_return_home)
            .setCancel(null)
            .setonConfirmListener { dialog ->
                mViewModel.dismissDisconnectDialog()
                dialog?.dismiss()
                toHomePage(true)
            }
            .addOnDismissListener {
                disconnectDialog = null
                isDisconnectDialogShowing = false
                // Only a genuine dismissal clears the ViewModel flag. Theme rebuilds,
                // configuration changes and teardown keep it set, so the prompt can be drawn
                // again.
                if (
                    !isRefreshingUiModeOverlays &&
                    !isChangingConfigurations &&
                    !isFinishing &&
                    !isDestroyed
                ) {
                    mViewModel.dismissDisconnectDialog()
                }
            }
            .show()
    }

    /**
     * 展示宝马自动 VIN 的生产日期选择弹窗。
     */
    private fun showBmwAutoVinSelection(options: List<SpecialCarAutoVinServerReqBean>) {
        // This skips the call while the list is already showing, which prevents stacked
        // duplicates.
        if (bmwAutoVinDialog?.isShowing == true) return
        mSpecialCarTestDialogObserver.closeAllDialog()
        val selectItems = options.map {
            // The label is year and month joined by a space and trimmed; for example, year 2019
            // and month 05 give "2019 05".
            val label = "${it.productionDateYear} ${it.productionDateMonth}".trim()
            // The bean is kept as item data so the selection listener can pass it straight to
            // selectBmwAutoVin.
            SelectItemBean<Any>(label, label, data = it)
        }
        val dialog = ListSelectDialog.Builder(this)
            .setCancel(null)
            .setConfirm(null)
            .setOnSelectItemListener { item ->
                (item.data as? SpecialCarAutoVinServerReqBean)?.let(mViewModel::selectBmwAutoVin)
            }
            .setData(selectItems.toMutableList())
        dialog.addOnDismissListener {
            // The identity check stops a late dismissal of an older dialog from clearing the
            // reference to a newer one.
            if (bmwAutoVinDialog === dialog) bmwAutoVinDialog = null
        }
        bmwAutoVinDialog = dialog
        dialog.show()
    }

    /**
     * Shows the vehicle picker. It is called directly from the VIN-selection collector and is also
     * handed to the navigator.
     */
    private fun unidentifiedVin() {
        // This returns early while the picker is already showing.
        if (selectCarAndAddCarDialog?.isShowing == true) return
        val dialogBuilder = SelectCarAndAddCarDialog.Builder(this)
            .also { dialog ->
                dialog.onVehicleSelected = { vehicleL ->
                    vehicleL?.let { selectedVehicle ->
                        mViewModel.clearNavigationEvent()
                        // Unlike handleSelectCarResult, this path also stores the vehicle id as
                        // current in VehicleManager before dealSelectVin.
                        VehicleManager.setCurrentVehicleId(selectedVehicle.id)
                        mViewModel.dealSelectVin(selectedVehicle)
                    }
                }
                dialog.addOnDismissListener {
                    if (selectCarAndAddCarDialog === dialog) selectCarAndAddCarDialog = null
                    // As with the disconnect prompt, ViewModel visibility is cleared only on a
                    // real dismissal.
                    if (
                        !isRefreshingUiModeOverlays &&
                        !isChangingConfigurations &&
                        !isFinishing &&
                        !isDestroyed
                    ) {
                        mViewModel.dismissVinSelection()
                    }
                }
            }
        selectCarAndAddCarDialog = dialogBuilder
        dialogBuilder.show()
    }

    override fun contentInsetConfig(): InsetsHelper.DispatchConfig = InsetsHelper.DispatchConfig.none()

    override fun initClick() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The ViewModel gets the first chance at back; a true return means it handled
                    // the press, otherwise the page finishes.
                    if (mViewModel.clickBack()) return
                    finish()
                }
            },
        )
    }

    override fun initData() {
        // An anonymous TypeToken keeps the generic target type for Gson; a missing extra or a null
        // parse result closes the page.
        val params = intent?.getStringExtra(KEY_DATA)
            ?.let { gson(true).fromJson<CarInitParams>(it, object : TypeToken<CarInitParams>() {}.type) }
        if (params != null) {
            mViewModel.initSpecialCar(params)
        } else {
            finish()
        }
    }

    override fun initObservers() {
        // While the disconnect prompt is up, loading is always hidden and the state is otherwise
        // ignored.
        mViewModel.waitDialogLiveData.observe(this) { state ->
            if (isDisconnectDialogShowing) {
                dismissLoading()
                return@observe
            }
            // The pair's first value turns loading on; the second value is its optional message.
            if (state.first == true) {
                showLoading(state.second.orEmpty())
            } else {
                dismissLoading()
            }
        }
        lifecycleScope.launch {
            // These collectors run only while STARTED, are cancelled on stop and restart on the
            // next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null events are skipped, and events arriving while the disconnect prompt is
                    // up are not handled.
                    mViewModel.pageNavigationEvent.filterNotNull().collect { event ->
                        if (!isDisconnectDialogShowing) {
                            dealNavigate(event)
                        }
                    }
                }
                launch {
                    mViewModel.dialogEvent.collect { event ->
                        if (event == null) {
                            mSpecialCarTestDialogObserver.closeAllDialog()
                        } else if (!isDisconnectDialogShowing) {
                            mSpecialCarTestDialogObserver.dealDialogData(event)
                        }
                    }
                }
                launch {
                    // A hide request is always honoured, but a show request waits while the
                    // disconnect prompt is up.
                    mViewModel.vinSelectionVisible.collect { shouldShowVinSelection ->
                        if (shouldShowVinSelection && !isDisconnectDialogShowing) {
                            unidentifiedVin()
                        } else if (!shouldShowVinSelection) {
                            selectCarAndAddCarDialog?.dismiss()
                            selectCarAndAddCarDialog = null
                        }
                    }
                }
                launch {
                    // Hiding clears the local reference and flag directly, because dismissing the
                    // prompt also clears them through its listener.
                    mViewModel.disconnectDialogVisible.collect { shouldShowDisconnectDialog ->
                        if (shouldShowDisconnectDialog) {
                            renderDisconnectDialog()
                        } else {
                            disconnectDialog?.dismiss()
                            disconnectDialog = null
                            isDisconnectDialogShowing = false
                        }
                    }
                }
            }
        }
        // A null or empty option list closes the BMW list; a non-empty list is shown unless the
        // disconnect prompt is up.
        mViewModel.bmwAutoVinSelection.observe(this) { options ->
            if (options.isNullOrEmpty()) {
                bmwAutoVinDialog?.dismiss()
                bmwAutoVinDialog = null
            } else if (!isDisconnectDialogShowing) {
                showBmwAutoVinSelection(options)
            }
        }
        // This collector is not tied to repeatOnLifecycle, so finish requests are handled even
        // while the page is stopped.
        lifecycleScope.launch {
            mViewModel.finishPage.collect { finishFlag ->
                if (finishFlag == true) {
                    LogUtil.d("结束页面：${DevicesManager.deviceConnectState}")
                    // The page just finishes only when the ViewModel does not require returning
                    // home and the device is still connected; a disconnected device or that
                    // requirement leads to toHomePage(true).
                    if (!mViewModel.shouldReturnHomeAfterConfirmedExit() && !DevicesManager.isNotConnected()) {
                        finish()
                    } else {
                        toHomePage(true)
                    }
                }
            }
        }
        // Tips are dropped while the disconnect prompt is up.
        mViewModel.tipLiveData.observe(this) { tipState ->
            if (isDisconnectDialogShowing) return@observe
            when (tipState.first) {
                // An exit tip shows a message whose confirm button finishes the page.
                SpecialCarTestViewModel.TIP_TYPE_EXIT -> {
                    MessageDialog.Builder(this)
                        .setMessage(tipState.second)
                        .setCancel(null)
                        .setonConfirmListener { finish() }
                        .show()
                }

                // An exit-waiting tip replaces every observer dialog with the customer-waiting
                // dialog; other tip types are ignored.
                SpecialCarTestViewModel.TIP_TYPE_EXIT_WAITING -> {
                    mSpecialCarTestDialogObserver.closeAllDialog()
                    mSpecialCarTestDialogObserver.showCustomerWaitDialog()
                }

                else -> {}
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        refreshPageSurfaceForUiMode()
        lifecycle.addObserver(mSpecialCarTestDialogObserver)
    }

    /**
     * The configuration is resolved to the special-car theme before super, so the base class and
     * applyDayNight both see the themed configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val effectiveConfiguration = resolveSpecialCarThemeConfiguration(newConfig)
        super.onConfigurationChanged(effectiveConfiguration)
        delegate.applyDayNight()
        refreshPageSurfaceForUiMode(effectiveConfiguration)
    }

    /**
     * Overlays held here are dismissed and their references cleared as the Activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disconnectDialog?.dismiss()
        disconnectDialog = null
        selectCarAndAddCarDialog?.dismiss()
        selectCarAndAddCarDialog = null
        bmwAutoVinDialog?.dismiss()
        bmwAutoVinDialog = null
        lifecycle.removeObserver(mSpecialCarTestDialogObserver)
    }

    override fun onResume() {
        super.onResume()
        // Day/night and page colours are applied again on every resume.
        delegate.applyDayNight()
        refreshPageSurfaceForUiMode()
    }

    override fun onUiModeNightChanged(newConfig: Configuration) {
        super.onUiModeNightChanged(newConfig)
        refreshOverlaysForUiModeChange()
    }

    /**
     * Returning false keeps this Activity alive across night-mode changes; onUiModeNightChanged
     * then rebuilds the overlays in place.
     */
    override fun recreateOnUiModeNightChanged(): Boolean = false

    /**
     * The base-class disconnect hook only records a request in the ViewModel; the
     * disconnectDialogVisible collector then draws the prompt.
     */
    override fun showDisConnectDialog() {
        mViewModel.requestDisconnectDialog()
    }
}

/*
 * Shows the vehicle models of a connected OTG device in one of two modes, chosen by an intent
 * extra. In download mode, tapping a model goes to the view model, which answers with navigation
 * events. In management mode, installed models are listed and can be uninstalled. Every list load
 * goes through PagingHelper, whose fetch lambda calls the view model; the results come back on
 * listResult and are handed back to the helper. Activation, language, free space, navigation and
 * uninstall results each arrive on their own flow collected in initObservers, and several of them
 * end by calling pagingHelper.refreshData again.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.format.Formatter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.helper.PagingHelper
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivitySpecialCarOtgVehicleModelBinding
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity
import com.telmeno.telmeno.ui.mydevice.viewmodel.DeviceActiveViewModel
import com.telmeno.telmeno.ui.order.activity.GoodsDetailActivity
import com.telmeno.telmeno.ui.popup.OtgLanguageAttachPopup
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarOtgVehicleVersionAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarOtgVehicleModelViewModel
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.launch

/**
 * OTG 车型列表页面。
 *
 * 管理模式下展示已安装车型并支持卸载；普通模式下点击车型交由 ViewModel 处理。
 */
class SpecialCarOtgVehicleModelActivity :
    BaseMvvmActivity<ActivitySpecialCarOtgVehicleModelBinding, SpecialCarOtgVehicleModelViewModel>() {

    /**
     * Set when the login dialog opens and cleared by either of its buttons, so a burst of ToLogin
     * events shows only one dialog.
     */
    private var loginDialogShowing = false
    /**
     * Elapsed-realtime milliseconds at which a management-mode load began; null means no timed
     * load is pending.
     */
    private var managementLoadStartedAt: Long? = null

    /**
     * Defaults to false, so an intent from toPage opens download mode; the value is read once and
     * fixed for the activity's life.
     */
    private val isManagementMode by lazy {
        intent.getBooleanExtra(EXTRA_MANAGEMENT_MODE, false)
    }

    /**
     * The adapter receives the mode once, at construction, so it cannot switch modes later.
     */
    private val adapter by lazy {
        SpecialCarOtgVehicleVersionAdapter(isManagementMode)
    }

    private val loadPage by loadSirDelegate()

    private val activeViewModel by viewModels<DeviceActiveViewModel>()

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; any result other than RESULT_OK leaves the list as it is.
     */
    private val downloadLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            pagingHelper.refreshData()
        }
    }

    /**
     * 分页 + 空态统一收口。
     */
    private val pagingHelper by lazy {
        // The helper owns refresh state and the empty or error views; this lambda only decides
        // which request to send.
        PagingHelper(
            mBinding.refreshLayout,
            adapter,
            loadPage,
            GOODS_PAGE_SIZE,
        ) { page, pageSize ->
            if (isManagementMode) {
                // Taken just before the request, so the logged duration covers the request and the
                // delivery of the result to the collector.
                managementLoadStartedAt = SystemClock.elapsedRealtime()
                LogUtil.i("OTG卸载车型列表开始加载", tag = TAG)
                // Management mode ignores page and pageSize and asks for the whole installed list.
                mViewModel.refreshInstalled()
            } else {
                mViewModel.refresh(page, pageSize)
            }
        }
    }

    /**
     * 记录卸载管理页首屏加载耗时和最终结果。
     */
    private fun logManagementLoadDuration(result: String, itemCount: Int) {
        if (!isManagementMode) return
        // Returns if no start was recorded, so results with no matching start are not timed.
        val startedAt = managementLoadStartedAt ?: return
        // Cleared before logging, so a second emission for the same load is not logged again.
        managementLoadStartedAt = null
        // Example: a start at 10000 and a result at 10450 logs 450ms.
        val duration = SystemClock.elapsedRealtime() - startedAt
        LogUtil.i("OTG卸载车型列表加载$result，耗时=${duration}ms，车型数量=$itemCount", tag = TAG)
    }

    /**
     * 构造 OTG 下载页参数并打开下载详情页。
     */
    private fun openDownload(vehicleModel: String, startNow: Boolean) {
        // Checked again here because the device may have been unplugged between showing the list
        // and this navigation event.
        if (!OtgDeviceContext.isOtgMode()) {
            loadPage.showDeviceDisconnect()
            return
        }
        // Device name, serial and language are read now, so a language changed just before the tap
        // is the one sent.
        val param = DownloadRuntimeParam.simpleCarModelDownload(
            devicesName = OtgDeviceContext.deviceName(),
            vehicleModel = vehicleModel,
            language = mViewModel.selectedHttpLanguage(),
            sourceVehicle = SourceVehicleEnum.OTG,
            deviceSn = OtgDeviceContext.deviceSn(),
        )

        // Wrapped in a lambda so the confirmed and immediate branches share one call; startNow is
        // passed as both of the last two arguments.
        val openDetails = {
            DownloadDetailsActivity.toDownloadDetailsPage(
                this,
                param,
                downloadLauncher,
                startNow,
                startNow,
            )
        }
        // When startNow is set, the user must confirm first; cancelling the dialog opens nothing.
        if (startNow) {
            MessageDialog.Builder(this)
                .setMessage(R.string.confirm_download_car_model_package)
                .setonConfirmListener {
                    it?.dismiss()
                    openDetails()
                }
                .show()
        } else {
            openDetails()
        }
    }

    override fun initData() {
        // Only shows the placeholder; the first real load comes from onResume through
        // refreshIfConnected.
        loadPage.showLoading()
    }

    override fun initViewModel() {
        // Added before super.initViewModel and removed in onDestroy, so the two calls stay paired.
        lifecycle.addObserver(activeViewModel)
        super.initViewModel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Management mode hides the right icon, which opens management mode, so that page cannot
        // be stacked on itself; it also hides the language selector.
        mBinding.titleBar.setMiddleText(if (isManagementMode) R.string.car_model_select else R.string.otg_vehicle_download)
        mBinding.titleBar.setRightVisible(!isManagementMode)
        mBinding.otgHeaderLayout.visibility = View.VISIBLE
        mBinding.selectLanguageText.visibility = if (isManagementMode) View.GONE else View.VISIBLE
        // With load-more off, the list is a single request of GOODS_PAGE_SIZE items.
        mBinding.refreshLayout.setEnableLoadMore(false)
        updateLanguageText()
        // onResume calls this too, so free space is requested twice when the page first opens.
        mViewModel.loadAvailableSpace()
        mBinding.contentRecyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.contentRecyclerView.adapter = adapter
        // The load page's retry goes through the same connection check as onResume.
        loadPage.registerAttachLayout(mBinding.refreshLayout) {
            refreshIfConnected()
        }
    }

    override fun initObservers() {
        // 设备激活状态监听
        lifecycleScope.launch {
            // This collector is not inside repeatOnLifecycle, so it keeps running while the
            // activity is stopped. A successful activation reloads the list.
            activeViewModel.activeDeviceResult.collect { s ->
                when (s) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Success -> {
                        dismissLoading()
                        pagingHelper.refreshData()
                    }

                    is UiResult.Error -> {
                        val msg = s.msg
                        dismissLoading()
                        if (!msg.isNullOrEmpty()) showToast(msg)
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // The collectors below are cancelled on stop and started again on each start, so each
            // flow is collected afresh whenever the page returns to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.availableLanguageOptions.collect {
                        updateLanguageText()
                    }
                }
                launch {
                    mViewModel.availableSpaceBytes.collect { bytes ->
                        updateStorageText(bytes)
                    }
                }
                // 车型列表加载结果流。
                launch {
                    mViewModel.listResult.collect { state ->
                        when (state) {
                            is UiResult.Loading -> {
                                // The full-page loader appears only for an empty list with no
                                // pull-to-refresh running, so a pull gesture is not covered by the
                                // placeholder.
                                if (adapter.itemCount == 0 && mBinding.refreshLayout.state != RefreshState.Refreshing) {
                                    loadPage.showLoading()
                                }
                            }

                            is UiResult.Success -> {
                                dismissLoading()
                                // The refresh animation is ended before the data is handed over,
                                // so the helper applies the data to a finished refresh.
                                pagingHelper.finishRefreshLoadMore()
                                pagingHelper.handleData(state.data)
                                // A null list is logged as 0 models.
                                logManagementLoadDuration("成功", state.data?.size ?: 0)
                            }

                            is UiResult.Error -> {
                                dismissLoading()
                                pagingHelper.finishRefreshLoadMore()
                                // On error the count logged is what the adapter still shows, not a
                                // fetched size.
                                logManagementLoadDuration("失败(code=${state.code})", adapter.itemCount)
                                when (ApiStatus.from(state.code)) {
                                    ApiStatus.DeviceNotActive -> {
                                        // If the session is ready, an inactive-device code is
                                        // treated as an ordinary error; if not, the user is asked
                                        // to activate.
                                        if (OtgSessionManager.isReady()) {
                                            pagingHelper.handleError(state.msg) { msg -> if (msg.isNotEmpty()) showToast(msg) }
                                        } else {
                                            showActiveDialog()
                                        }
                                    }

                                    else -> pagingHelper.handleError(state.msg) { msg -> if (msg.isNotEmpty()) showToast(msg) }
                                }
                            }

                            else -> {}
                        }
                    }
                }

                // 页面导航事件流。
                launch {
                    mViewModel.navEvent.collect { event ->
                        when (event) {
                            is SpecialCarOtgVehicleModelViewModel.NavEvent.ToDownload -> openDownload(event.model, event.startNow)
                            is SpecialCarOtgVehicleModelViewModel.NavEvent.ToProductDetails -> {
                                GoodsDetailActivity.toGoodsDetailPage(
                                    this@SpecialCarOtgVehicleModelActivity,
                                    event.orderID,
                                    event.system,
                                    event.sn,
                                    language = event.language,
                                    enableOtgInstall = true,
                                )
                            }

                            SpecialCarOtgVehicleModelViewModel.NavEvent.ToLogin -> showLoginDialog()
                        }
                    }
                }

                // 卸载结果流。
                launch {
                    // On success the list is reloaded so the uninstalled model disappears; an
                    // error shows only a toast and leaves the list unchanged.
                    mViewModel.uninstallResult.collect { state ->
                        when (state) {
                            is UiResult.Loading -> showLoading()
                            is UiResult.Success -> {
                                dismissLoading()
                                showToast(R.string.delete_success)
                                pagingHelper.refreshData()
                            }

                            is UiResult.Error -> {
                                dismissLoading()
                                state.msg?.takeIf { it.isNotEmpty() }?.let(::showToast)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Built anew on each tap and destroyed on dismiss, so it always shows the current options and
     * selection; it is anchored to the language label and moved 12dp left.
     */
    private fun showLanguagePopup() {
        val popupInfo = XPopup.Builder(this).popupInfo
        popupInfo.hasShadowBg = true
        popupInfo.isDestroyOnDismiss = true
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = mBinding.selectLanguageText
        popupInfo.isViewMode = true
        val popup = OtgLanguageAttachPopup(
            this,
            mViewModel.languageOptions(),
            mViewModel.selectedLanguage(),
        ) { language ->
            if (mViewModel.selectLanguage(language)) {
                updateLanguageText()
                showLoading()
                pagingHelper.refreshData()
            }
        }
        popup.popupInfo = popupInfo
        popup.show()
    }

    private fun updateLanguageText() {
        mBinding.selectLanguageText.setText(mViewModel.selectedLanguage().desc)
    }

    private fun updateStorageText(bytes: Long?) {
        // Null bytes give an empty string, which blanks the label rather than showing a bare
        // prefix.
        val availableSpace = bytes?.let { Formatter.formatFileSize(this, it) }.orEmpty()
        mBinding.memoryText.text = if (availableSpace.isNotEmpty()) {
            // The prefix and the formatted size are joined with no separator, so any spacing must
            // come from the string resource.
            getString(R.string.otgavailablespace) + availableSpace
        } else {
            ""
        }
    }

    /**
     * 刷新 OTG 车型列表。
     */
    private fun refreshIfConnected() {
        // Shows the disconnected state instead of a load that would fail.
        if (!OtgDeviceContext.isOtgMode()) {
            loadPage.showDeviceDisconnect()
            return
        }
        pagingHelper.refreshData()
    }

    /**
     * Cancelling closes the page. Confirming sends the device's serial and its register code to
     * activation, whose result comes through activeDeviceResult.
     */
    private fun showActiveDialog() {
        MessageDialog
            .Builder(this)
            .setMessage(R.string.device_not_activated_tips)
            .setonCancelListener { this.finish() }
            .setonConfirmListener {
                // With no current device info, confirming does nothing.
                val deviceInfo = OtgSessionManager.currentDeviceInfo ?: return@setonConfirmListener
                activeViewModel.activeDevice(
                    deviceInfo.deviceSn.orEmpty(),
                    OtgFileRepository().registerCodeBase64(deviceInfo)
                )
            }.show()
    }

    private fun showLoginDialog() {
        if (loginDialogShowing) return
        loginDialogShowing = true
        MessageDialog
            .Builder(this)
            .setMessage(getString(R.string.user_login_tips))
            .setonCancelListener { loginDialogShowing = false }
            .setonConfirmListener {
                loginDialogShowing = false
                LoginActivity.toLoginPage(this)
            }.show()
    }

    private fun showUninstallDialog(item: OtgVehicleVersionItem) {
        // Uninstall is reachable only in management mode, even if the adapter calls this in
        // another mode.
        if (!isManagementMode) return
        MessageDialog.Builder(this)
            .setMessage(R.string.uninstalltoast)
            .setConfirm(R.string.uninstall)
            .setonConfirmListener { mViewModel.uninstall(item) }
            .show()
    }

    override fun initClick() {
        // In management mode, row taps are ignored; removal goes only through onUninstallClick.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            if (!isManagementMode) {
                mViewModel.onItemClick(quickAdapter.getItem(position))
            }
        }
        adapter.onUninstallClick = ::showUninstallDialog
        mBinding.titleBar.rightIvIconView.onClick {
            // The right icon opens a second instance of this activity in management mode, but only
            // while an OTG device is present.
            if (OtgDeviceContext.isOtgMode()) {
                toManagementPage(this)
            } else {
                loadPage.showDeviceDisconnect()
            }
        }
        mBinding.selectLanguageText.onClick {
            showLanguagePopup()
        }
    }

    companion object {
        private const val TAG = "OtgVehicleUninstall"
        private const val EXTRA_MANAGEMENT_MODE = "extra_management_mode"
        /**
         * The page size handed to PagingHelper; with load-more off, it is the largest list one
         * refresh asks for.
         */
        private const val GOODS_PAGE_SIZE = 100

        fun toPage(context: Context) {
            context.startActivity(Intent(context, SpecialCarOtgVehicleModelActivity::class.java))
        }

        fun toManagementPage(context: Context) {
            context.startActivity(
                Intent(context, SpecialCarOtgVehicleModelActivity::class.java)
                    .putExtra(EXTRA_MANAGEMENT_MODE, true)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Free space and the list are reloaded each time the page returns. After a download that
        // returns RESULT_OK, both this call and the launcher callback trigger a refresh.
        mViewModel.loadAvailableSpace()
        refreshIfConnected()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in initViewModel.
        lifecycle.removeObserver(activeViewModel)
    }
}

/*
 * Shows the OTG special-vehicle product list, with paging, a language selector, the free space on
 * the device, device activation and navigation to download or product pages. PagingHelper asks the
 * ViewModel for a page, and the ViewModel answers through listResult. The list handler binds the
 * data, unlocks the language selector and writes timing logs. Item clicks go to the ViewModel,
 * which replies with navEvent; the Activity turns each event into a download page, a product
 * detail page or a login prompt. A separate activation ViewModel reports through
 * activeDeviceResult, and a successful activation reloads the list. listLoadStartedAt and
 * loginDialogShowing are mutable state shared between callbacks, and the list only loads while the
 * OTG context reports OTG mode.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.format.Formatter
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
import com.telmeno.telmeno.databinding.ActivitySpecialCarOtgProductBinding
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity
import com.telmeno.telmeno.ui.mydevice.viewmodel.DeviceActiveViewModel
import com.telmeno.telmeno.ui.order.activity.GoodsDetailActivity
import com.telmeno.telmeno.ui.popup.OtgLanguageAttachPopup
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarBrandSelectAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarOtgProductViewModel
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarOtgProductViewModel.NavEvent
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.XPopupUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.launch

/**
 * OTG 模式特殊车型列表页。
 */
class SpecialCarOtgProductActivity :
    BaseMvvmActivity<ActivitySpecialCarOtgProductBinding, SpecialCarOtgProductViewModel>() {

    companion object {
        private const val TAG = "SpecialCarOtgProduct"
        /** 跳转 OTG 特殊车型商品页。 */
        fun toPage(context: Context) {
            // The Intent carries no extras, so everything the page shows comes from its ViewModel
            // and the OTG device context.
            val intent = Intent(context, SpecialCarOtgProductActivity::class.java)
            context.startActivity(intent)
        }
    }

    /** OTG 商品品牌列表适配器，点击后转交 ViewModel 统一处理跳转分支。 */
    private val adapter by lazy { SpecialCarBrandSelectAdapter() }

    /**
     * Set in the paging callback when a page is requested, and read by the Success and Error
     * handlers to log elapsed time. Only Success clears it; after an Error it stays set until the
     * next request overwrites it. A null value is logged as 0 ms.
     */
    private var listLoadStartedAt: Long? = null

    /** 分页加载 OTG 车型列表，每页 100 条。 */
    private val pagingHelper by lazy {
        // Built lazily because it needs mBinding and loadPage to exist. The trailing lambda runs
        // for every page request, records the start time and forwards page and pageSize (100) to
        // the ViewModel.
        PagingHelper(
            mBinding.refreshLayout, adapter, loadPage, 100
        ) { page, pageSize ->
            listLoadStartedAt = SystemClock.elapsedRealtime()
            LogUtil.i("OTG商品列表刷新触发，page=$page，pageSize=$pageSize", tag = TAG)
            mViewModel.refresh(page, pageSize)
        }
    }

    /** 下载页返回成功时刷新列表。 */
    private val downloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK from the download page reloads the list; any other result code
                // leaves it as it is.
                pagingHelper.refreshData()
            }
        }
    /**
     * Stops repeated ToLogin events from stacking several login dialogs; both dialog buttons reset
     * it.
     */
    private var loginDialogShowing = false
    /**
     * Page-state holder used for the full-page loading view, the device-disconnected view and the
     * retry callback that is registered in initView.
     */
    private val loadPage by loadSirDelegate()
    // activeViewModel 在 initViewModel 中注册到页面 lifecycle。
    private val activeViewModel by viewModels<DeviceActiveViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        updateLanguageText()
        mViewModel.loadAvailableSpace()
        mBinding.contentRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SpecialCarOtgProductActivity)
            adapter = this@SpecialCarOtgProductActivity.adapter
        }
        // The retry action goes through refreshIfConnected, so retrying while disconnected shows
        // the disconnected state again instead of sending a request.
        loadPage.registerAttachLayout(mBinding.refreshLayout){
            refreshIfConnected()
        }
    }

    override fun initClick() {
        // The clicked item goes to the ViewModel unchanged; the page opened as a result arrives
        // later through navEvent.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            mViewModel.onItemClick(quickAdapter.getItem(position))
        }
        mBinding.selectLanguageText.onClick {
            showLanguagePopup()
        }
    }

    override fun initObservers() {
        // 设备激活结果：成功后刷新列表。
        lifecycleScope.launch {
            // This collector uses plain lifecycleScope rather than repeatOnLifecycle, so it keeps
            // running while the page is in the background. Loading shows a dialog, Error hides it
            // and shows a non-empty message, and Success hides it and reloads the list from the
            // first page.
            activeViewModel.activeDeviceResult.collect { result ->
                if (result is UiResult.Loading) {
                    showLoading()
                }
                if (result is UiResult.Error) {
                    val msg = result.msg
                    dismissLoading()
                    if (!msg.isNullOrEmpty()) showToast(msg)
                }
                if (result is UiResult.Success) {
                    dismissLoading()
                    pagingHelper.refreshData()
                }
            }
        }

        lifecycleScope.launch {
            // 仅在 STARTED 状态收集，页面进入后台时停止。
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.availableSpaceBytes.collect { bytes ->
                        updateStorageText(bytes)
                    }
                }
                launch {
                    mViewModel.listResult.collect { result ->
                        // OTG 商品列表状态。
                        when (result) {
                            is UiResult.Loading -> {
                                // The selector stays locked while a request runs; Success, Error
                                // or a disconnected state unlocks it again.
                                setLanguageSelectorEnabled(false)
                                // The full-page loading view appears only for a refresh that
                                // pull-to-refresh did not start, so two loading indicators never
                                // show at once.
                                if (pagingHelper.isRefreshing && mBinding.refreshLayout.getState() != RefreshState.Refreshing) {
                                    loadPage.showLoading()
                                }
                            }
                            is UiResult.Success -> {
                                dismissLoading()
                                pagingHelper.finishRefreshLoadMore()
                                // Bind time covers only handleData. Total time counts from the
                                // page request: for example, a request at 1000 ms and Success at
                                // 1350 ms log 350 ms.
                                val bindStart = SystemClock.elapsedRealtime()
                                pagingHelper.handleData(result.data)
                                val bindCost = SystemClock.elapsedRealtime() - bindStart
                                val totalCost = listLoadStartedAt?.let { SystemClock.elapsedRealtime() - it }
                                listLoadStartedAt = null
                                setLanguageSelectorEnabled(true)
                                LogUtil.i(
                                    "OTG商品列表绑定完成，绑定耗时=${bindCost}ms，页面总耗时=${totalCost ?: 0}ms，车型数量=${result.data?.size ?: 0}",
                                    tag = TAG
                                )
                            }
                            is UiResult.Error -> {
                                dismissLoading()
                                pagingHelper.finishRefreshLoadMore()
                                setLanguageSelectorEnabled(true)
                                val costMs =
                                    listLoadStartedAt?.let { SystemClock.elapsedRealtime() - it }
                                LogUtil.i(
                                    "OTG商品列表请求异常，当前耗时=${costMs ?: 0}ms，code=${result.code}",
                                    tag = TAG
                                )
                                // 设备未激活且 OTG 会话未就绪时弹出激活提示。
                                if (ApiStatus.from(result.code) == ApiStatus.DeviceNotActive && !OtgSessionManager.isReady) {
                                    showActiveDialog()
                                } else {
                                    pagingHelper.handleError(result.msg){
                                        if (it.isNotEmpty()) showToast(it)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
                launch {
                    mViewModel.navEvent.collect { event ->
                        // ViewModel 只发导航事件，真正打开哪个页面由 Activity 决定。
                        when (event) {
                            is NavEvent.ToDownload -> {
                                openDownload(event.model, event.startNow)
                            }
                            is NavEvent.ToProductDetails -> {
                                // enableOtgInstall is always true here because this page only
                                // lists OTG products.
                                GoodsDetailActivity.toGoodsDetailPage(
                                    context = this@SpecialCarOtgProductActivity,
                                    goodsId = event.orderID,
                                    system = event.system,
                                    sn = event.sn,
                                    language = event.language,
                                    enableOtgInstall = true
                                )
                            }
                            NavEvent.ToLogin -> {
                                showLoginDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only shows the loading state here; the first request comes from onResume through
     * refreshIfConnected.
     */
    override fun initData() {
        loadPage.showLoading()
    }


    /**
     * The observer is added before the base class sets up ViewModels and is removed after
     * super.onDestroy.
     */
    override fun initViewModel() {
        // activeViewModel 注册到页面 lifecycle。
        lifecycle.addObserver(activeViewModel)
        super.initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(activeViewModel)
    }

    override fun onResume() {
        // This runs on every return to the page, including the first time it is shown, so the
        // storage text and the first list page reload each time.
        super.onResume()
        // 返回页面时刷新可用空间，并按连接状态刷新列表。
        mViewModel.loadAvailableSpace()
        refreshIfConnected()
    }

    private fun openDownload(vehicleModel: String, startNow: Boolean) {
        // Returns before any download parameters are built when the device is not in OTG mode.
        if (!OtgDeviceContext.isOtgMode) {
            loadPage.showDeviceDisconnect()
            return
        }
        // Device name, serial number and the selected language are read now, so the parameters
        // describe the device and language at the moment of the click.
        val param = DownloadRuntimeParam.simpleCarModelDownload(
            OtgDeviceContext.deviceName(),
            vehicleModel,
            mViewModel.selectedHttpLanguage(),
            sourceVehicle = SourceVehicleEnum.OTG,
            deviceSn = OtgDeviceContext.deviceSn()
        )
        // 立即下载时先二次确认，再打开下载详情页。
        val launch = {
            DownloadDetailsActivity.toDownloadDetailsPage(
                context = this,
                downloadRuntimeParam = param,
                launcher = downloadLauncher,
                isDownloadNow = startNow
            )
        }
        // With startNow, the page opens only after the user confirms the dialog; cancelling opens
        // nothing.
        if (startNow) {
            MessageDialog.Builder(this)
                .setMessage(R.string.confirm_download_car_model_package)
                .setonConfirmListener { dialog ->
                    dialog?.dismiss()
                    launch()
                }
                .show()
        } else {
            launch.invoke()
        }
    }

    /** OTG 连接恢复或页面返回时检查设备上下文，避免断开后锁住语言选择。*/
    private fun refreshIfConnected() {
        // When disconnected, no Success or Error will arrive to unlock the selector, so it is
        // re-enabled here directly.
        if (OtgDeviceContext.isOtgMode) {
            pagingHelper.refreshData()
        } else {
            setLanguageSelectorEnabled(true)
            loadPage.showDeviceDisconnect()
        }
    }

    /** OTG 列表是否允许切换语言由 Activity 布局状态控制。*/
    private fun setLanguageSelectorEnabled(enabled: Boolean) {
        // 同时调整透明度以显示禁用态。
        mBinding.selectLanguageText.isEnabled = enabled
        // 0.6 alpha shows the disabled state, because the view itself has no separate disabled
        // look here.
        mBinding.selectLanguageText.alpha = if (enabled) 1f else 0.6f
    }

    /** 设备未激活时弹窗提示：确认后用当前设备信息激活，取消则关闭页面。*/
    private fun showActiveDialog() {
        // Cancelling closes the whole page. Confirming activates the device only when session
        // device info is present, and uses an empty serial number when it has none. The result
        // comes back through the activeDeviceResult collector.
        MessageDialog.Builder(this)
            .setMessage(R.string.device_not_activated_tips)
            .setonCancelListener { finish() }
            .setonConfirmListener {
                OtgSessionManager.getCurrentDeviceInfo()?.let { deviceInfo ->
                    activeViewModel.activeDevice(deviceInfo.deviceSn.orEmpty(), OtgFileRepository().registerCodeBase64(deviceInfo))
                }
            }
            .show()
    }

    /** 显示语言选择弹窗，选中新语言后刷新列表。*/
    private fun showLanguagePopup() {
        // The popup has no shadow, is destroyed when dismissed, is anchored to the language text,
        // is shifted 12 dp to the left and is as wide as the anchor view.
        val popupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = false
        popupInfo.isDestroyOnDismiss = true
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = mBinding.selectLanguageText
        popupInfo.popupWidth = mBinding.selectLanguageText.width
        popupInfo.isViewMode = true
        val popupView: BasePopupView = OtgLanguageAttachPopup(
            context = this,
            languages = mViewModel.languageOptions(),
            selectedLanguage = mViewModel.selectedLanguage(),
            onSelected = { option ->
                if (mViewModel.selectLanguage(option)) {
                    updateLanguageText()
                    setLanguageSelectorEnabled(false)
                    loadPage.showLoading()
                    pagingHelper.refreshData()
                }
            },
        )
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun showLoginDialog() {
        // Ignores new login requests while a login dialog is already on screen.
        if (loginDialogShowing) return
        loginDialogShowing = true
        MessageDialog.Builder(this)
            .setMessage(getString(R.string.user_login_tips))
            .setonCancelListener { loginDialogShowing = false }
            .setonConfirmListener {
                loginDialogShowing = false
                LoginActivity.toLoginPage(this)
            }
            .show()
    }

    /** 更新语言文本。*/
    private fun updateLanguageText() {
        // desc is used as a string resource id. The content description adds the multi-language
        // label so accessibility services read what the value refers to.
        val languageText = getString(mViewModel.selectedLanguage().desc)
        mBinding.selectLanguageText.text = languageText
        mBinding.selectLanguageText.contentDescription = "${getString(R.string.multi_language)}: $languageText"
    }

    /** 更新可用空间文本，无数据时置空。*/
    private fun updateStorageText(bytes: Long?) {
        // A null byte count gives empty text, and the label prefix is left out too, so no dangling
        // "available space" text is shown.
        val text = bytes?.let { Formatter.formatFileSize(this, it) } ?: ""
        mBinding.memoryText.text = if (text.isNotEmpty()) {
            getString(R.string.otgavailablespace) + text
        } else {
            ""
        }
    }
}

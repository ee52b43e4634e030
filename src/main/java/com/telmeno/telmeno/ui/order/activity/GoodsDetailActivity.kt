/*
 * Shows one goods item, lets the user buy it or, once paid, install its car model package over
 * OTG, and carries the payment through to a result dialog. The activity reads its parameters from
 * intent extras, asks GoodsViewModel for the detail, and renders it. The status button then either
 * starts a purchase or opens the install flow. Payment progress arrives through lifecycle-bound
 * collectors, a WeChat result bus and PayPal return intents. The PayPal recovery flag, the last
 * handled return URI and the PayPal client state are saved across recreation so that a return that
 * was already handled is not processed twice.
 */
package com.telmeno.telmeno.ui.order.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivityGoodsDetailBinding
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.ext.convertToHtml
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.goods.GoodsDetailBean
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity
import com.telmeno.telmeno.ui.order.pay.PayManager
import com.telmeno.telmeno.ui.order.pay.PayPalReturnRouteResolver
import com.telmeno.telmeno.ui.order.pay.PaymentLogger
import com.telmeno.telmeno.ui.order.viewmodel.GoodsViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 页面描述:商品详情页面
 */
class GoodsDetailActivity : BaseMvvmActivity<ActivityGoodsDetailBinding, GoodsViewModel>() {

    /**
     * Public keys name the extras written by toGoodsDetailPage. The private keys are used only for
     * this activity's own saved instance state.
     */
    companion object {
        const val KEY_ID = "goodsId"
        const val KEY_SN = "deviceSn"
        const val KEY_SYSTEM = "system"
        const val KEY_LANGUAGE = "language"
        const val KEY_ENABLE_OTG_INSTALL = "enableOtgInstall"
        const val KEY_ORDER_NUMBER = "orderNumber"
        private const val KEY_IS_PAYPAL_RECOVERY_ARMED = "isPayPalRecoveryArmed"
        private const val KEY_HANDLED_PAYPAL_RETURN_URI = "handledPayPalReturnUri"
        private const val KEY_PAYPAL_CLIENT_INSTANCE_STATE = "payPalClientInstanceState"

        /**
         * Starts this page. The language extra is written only when it is non-blank, and the order
         * number only when it is non-empty. If either is left out, the reading side falls back to
         * the app HTTP language or to no existing order.
         */
        fun toGoodsDetailPage(
            context: Context,
            goodsId: Long,
            system: String,
            sn: String,
            orderNumber: String? = null,
            language: String? = null,
            enableOtgInstall: Boolean = false,
        ) {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra(KEY_ID, goodsId)
            intent.putExtra(KEY_SN, sn)
            intent.putExtra(KEY_SYSTEM, system)
            language?.takeIf { it.isNotBlank() }?.let { intent.putExtra(KEY_LANGUAGE, it) }
            intent.putExtra(KEY_ENABLE_OTG_INSTALL, enableOtgInstall)
            orderNumber?.takeIf { it.isNotEmpty() }?.let { intent.putExtra(KEY_ORDER_NUMBER, it) }
            context.startActivity(intent)
        }

    }

    // ---------------- 变量定义 ----------------
    private val mGoodsId by lazy { intent.getLongExtra(KEY_ID, -1) }
    /**
     * A missing serial becomes an empty string. confirmOtgInstall treats blank as "use the
     * connected OTG device's serial".
     */
    private val mDeviceSn by lazy { intent.getStringExtra(KEY_SN) ?: "" }
    private val mSystem by lazy { intent.getStringExtra(KEY_SYSTEM) ?: "" }
    private val mLanguage by lazy {
        intent.getStringExtra(KEY_LANGUAGE) ?: SdkInfoKtx.appHttpLanguage
    }
    /**
     * Controls whether a paid item shows an enabled Install button or a disabled "already
     * purchased" button.
     */
    private val mEnableOtgInstall by lazy { intent.getBooleanExtra(KEY_ENABLE_OTG_INSTALL, false) }
    /**
     * Used as the order number only until the view model reports its own current order number,
     * which then takes priority in initClick.
     */
    private val mExistingOrderNumber by lazy { intent.getStringExtra(KEY_ORDER_NUMBER) }
    /**
     * Set only when a non-null detail arrives. Both the purchase click and the OTG install read
     * it, so neither acts before the first successful load.
     */
    private var mGoodsDetailBean: GoodsDetailBean.DataBean? = null

    private val loadPage by loadSirDelegate()
    internal val payManager: PayManager by lazy { PayManagerFactory() }
    private var pendingPayPalRecoveryJob: Job? = null
    /**
     * While true, the goods detail observer leaves the loading dialog up, so the "verifying
     * payment" loader is not dismissed by an unrelated detail refresh.
     */
    private var isPendingPayPalRecoveryLoading = false
    /**
     * Marks that a PayPal return was seen but not resolved. onResume uses it to reschedule
     * recovery, and it is persisted in onSaveInstanceState.
     */
    internal var isPayPalRecoveryArmed = false
    /**
     * Holds the data string of the last PayPal return that was processed. It is compared in
     * processPayPalReturnIntent so a redelivered intent is ignored.
     */
    internal var handledPayPalReturnUri: String? = null

    /**
     * Requires a ready OTG session and a non-blank goods tag, which is used as the vehicle model.
     * Otherwise it only shows a toast. After the user confirms, it opens the download page with an
     * immediate download.
     */
    private fun confirmOtgInstall() {
        if (!OtgSessionManager.isReady()) {
            showToast(string(R.string.device_disconnect))
            return
        }
        val tag = mGoodsDetailBean?.tag?.takeIf(String::isNotBlank) ?: run {
            showToast(string(R.string.request_failed))
            return
        }
        val param = DownloadRuntimeParam.simpleCarModelDownload(
            devicesName = OtgDeviceContext.deviceName(),
            vehicleModel = tag,
            language = mLanguage,
            sourceVehicle = SourceVehicleEnum.OTG,
            deviceSn = mDeviceSn.ifBlank { OtgDeviceContext.deviceSn() },
        )
        MessageDialog.Builder(this)
            .setMessage(R.string.confirm_download_car_model_package)
            .setonConfirmListener {
                it?.dismiss()

                DownloadDetailsActivity.toDownloadDetailsPage(
                    context = this@GoodsDetailActivity,
                    downloadRuntimeParam = param,
                    isDownloadNow = true
                )
            }
            .show()
    }


    /**
     * Saved state is restored before the load layout is registered, so the recovery flag and the
     * handled URI are in place before the first onResume. The load layout's retry callback reloads
     * the goods detail.
     */
    override fun initView(savedInstanceState: Bundle?) {
        isPayPalRecoveryArmed = savedInstanceState?.getBoolean(KEY_IS_PAYPAL_RECOVERY_ARMED) == true
        handledPayPalReturnUri = savedInstanceState?.getString(KEY_HANDLED_PAYPAL_RETURN_URI)
        payManager.restorePayPalInstanceState(
            this,
            savedInstanceState?.getString(KEY_PAYPAL_CLIENT_INSTANCE_STATE)
        )
        mBinding.rootLayout.let { loadPage.registerAttachLayout(it) { getGoodsDetail() } }
    }

    override fun initClick() {
        // The button's tag holds the PayStatusEnum set by showGoodsDetail, and that tag decides
        // between the install path and the purchase path.
        mBinding.statusButton.onClick {
            // 已支付：允许OTG安装时进入安装确认，否则提示用户已购买
            if ((mBinding.statusButton.tag as? PayStatusEnum) == PayStatusEnum.PAID) {
                if (mEnableOtgInstall) {
                    confirmOtgInstall()
                } else {
                    showToast(string(R.string.duplication_of_purchase))
                }
                return@onClick
            }
            val currentBean = mGoodsDetailBean ?: return@onClick
            val buyingModel =
                if (isChineseLanguage()) BuyingModeEnum.Wechat else BuyingModeEnum.Paypal
            val isPaymentRequired =
                currentBean.prices.isNullOrEmpty() || currentBean.prices?.firstOrNull()?.price == 0f

            // Any non-zero remaining vehicle count, including a negative one, counts here. For
            // example, restVehicleCount = 3 gives true, which forces BuyingModeEnum.Free.
            val isAdminFree = (currentBean.restVehicleCount ?: 0) != 0

            // 获取最新订单号
            val latestOrderNumber =
                mViewModel.currentOrderNumber.value ?: mExistingOrderNumber

            // Free overrides the language-based choice (WeChat for Chinese, otherwise PayPal)
            // whenever either condition above holds.
            val finalBuyingMode =
                if (isPaymentRequired || isAdminFree) BuyingModeEnum.Free else buyingModel

            
            // A known order number means payment is submitted against that order. Otherwise the
            // view model creates a new order first, and the loading text reflects which step is
            // running.
            if (!latestOrderNumber.isNullOrEmpty()) {
                PaymentLogger.logStep("GoodsDetailActivity", "用户点击购买，使用现有订单: $latestOrderNumber")
                showLoading(string(R.string.pay_submitting_payment))
            } else {
                PaymentLogger.logStep("GoodsDetailActivity", "用户点击购买，生成新的订单")
                showLoading(string(R.string.pay_creating_order))
            }
            // 启动支付流程
            mViewModel.startPurchase(
                currentBean, mDeviceSn, mSystem,
                finalBuyingMode,
                existingOrderNumber = latestOrderNumber,
                returnUrlHost = "paypaldetail"
            )
        }
    }

    override fun initData() = getGoodsDetail()

    /**
     * Shows a loader that the goodsDetail observer later dismisses, unless PayPal recovery
     * currently owns the loader.
     */
    private fun getGoodsDetail() {
        showLoading(string(R.string.goods_loading_goods_info_tip))
        mViewModel.getGoodsDetail(mGoodsId, mSystem, mDeviceSn, mLanguage)
    }

    /**
     * The goods detail observer switches the load layout between error and success. A null bean
     * shows the error page and keeps the previous bean.
     */
    override fun initObservers() {
        // 1. 监听商品详情数据
        mViewModel.goodsDetail.observe(this) { bean ->
            if (bean == null) loadPage.showError() else {
                loadPage.showSuccess()
                mGoodsDetailBean = bean
                showGoodsDetail(bean)
            }
            if (!isPendingPayPalRecoveryLoading) {
                dismissLoading()
            }
        }

        observePaymentFlows()

        // 2. 监听最终支付状态
        mViewModel.finalPayStatus.observe(this) { status ->
            if (status != null) {
                isPayPalRecoveryArmed = false
                stopPendingPayPalRecovery()
                dismissLoading()
                if (status == PayStatusEnum.PAID.status) {
                    // 成功：显示结果对话框，确认后关闭页面
                    showPaymentResultDialog(isSuccess = true) {
                        navigateToResult(status)
                    }
                } else if (status == PayStatusEnum.CANCEL.status) {
                    showToast(string(R.string.order_cancel))
                } else {
                    // 失败：显示失败对话框
                    showPaymentResultDialog(isSuccess = false, onConfirm = { })
                }

            }
        }
    }

    /**
     * setIntent lets onResume see this intent through getIntent. The intent is processed here only
     * when the activity is already resumed; otherwise onResume handles it, so it is never
     * processed twice.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        PaymentLogger.logStep(
            "ACTIVITY_NEW_INTENT",
            "activity=GoodsDetailActivity, ${PaymentLogger.describeIntent(intent)}"
        )
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            processPayPalReturnIntent(intent)
        }
    }

    /**
     * If the current intent was not processed as a new PayPal return, recovery is still scheduled
     * when it was armed earlier or the view model reports a pending PayPal payment.
     */
    override fun onResume() {
        super.onResume()
        val intent = getIntent()
        if (!processPayPalReturnIntent(intent) && (isPayPalRecoveryArmed || mViewModel.pendingPayPalRecoveryDelayMillis() != null)) {
            schedulePendingPayPalRecovery()
        }
    }

    /**
     * Recovery runs only while the activity is in the foreground, and onResume reschedules it.
     */
    override fun onPause() {
        stopPendingPayPalRecovery()
        super.onPause()
    }

    /**
     * Persists the recovery flag, the handled return URI and the PayPal client state. initView
     * reads all three back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_IS_PAYPAL_RECOVERY_ARMED, isPayPalRecoveryArmed)
        outState.putString(KEY_HANDLED_PAYPAL_RETURN_URI, handledPayPalReturnUri)
        outState.putString(
            KEY_PAYPAL_CLIENT_INSTANCE_STATE,
            payManager.savePayPalInstanceState()
        )
        super.onSaveInstanceState(outState)
    }

    /** 统一处理请求结果：加载中显示Loading，失败提示错误，成功回调数据 */
    private fun <T> handleUiResult(
        result: UiResult<T>,
        loadingMsg: String,
        errorDefaultMsg: String,
        onSuccess: (T) -> Unit
    ) {
        if (result is UiResult.Loading) {
            showLoading(loadingMsg)
        }
        if (result is UiResult.Error) {
            result.code
            val msg = result.msg
            dismissLoading()
            showToast(msg ?: errorDefaultMsg)
        }
        if (result is UiResult.Success) {
            val data = result.data
            dismissLoading()
            onSuccess(data as T)
        }
    }

    /** 监听支付流程中的各项状态 */
    private fun observePaymentFlows() {
        // 监听下单状态
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { collectCreateOrderResult() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { collectSubmitPaymentResult() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { PaymentCommandObserver(this@GoodsDetailActivity).observe() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { collectPayVerifyResult() }
        }

        // LiveEventBus observers
        LiveEventBus.get("WECHAT_PAY_RESULT_BUS", Int::class.java)
            .observe(this) { integer ->
                val payStatus = when (integer) {
                    0 -> PayStatusEnum.PAID.status
                    -2 -> PayStatusEnum.CANCEL.status
                    else -> PayStatusEnum.PAY_ERROR.status
                }
                PaymentLogger.logStep(
                    "GoodsDetailActivity",
                    "Wechat Pay Result from Bus: errCode=$integer, payStatus=$payStatus"
                )
                showLoading(string(R.string.pay_verifying_payment))
                verifyPayment(payStatus, null)
            }
    }

    /**
     * Only intents that match the "paypaldetail" return route are passed to the PayPal manager.
     */
    private fun handlePayPalReturnIntent(returnIntent: Intent): Boolean {
        if (!isPayPalReturnIntent(returnIntent)) return false
        return payManager.handleIntent(returnIntent)
    }

    private fun isPayPalCancelReturnIntent(returnIntent: Intent): Boolean =
        PayPalReturnRouteResolver.isCancelIntent(returnIntent)

    private fun isPayPalReturnIntent(returnIntent: Intent): Boolean =
        PayPalReturnRouteResolver.matchesIntent(returnIntent, "paypaldetail")

    /**
     * Returns true only when a new PayPal return was consumed. A non-matching intent, or a repeat
     * of the last handled data string, returns false. Note that a null data string never matches
     * as a duplicate.
     */
    private fun processPayPalReturnIntent(intent: Intent): Boolean {
        if (!isPayPalReturnIntent(intent)) return false
        val uriString = intent.dataString
        if (uriString != null && uriString == handledPayPalReturnUri) {
            PaymentLogger.logStep("ACTIVITY_RETURN_DUPLICATE", "activity=GoodsDetailActivity")
            return false
        }
        // Recorded before handling, so a failing handler still marks this URI as seen.
        handledPayPalReturnUri = uriString
        PaymentLogger.logStep(
            "ACTIVITY_RETURN_PROCESS",
            "activity=GoodsDetailActivity, ${PaymentLogger.describeIntent(intent)}"
        )
        // The SDK is tried first, then the cancel route as a fallback. Anything else arms recovery
        // so the pending payment can be queried later.
        return when {
            handlePayPalReturnIntent(intent) -> {
                PaymentLogger.logStep("ACTIVITY_RETURN_HANDLED", "activity=GoodsDetailActivity, handler=PayPalSDK")
                true
            }
            isPayPalCancelReturnIntent(intent) -> {
                PaymentLogger.logStep("ACTIVITY_RETURN_CANCEL", "activity=GoodsDetailActivity, handler=fallback")
                isPayPalRecoveryArmed = false
                mViewModel.cancelPendingPayPalPayment()
                stopPendingPayPalRecovery()
                dismissLoading()
                showToast(string(R.string.order_cancel))
                true
            }
            else -> {
                isPayPalRecoveryArmed = true
                PaymentLogger.logStep("ACTIVITY_RETURN_RECOVERY", "activity=GoodsDetailActivity, reason=sdk_not_handled")
                schedulePendingPayPalRecovery()
                true
            }
        }
    }

    /**
     * Replaces any running recovery job. A null delay from the view model means nothing is
     * pending, so recovery is disarmed and cleaned up instead of started.
     */
    private fun schedulePendingPayPalRecovery() {
        pendingPayPalRecoveryJob?.cancel()
        pendingPayPalRecoveryJob = null
        val delayMs = mViewModel.pendingPayPalRecoveryDelayMillis()
        if (delayMs == null) {
            isPayPalRecoveryArmed = false
            stopPendingPayPalRecovery()
            return
        }
        isPayPalRecoveryArmed = true
        isPendingPayPalRecoveryLoading = true
        showLoading(string(R.string.pay_verifying_payment))
        // Because the body is inside repeatOnLifecycle, the delay and the recovery attempt run
        // again after each restart while the job is alive. A delay of 0 skips waiting, so 1500
        // waits 1.5 s. If recoverPendingPayPalPayment returns false, the job stops itself.
        pendingPayPalRecoveryJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (delayMs > 0L) {
                    PaymentLogger.logStep("GoodsDetailActivity", "preparePayPalRecovery delay=${delayMs}ms")
                    delay(delayMs)
                }
                if (!mViewModel.recoverPendingPayPalPayment()) stopPendingPayPalRecovery()
            }
        }
    }

    /**
     * The loader is dismissed only if recovery showed it, which leaves loaders owned by other
     * flows untouched.
     */
    internal fun stopPendingPayPalRecovery() {
        pendingPayPalRecoveryJob?.cancel()
        pendingPayPalRecoveryJob = null
        if (isPendingPayPalRecoveryLoading) {
            isPendingPayPalRecoveryLoading = false
            dismissLoading()
        }
    }
    /** 显示商品详情 */
    @SuppressLint("SetTextI18n")
    private fun showGoodsDetail(dataBean: GoodsDetailBean.DataBean) {
        // Uses only the first price, formatted as "<price> <currencyCode>", for example "9.99
        // USD". With no prices the text is empty.
        val price = dataBean.prices?.firstOrNull()?.let { "${it.price} ${it.currencyCode}" } ?: ""
        mBinding.brandImage.setBackgroundResource(
            CommonManager.getBrandIcon(dataBean.tag ?: dataBean.name ?: "")
        )
        mBinding.goodsBrand.text = dataBean.name ?: ""
        mBinding.goodsPrices.text = price
        mBinding.goodsDesc.text = HtmlCompat.fromHtml(
            dataBean.briefDescription?.convertToHtml() ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        val restCount = dataBean.restVehicleCount ?: 0
        // A positive remaining count strikes through the price and appends the count to the
        // free-count tip. Otherwise the strike-through flag is cleared and the tip is hidden,
        // since the TextView keeps its paint flags between calls.
        if (restCount > 0) {
            mBinding.goodsPrices.paintFlags =
                mBinding.goodsPrices.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            mBinding.freeCountTips.isVisible = true
            mBinding.freeCountTips.text =
                getString(R.string.str_free_count_tips) + restCount
        } else {
            mBinding.goodsPrices.paintFlags =
                mBinding.goodsPrices.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            mBinding.freeCountTips.isVisible = false
        }
        // A null purchase status is looked up as -1.
        val currentStatus = PayStatusEnum.getByStatus(dataBean.purchaseStatus ?: -1)

        if (currentStatus == PayStatusEnum.PAID) {
            mBinding.statusButton.text = string(
                if (mEnableOtgInstall) R.string.install else R.string.duplication_of_purchase
            )
            mBinding.statusButton.isEnabled = mEnableOtgInstall
        } else {
            mBinding.statusButton.text = string(R.string.buy_now)
            mBinding.statusButton.isEnabled = true
        }
        // Stored on the button for initClick, which compares it with PAID.
        mBinding.statusButton.tag = currentStatus
    }

    /** 显示支付结果对话框 */
    private fun showPaymentResultDialog(
        isSuccess: Boolean,
        onConfirm: (() -> Unit)? = null
    ) {
        // The first element becomes the dialog title. The second is built but never shown, because
        // the message is set to null.
        val type = if (isSuccess) {
            Pair(
                string(R.string.order_pay_success),
                string(R.string.pay_purchase_success_msg)
            )
        } else {
            Pair(
                string(R.string.order_pay_faile),
                string(R.string.pay_purchase_failed_msg)
            )
        }
        val icon = if (isSuccess) R.drawable.ic_status_success else R.drawable.ic_status_fail
        MessageDialog.Builder(this@GoodsDetailActivity)
            .setTitle(type.first)
            .setImgTip(icon)
            .setMessage(null)
            .setonConfirmListener {
                it?.dismiss()
                onConfirm?.invoke()
            }
            .setCancel(null)
            .create()
            .show()
    }

    /**
     * The status is not used, and the page is simply closed.
     */
    internal fun navigateToResult(payStatus: Int) {
        finish()
    }

    /**
     * Verification uses only the view model's current order number. When there is none, the loader
     * is dismissed and an "order number lost" toast is shown instead of calling the server.
     */
    internal fun verifyPayment(payState: Int, thirdPartyData: String? = null) {
        val buyingMode = mViewModel.currentBuyingMode ?: BuyingModeEnum.Unknown
        val orderNumber = mViewModel.currentOrderNumber.value
        if (!orderNumber.isNullOrEmpty()) {
            // 校验结果
            mViewModel.verifyPayment(
                orderNumber = orderNumber,
                deviceSn = mDeviceSn,
                system = mSystem,
                buyingMode = buyingMode,
                thirdPartyData = thirdPartyData,
                payState = payState
            )
        } else {
            dismissLoading()
            showToast(string(R.string.pay_order_number_lost))
        }
    }

}

/*
 * Shows the user's orders as a paged, pull-to-refresh list and starts, re-verifies or resumes
 * payment for a tapped order. Paging goes through refreshData or the load-more listener into the
 * view model, and the package-level observers hand results back through handleData, handleError
 * and finishRefreshLoadMore. For payment, onPay chooses a path from the order's buying mode,
 * currency, language, price and pay status. It stores the order context in the view model and in
 * the device fields, then submits or verifies. Results arrive from the WeChat event bus, PayPal
 * return intents or a delayed recovery job, and all of them end in verifyPayment and the
 * finalPayStatus observer. PayPal return state is saved and restored across recreation so a return
 * URI is handled only once.
 */
package com.telmeno.telmeno.ui.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivityOrderListBinding
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.goods.OrderInfoResponseBean
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.telmeno.model.goods.enums.CurrencyEnum
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity
import com.telmeno.telmeno.ui.order.adapter.OrderListAdapter
import com.telmeno.telmeno.ui.order.pay.PayManager
import com.telmeno.telmeno.ui.order.pay.PayPalReturnRouteResolver
import com.telmeno.telmeno.ui.order.pay.PaymentLogger
import com.telmeno.telmeno.ui.order.viewmodel.GoodsViewModel
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarOtgVehicleModelActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.string
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderListActivity : BaseMvvmActivity<ActivityOrderListBinding, GoodsViewModel>() {
    internal val mAdapter: OrderListAdapter by lazy { OrderListAdapter() }
    /**
     * Zero-based page index; handleError steps it back when a load-more request fails.
     */
    private var mCurrentPage = 0
    /**
     * Also the last-page test: a page with fewer than 20 rows means there is no more data.
     */
    private val mPageSize = 20
    internal val loadPage by loadSirDelegate()
    /**
     * Set true by refreshData and false by load-more, marking whether the outstanding request is a
     * reload or an append.
     */
    internal var isRefreshing = true

    // 记录当前的支付凭证信息
    private var currentPaymentDeviceSn = ""
    /**
     * Both fields are filled in onPay and read later by verifyPayment, because the WeChat bus
     * value and the PayPal recovery job carry no device information of their own.
     */
    private var currentPaymentSystem = ""
    internal val payManager by lazy { PayManagerProvider() }
    /**
     * True while a PayPal return the SDK did not handle is still waiting for a delayed
     * re-verification; it survives recreation through the saved bundle.
     */
    internal var isPayPalRecoveryArmed = false
    /**
     * The last PayPal return URI that was processed, so the same intent is not handled twice when
     * onResume reads it again.
     */
    internal var handledPayPalReturnUri: String? = null
    private var pendingPayPalRecoveryJob: Job? = null
    /**
     * Records whether the recovery job showed the loading dialog, so stopPendingPayPalRecovery
     * dismisses only loading that it opened itself.
     */
    private var isPendingPayPalRecoveryLoading = false

    override fun initView(savedInstanceState: Bundle?) {
        // On a fresh start the bundle is null, so the flag becomes false and the handled URI stays
        // null.
        isPayPalRecoveryArmed = savedInstanceState?.getBoolean(KEY_IS_PAYPAL_RECOVERY_ARMED) == true
        handledPayPalReturnUri = savedInstanceState?.getString(KEY_HANDLED_PAYPAL_RETURN_URI)
        // PayPal client state is restored before any return intent can reach payManager in
        // onNewIntent or onResume.
        payManager.restorePayPalInstanceState(
            context = this,
            instanceState = savedInstanceState?.getString(KEY_PAYPAL_CLIENT_INSTANCE_STATE)
        )
        mBinding.titleBar.setMiddleText(string(R.string.my_order))

        val refreshLayout = mBinding.refreshLayout
        // The retry action on the load-state page reloads from the first page.
        loadPage.registerAttachLayout(refreshLayout) {
            refreshData()
        }

        mBinding.rvOrderList.apply {
            layoutManager = LinearLayoutManager(this@OrderListActivity)
            adapter = mAdapter
        }

        refreshLayout.setOnRefreshListener { refreshLayout ->
            refreshData()
        }

        // The page is advanced before the request; a failure undoes the step in handleError.
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            mCurrentPage++
            isRefreshing = false
            mViewModel.getOrderList(mCurrentPage, mPageSize)
        }
    }

    override fun initData() {
        // The full-page loading state stays until handleData replaces it with the empty or success
        // view.
        loadPage.showLoading()
        refreshData()
    }

    /**
     * 刷新数据 (用于初次加载或下拉刷新)
     */
    internal fun refreshData() {
        mCurrentPage = 0
        isRefreshing = true
        mViewModel.getOrderList(mCurrentPage, mPageSize)
    }

    override fun initObservers() {
        // Each collector runs in its own coroutine because collecting suspends; repeatOnLifecycle
        // cancels it on STOPPED and starts it again on STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { OrderListResultObserver(this@OrderListActivity).observe() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { DeleteOrderObserver(this@OrderListActivity).observe() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { SubmitPaymentObserver(this@OrderListActivity).observe() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { observeClientPayCommand() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { observePayVerifyResult() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { OtgStateObserver(this@OrderListActivity).observe() }
        }

        // The bus value goes to the server for verification even on cancel or error. For example,
        // -2 maps to the CANCEL status and is passed to verifyPayment.
        LiveEventBus.get("WECHAT_PAY_RESULT_BUS", Int::class.java).observe(this) {
            // errCode: 0 成功, -2 用户取消, 其他为错误
            val errCode = it
            val state = when (errCode) {
                0 -> PayStatusEnum.PAID.status // 成功
                -2 -> PayStatusEnum.CANCEL.status // 用户取消
                else -> PayStatusEnum.PAY_ERROR.status // 错误
            }
            showLoading(R.string.pay_verifying_payment)
            verifyPayment(state)
        }

        // This is the end point of every payment path; null values are ignored.
        mViewModel.finalPayStatus.observe(this) { status ->
            if (status != null) {
                // Disarming and stopping the recovery job first keeps a queued delayed
                // verification from firing after the result is already known.
                isPayPalRecoveryArmed = false
                stopPendingPayPalRecovery()
                dismissLoading()
                if (status == PayStatusEnum.PAID.status) {
                    // 支付成功 -> 绿色成功弹窗
                    showPaymentResultDialog(true) {
                        // 点击确定后刷新列表
                        refreshData()
                    }
                } else if (status == PayStatusEnum.CANCEL.status) {
                    // A cancel refreshes at once, while success and failure refresh only after the
                    // dialog is confirmed.
                    showToast(string(R.string.order_cancel))
                    // 取消后刷新一下列表即可
                    refreshData()
                } else {
                    // 支付失败或验证失败 -> 红色失败弹窗
                    showPaymentResultDialog(false) {
                        // 点击确定后刷新列表
                        refreshData()
                    }
                }
            }
        }
    }

    override fun initClick() {
        mAdapter.onOrderOperateListener = (object : OrderListAdapter.OnOrderOperateListener {
            override fun onDelete(item: OrderInfoResponseBean.OrderItem) {
                // 弹窗：是否删除订单
                MessageDialog.Builder(this@OrderListActivity)
                    .setTitle(string(R.string.alert_tips))
                    .setMessage(string(R.string.report_delete_confirm))
                    .setConfirm(string(R.string.ok))
                    .setCancel(string(R.string.cancel))
                    .setonConfirmListener(DeleteConfirmAction(item, this@OrderListActivity))
                    .create().show()
            }

            override fun onPay(item: OrderInfoResponseBean.OrderItem, position: Int) {
                // 当前页面参数
                val orderGoodInfo = item.goods
                // An order with no goods cannot be paid and only shows the wrong-receipt toast.
                if (!orderGoodInfo.isNullOrEmpty()) {
                    // Missing fields become "" or -1, and -1 marks an absent buying mode or pay
                    // status.
                    val orderNumber = item.orderNumber ?: ""
                    val _buyingMode = (item.buyingMode ?: -1)
                    val _payStatus = (item.payStatus ?: -1)
                    val deviceSn = item.sn ?: ""
                    val deviceSystem = item.system ?: ""
                    val currency = item.currency ?: ""
                    val buyingMode = BuyingModeEnum.getByStatus(_buyingMode)
                    val payStatus = _payStatus

                    // The device context is recorded before any early return, so it always belongs
                    // to the last tapped order.
                    currentPaymentDeviceSn = deviceSn
                    currentPaymentSystem = deviceSystem

                    // 微信扫码支付的订单，提示去 PC 端查看
                    if (buyingMode == BuyingModeEnum.WECHAT_QR_CODE) {
                        showToast(string(R.string.D7000_pc_wechat_tip))
                        return
                    }

                    //  IOS订单
                    if (buyingMode == BuyingModeEnum.IOS) {
                        showToast(string(R.string.order_in_app_purchases_not_supported))
                        return
                    }

                    val isChinese = this@OrderListActivity.isChineseLanguage()

                    val isOrderPriceIsRMB = CurrencyEnum.getByCode(currency) == CurrencyEnum.CNY

                    // 1.判断订单币种与当前语言环境是否一致 (购买方式值不大于 1 且已知时不判断)
                    if (!(_buyingMode <= 1 && _buyingMode != -1)) {
                        if ((isOrderPriceIsRMB && !isChinese)
                            || (!isOrderPriceIsRMB && isChinese)
                        ) {
                            showToast(string(R.string.D7000_switch_language_to_pay))
                            return
                        }
                    }

                    var finalBuyingMode = _buyingMode

                    // 2.检查是否免费
                    val totalAmout = (orderGoodInfo.firstOrNull()?.price ?: 0.0f)
                    if (totalAmout <= 0) {
                        finalBuyingMode = BuyingModeEnum.Free.status
                    }

                    // 3.未知购买方式，跳转到商品详情页
                    if (finalBuyingMode == BuyingModeEnum.Unknown.status) {
                        val goodsInfo = orderGoodInfo.firstOrNull()
                        val carId = goodsInfo?.id ?: -1L
                        GoodsDetailActivity.toGoodsDetailPage(
                            this@OrderListActivity,
                            carId,
                            deviceSystem,
                            deviceSn,
                            orderNumber
                        )
                        return
                    }

                    // 4.待支付状态处理
                    // 4.1 若 订单列表 展示待支付 走待支付校验逻辑
                    if (payStatus == PayStatusEnum.UNPAID_VERIFICATION.status || payStatus == PayStatusEnum.UNKNOW.status) {
                        // 待支付需要验证支付
                        mViewModel.currentBuyingMode = BuyingModeEnum.getByStatus(finalBuyingMode)
                        mViewModel.currentOrderNumber.value = orderNumber
                        showLoading(R.string.pay_verifying_payment)
                        mViewModel.verifyPayment(
                            orderNumber = orderNumber,
                            deviceSn = deviceSn,
                            system = deviceSystem,
                            buyingMode = mViewModel.currentBuyingMode!!,
                            thirdPartyData = null,
                            payState = PayStatusEnum.PAID.status
                        )
                        return
                    }
                    // 4.2 其他状态 走提交支付逻辑
                    // 设置 VM 上下文
                    mViewModel.currentBuyingMode = BuyingModeEnum.getByStatus(finalBuyingMode)
                    mViewModel.currentOrderNumber.value = orderNumber

                    // 启动支付提交流程
                    showLoading(R.string.pay_submitting_payment)
                    // The return host matches the one isPayPalReturnIntent checks, so the PayPal
                    // return routes back to this activity.
                    mViewModel.submitPayment(
                        orderNumber = orderNumber,
                        deviceSn = deviceSn,
                        system = deviceSystem,
                        buyingMode = mViewModel.currentBuyingMode!!,
                        returnUrlHost = "paypalpay.list"
                    )
                } else {
                    showToast(string(R.string.order_wrong_receipt))
                }
            }

            override fun onViewModel(item: OrderInfoResponseBean.OrderItem, isOtg: Boolean) {
                // Orders not on platform 1 open the model download page. Platform 1 orders open
                // the OTG model page only when isOtg is set, the session is ready and the order's
                // non-blank sn equals the connected device's; otherwise nothing happens.
                if (item.softwarePlatform != 1) {
                    val firstGood = item.goods?.firstOrNull()
                    // The car name prefers the goods tag, then its name, then "".
                    val carName = firstGood?.tag ?: firstGood?.name ?: ""
                    val simpleCarModelBean =
                        DownloadRuntimeParam.simpleCarModelDownload(
                            item.model ?: "",
                            carName,
                            language = SdkInfoKtx.appHttpLanguage,
                            sourceVehicle = CommonManager.findDeviceNameType(item.model ?: ""),
                            deviceSn = item.sn ?: ""
                        )

                    DownloadDetailsActivity.toDownloadDetailsPage(
                        context = this@OrderListActivity,
                        downloadRuntimeParam = simpleCarModelBean
                    )
                } else {
                    if (isOtg) {
                        if (OtgSessionManager.isReady()
                            && !item.sn.isNullOrBlank()
                            && item.sn == OtgSessionManager.getCurrentDeviceInfo()?.deviceSn
                        ) {
                            SpecialCarOtgVehicleModelActivity.toPage(this@OrderListActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Ends both the refresh indicator and the load-more indicator, whichever one is active.
     */
    internal fun finishRefreshLoadMore() {
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }

    /**
     * A reload of 12 rows replaces the list and sets no-more-data. An append of 20 keeps load-more
     * enabled, while an append of 7 ends it.
     */
    internal fun handleData(isRefresh: Boolean, list: List<OrderInfoResponseBean.OrderItem>) {
        if (isRefresh) {
            mAdapter.submitList(list)
            if (list.isEmpty()) loadPage.showEmpty() else loadPage.showSuccess()
            mBinding.refreshLayout.setNoMoreData(list.size < this@OrderListActivity.mPageSize)
        } else {
            mAdapter.addAll(list)
            if (list.size < this@OrderListActivity.mPageSize)
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * A failed reload with nothing shown gives the full error page; otherwise the list stays and a
     * toast appears.
     */
    internal fun handleError(isRefresh: Boolean, msg: String?) {
        if (isRefresh) {
            if (mAdapter.itemCount == 0) loadPage.showError() else this@OrderListActivity.showToast(
                msg ?: string(R.string.request_failed)
            )
        } else {
            // Steps back so the next swipe asks for the same page again. For example, page 2
            // fails, the index goes to 1, and the next load-more requests 2.
            if (mCurrentPage > 0) mCurrentPage--
            this@OrderListActivity.showToast(msg ?: string(R.string.request_failed))
        }
    }

    private fun handlePayPalReturnIntent(returnIntent: Intent): Boolean {
        if (!isPayPalReturnIntent(returnIntent)) return false
        // Only intents on this activity's return route reach payManager; its result says whether
        // the SDK consumed the intent.
        return payManager.handleIntent(returnIntent)
    }

    private fun isPayPalCancelReturnIntent(returnIntent: Intent): Boolean {
        return PayPalReturnRouteResolver.isCancelIntent(returnIntent)
    }

    private fun isPayPalReturnIntent(returnIntent: Intent): Boolean {
        return PayPalReturnRouteResolver.matchesIntent(returnIntent, "paypalpay.list")
    }

    /**
     * Returns true when a PayPal return was consumed. The order is: route check, duplicate check,
     * record the URI, SDK handling, cancel fallback, and finally arming the delayed recovery.
     */
    private fun processPayPalReturnIntent(returnIntent: Intent): Boolean {
        if (!isPayPalReturnIntent(returnIntent)) return false
        val currentUri = returnIntent.dataString
        // A null dataString is never treated as a duplicate.
        if (currentUri != null && currentUri == handledPayPalReturnUri) {
            PaymentLogger.logStep("ACTIVITY_RETURN_DUPLICATE", "activity=OrderListActivity")
            return false
        }
        // The URI is recorded before handling, so a later onResume with the same intent stops at
        // the duplicate check.
        handledPayPalReturnUri = currentUri
        PaymentLogger.logStep(
            "ACTIVITY_RETURN_PROCESS",
            "activity=OrderListActivity, ${PaymentLogger.describeIntent(returnIntent)}"
        )
        if (handlePayPalReturnIntent(returnIntent)) {
            PaymentLogger.logStep("ACTIVITY_RETURN_HANDLED", "activity=OrderListActivity, handler=PayPalSDK")
            return true
        }
        // A cancel return the SDK did not consume clears the pending PayPal payment in the view
        // model and ends the wait without calling the server.
        if (isPayPalCancelReturnIntent(returnIntent)) {
            PaymentLogger.logStep("ACTIVITY_RETURN_CANCEL", "activity=OrderListActivity, handler=fallback")
            isPayPalRecoveryArmed = false
            mViewModel.cancelPendingPayPalPayment()
            stopPendingPayPalRecovery()
            dismissLoading()
            showToast(string(R.string.order_cancel))
            return true
        }

        // An unrecognised return is treated as possibly paid and checked again after the view
        // model's delay.
        isPayPalRecoveryArmed = true
        PaymentLogger.logStep("ACTIVITY_RETURN_RECOVERY", "activity=OrderListActivity, reason=sdk_not_handled")
        schedulePendingPayPalRecovery()
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent lets onResume see this intent. When the activity is not yet resumed,
        // processing is left to onResume so it does not run twice.
        setIntent(intent)
        PaymentLogger.logStep("ACTIVITY_NEW_INTENT", "activity=OrderListActivity, ${PaymentLogger.describeIntent(intent)}")
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        processPayPalReturnIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val currentIntent = intent
        val consumed = processPayPalReturnIntent(currentIntent)
        // onPause cancels the recovery job, so returning to the page restarts it while recovery is
        // armed or the view model still reports a pending delay.
        if (!consumed && (isPayPalRecoveryArmed || mViewModel.pendingPayPalRecoveryDelayMillis() != null)) {
            schedulePendingPayPalRecovery()
        }
    }

    /**
     * Cancelling here keeps a delayed verification from firing while the page is hidden; onResume
     * schedules it again.
     */
    override fun onPause() {
        // 离开当前页时停止等待 PayPal 支付恢复的任务
        stopPendingPayPalRecovery()
        super.onPause()
    }

    /** 保存与 PayPal 支付恢复相关的页面状态 */
    override fun onSaveInstanceState(outState: Bundle) {
        // The three keys let initView restore the recovery flag, the handled URI and the PayPal
        // client state after recreation.
        outState.putBoolean(KEY_IS_PAYPAL_RECOVERY_ARMED, isPayPalRecoveryArmed)
        outState.putString(KEY_HANDLED_PAYPAL_RETURN_URI, handledPayPalReturnUri)
        outState.putString(KEY_PAYPAL_CLIENT_INSTANCE_STATE, payManager.savePayPalInstanceState())
        super.onSaveInstanceState(outState)
    }

    /**
     * Any earlier job is cancelled first so only one delayed verification is pending. A null delay
     * means nothing is pending, so recovery is disarmed. For example, a delay of 3000 waits three
     * seconds and then verifies with a claimed PAID state.
     */
    private fun schedulePendingPayPalRecovery() {
        pendingPayPalRecoveryJob?.cancel()
        pendingPayPalRecoveryJob = null
        val pendingPayPalRecoveryDelayMillis = mViewModel.pendingPayPalRecoveryDelayMillis()
        if (pendingPayPalRecoveryDelayMillis == null) {
            isPayPalRecoveryArmed = false
            stopPendingPayPalRecovery()
            return
        }
        isPayPalRecoveryArmed = true
        isPendingPayPalRecoveryLoading = true
        showLoading(R.string.pay_verifying_payment)
        // The job runs in lifecycleScope, so it ends with the activity as well as through
        // stopPendingPayPalRecovery.
        pendingPayPalRecoveryJob = lifecycleScope.launch {
            // 等待后重新校验支付结果
            delay(pendingPayPalRecoveryDelayMillis)
            verifyPayment(PayStatusEnum.PAID.status)
        }
    }

    /**
     * Safe to call repeatedly: with no job and no loading owned by recovery, it does nothing.
     */
    internal fun stopPendingPayPalRecovery() {
        pendingPayPalRecoveryJob?.cancel()
        pendingPayPalRecoveryJob = null
        if (isPendingPayPalRecoveryLoading) {
            isPendingPayPalRecoveryLoading = false
            dismissLoading()
        }
    }

    /**
     * 验证支付结果管理
     * @param payState 本地支付操作结果 (PayStatusEnum 的状态值)
     * @param thirdPartyData 第三方传递回来的额外数据，透传给接口
     */
    internal fun verifyPayment(payState: Int, thirdPartyData: String? = null) {
        // The buying mode falls back to Unknown. The order number must still be in the view model,
        // or the user gets the order-lost toast and nothing is sent.
        val buyingMode = mViewModel.currentBuyingMode ?: BuyingModeEnum.Unknown
        val orderNumber =
            mViewModel.currentOrderNumber.value
        if (orderNumber.isNullOrEmpty()) {
            dismissLoading()
            showToast(R.string.pay_order_number_lost)
            return
        }

        mViewModel.verifyPayment(
            orderNumber = orderNumber,
            deviceSn = currentPaymentDeviceSn,
            system = currentPaymentSystem,
            buyingMode = buyingMode,
            thirdPartyData = thirdPartyData, // 透传他们的数据
            payState = payState
        )
    }

    /**
     * Picks the title, message and icon from isSuccess; confirming runs onConfirm when one is
     * given.
     */
    internal fun showPaymentResultDialog(isSuccess: Boolean, onConfirm: (() -> Unit)? = null) {
        val title = string(
            if (isSuccess) R.string.order_pay_success else R.string.order_pay_faile
        )
        val message = if (isSuccess) {
            string(R.string.pay_purchase_success_msg)
        } else {
            string(R.string.pay_purchase_failed_msg)
        }
        val iconRes = if (isSuccess) R.drawable.ic_status_success else R.drawable.ic_status_fail
        MessageDialog.Builder(this@OrderListActivity)
            .setTitle(title)
            .setImgTip(iconRes)
            .setMessage(message)
            .setonConfirmListener { onConfirm?.invoke() }
            .setCancel(null)
            .create().show()
    }

    /**
     * Bundle keys for the PayPal recovery state saved in onSaveInstanceState.
     */
    companion object {
        private const val KEY_IS_PAYPAL_RECOVERY_ARMED = "isPayPalRecoveryArmed"
        private const val KEY_HANDLED_PAYPAL_RETURN_URI = "handledPayPalReturnUri"
        private const val KEY_PAYPAL_CLIENT_INSTANCE_STATE = "payPalClientInstanceState"
        /**
         * Starts the list with no extras; the first page is loaded in initData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderListActivity::class.java))
        }
    }
}

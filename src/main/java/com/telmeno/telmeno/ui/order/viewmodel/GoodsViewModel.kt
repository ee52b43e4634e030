/*
 * Runs the purchase flow for one goods item: loading its detail, creating an order (CMD304),
 * asking the server for payment parameters (CMD305), handing a client pay command to the view, and
 * verifying the outcome with the server (CMD306). startPurchase either reuses an existing order
 * number or calls generateOrder, whose success calls submitPayment, whose success calls
 * handlePaymentResult to emit a WeChat, PayPal or free-completion command. For PayPal, a
 * pending-payment record is saved before the command goes out, so verifyPendingPayPalPayment or
 * recoverPendingPayPalPayment can later restore the order and call verifyPayment. verifyPayment
 * keeps per-order state in verifyingOrderNumbers, lastVerificationAttempts and awaitingUiPayStates
 * to skip duplicate requests, and reports the merged result through finalPayStatus. Order list and
 * order deletion requests stand apart and only forward their results to their flows.
 */
package com.telmeno.telmeno.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.goods.CreateOrderBean
import com.telmeno.telmeno.model.goods.CreateOrderRequestBean
import com.telmeno.telmeno.model.goods.GoodsDetailBean
import com.telmeno.telmeno.model.goods.GoodsPayBean
import com.telmeno.telmeno.model.goods.OrderInfoResponseBean
import com.telmeno.telmeno.model.goods.PaymentInfo
import com.telmeno.telmeno.model.goods.WechatPayInfo
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum
import com.telmeno.telmeno.ui.order.pay.ClientPayCommand
import com.telmeno.telmeno.ui.order.pay.PayPalBackendContract
import com.telmeno.telmeno.ui.order.pay.PayPalOrderIdValidator
import com.telmeno.telmeno.ui.order.pay.PayPalRuntimeConfigProvider
import com.telmeno.telmeno.ui.order.pay.PaymentLogger
import com.telmeno.telmeno.ui.order.pay.PendingPayPalPayment
import com.telmeno.telmeno.ui.order.pay.PendingPayPalPaymentRecoveryPolicy
import com.telmeno.telmeno.ui.order.pay.PendingPayPalPaymentStore
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.response.BaseResponse
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.getStringFromResource
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

class GoodsViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "GoodsViewModel"
        /**
         * Shared Gson instance, used only by parseWechatPayInfo to read the JSON half of the
         * WeChat payload.
         */
        private val gson = Gson()
    }
    /**
     * Created on first use, so the repository is built only when the first request runs.
     */
    private val mOrderRepository by lazy { OrderRepository() }
    /**
     * Written only by getGoodsDetail: the response data on success, null on failure.
     */
    private val _goodsDetail = MutableLiveData<GoodsDetailBean.DataBean?>()
    val goodsDetail: LiveData<GoodsDetailBean.DataBean?> = _goodsDetail

    /** 当前选择的购买模式 */
    var currentBuyingMode: BuyingModeEnum ? = null

    /**
     * Order being paid. It is set when an order is created, reused or restored from a pending
     * PayPal record, cleared on CMD304 failure and by resetPaymentStates, and used as a fallback
     * by cancelPendingPayPalPayment.
     */
    private val _currentOrderNumber = MutableStateFlow<String?>(null)
   var currentOrderNumber: MutableStateFlow<String?> = _currentOrderNumber

    /**
     * 最终支付状态，验证完成后通知 UI。
     */
    private val _finalPayStatus = MutableLiveData<Int?>()
    /**
     * Posted by verifyPayment and by the free-goods branch of handlePaymentResult. It is reset to
     * null by resetPaymentStates when a new purchase starts.
     */
    val finalPayStatus: LiveData<Int?> = _finalPayStatus
    /**
     * Order numbers with a CMD306 request in flight. An order is added before the request launches
     * and removed when the success callback ends, in the error callback, or by
     * cancelPendingPayPalPayment. While it is present, verifyPayment for that order returns false.
     */
    private val verifyingOrderNumbers = mutableSetOf<String>()
    /**
     * Start time of the latest CMD306 attempt per order. Only recovery calls read it, through
     * canRetry, to space out retries.
     */
    private val lastVerificationAttempts = mutableMapOf<String, Long>()
    /**
     * Client pay state of user-driven verifications that arrived while a CMD306 for the same
     * order was already running; the running request reports its outcome to the UI.
     */
    private val awaitingUiPayStates = mutableMapOf<String, Int>()
    /**
     * These flows use the default MutableSharedFlow settings, with no replay and no buffer. A
     * result emitted while no view is collecting is dropped and not delivered later.
     */
    private val _orderListResult = MutableSharedFlow<UiResult<OrderInfoResponseBean>>()
    val orderListResult = _orderListResult.asSharedFlow()

    private val _createOrderResult = MutableSharedFlow<UiResult<CreateOrderBean>>()
    val createOrderResult = _createOrderResult.asSharedFlow()

    private val _submitPaymentResult = MutableSharedFlow<UiResult<GoodsPayBean>>()
    val submitPaymentResult = _submitPaymentResult.asSharedFlow()

    // 客户端支付指令，由 View 收集并执行。
    private val _clientPayCommand = MutableSharedFlow<ClientPayCommand>()
    /**
     * The view collects this and runs the matching client SDK step. Emitting suspends until the
     * current collectors have taken the command.
     */
    val clientPayCommand = _clientPayCommand.asSharedFlow()

    private val _payVerifyResult = MutableSharedFlow<UiResult<GoodsPayBean>>()
    val payVerifyResult = _payVerifyResult.asSharedFlow()

    private val _deleteOrderResult = MutableSharedFlow<UiResult<BaseResponse<Any>>>()
    val deleteOrderResult = _deleteOrderResult.asSharedFlow()

    fun getGoodsDetail(
        goodsId: Long,
        system: String,
        sn: String,
        language: String = SdkInfoKtx.appHttpLanguage
    ) {
        // A fresh throwaway flow is passed as the result target, so the outcome reaches the view
        // only through the goodsDetail LiveData.
        launchRequest(
            block = { mOrderRepository.getGoodsDetail(goodsId, system, sn, language) },
            result = MutableSharedFlow(),
            onSuccess = { response -> _goodsDetail.value = response?.data }, // 处理单个商品成功，更新 LiveData
            onError = { _, _ -> _goodsDetail.value = null } // 发生错误时清除商品详情
        )
    }

    /**
     * 生成订单的辅助方法。
     */
    private fun generateOrder(
        goodsDetail: GoodsDetailBean.DataBean,
        sn: String,
        system: String,
        buyingMode:BuyingModeEnum,
        returnUrlHost: String = "paypaldetail",
    ) {
        // Only the first price entry is used. With no prices, the price becomes 0f and the
        // currency becomes null.
        val priceInfo = goodsDetail.prices?.getOrNull(0)
        // Quantity is fixed at 1. A null tag or version shows up as the text "null" in the
        // specification, because string templates print null that way. Each two-backslash sequence
        // in the thumbnail path is replaced by a forward slash.
        val goodsList = CreateOrderRequestBean.GoodsBean(
            id = goodsDetail.id,
            name = goodsDetail.name,
            quantity = 1,
            price = priceInfo?.price ?: 0f,
            specification = "${goodsDetail.tag} ${goodsDetail.version}",
            thumbnail = goodsDetail.thumbnail?.replace("\\\\", "/")
        )
        // Account and token are read from AppInfoManager when this method is called, not when the
        // request runs.
        val orderRequestBean = CreateOrderRequestBean(
            account = AppInfoManager.loginUserAccount,
            token = AppInfoManager.loginToken,
            goods = listOf(goodsList),
            currency = priceInfo?.currencyCode,
            system = system,
            sn = sn
        )
        // Only masked forms of the account and serial number go into the payment log.
        PaymentLogger.logStep(
            "CMD304_REQUEST",
            "account=${PaymentLogger.maskAccount(orderRequestBean.account)}, " +
                "sn=${PaymentLogger.maskIdentifier(orderRequestBean.sn)}, " +
                "system=${orderRequestBean.system}, currency=${orderRequestBean.currency}, " +
                "goodsId=${goodsList.id}, quantity=${goodsList.quantity}, price=${goodsList.price}",
        )
        // On success the flow chains straight into CMD305. The order number is stored first, so
        // later steps and cancelPendingPayPalPayment can refer to it.
        launchRequest(
            block = { mOrderRepository.createGoodsOrder(orderRequestBean) },
            result = _createOrderResult,
            onSuccess = { createOrderBean ->
                val orderNumber = createOrderBean?.orderNumber
                if (orderNumber.isNullOrEmpty()) {
                    PaymentLogger.logError("CMD304_RESPONSE", "生成订单成功但未返回订单号")
                    // A success response with no order number is turned into a failure by throwing
                    // inside the success callback. submitPayment is then never reached.
                    throw Exception("Order number is empty")
                } else {
                    PaymentLogger.logStep(
                        "CMD304_RESPONSE",
                        "status=${createOrderBean.status}, orderNumber=$orderNumber",
                    )
                    _currentOrderNumber.value = orderNumber
                    // The same returnUrlHost is passed on, so the PayPal command and the pending
                    // record use the host the purchase started with.
                    submitPayment(orderNumber, sn, system, buyingMode, returnUrlHost)
                }
            },
            onError = { code, message ->
                PaymentLogger.logError("CMD304_ERROR", "code=$code, message=$message")
                PaymentLogger.finishFlow(
                    "CMD304_FAILED",
                    "code=$code, orderNumber=${_currentOrderNumber.value ?: "none"}",
                )
                _currentOrderNumber.value = null
            }
        )
    }

    /**
     * 处理支付结果的辅助方法。
     * 负责解析微信参数、发射支付指令或直接标记免费商品成功
     */
    private suspend fun handlePaymentResult(
        it: GoodsPayBean,
        orderNumber: String,
        sn: String,
        system: String,
        buyingMode:BuyingModeEnum,
        returnUrlHost: String = "paypaldetail"
    ) {
        // payStatus is used only by the free branch, and data carries the mode-specific payment
        // payload.
        val payStatus = it.payStatus
        val data = it.data
        // The logged data depends on the mode. PayPal logs the normalized order id or a
        // placeholder, WeChat logs only whether the payload is empty, and other modes log at most
        // the first 80 characters.
        PaymentLogger.logStep(
            "CMD305_RESPONSE",
            "status=${it.status}, payStatus=$payStatus, mode=${buyingMode.name}, " +
                "dataLength=${data?.length ?: 0}, data=${when (buyingMode) {
                    BuyingModeEnum.Paypal ->
                        PayPalOrderIdValidator.normalize(data) ?: "<invalid-order-id>"
                    BuyingModeEnum.Wechat ->
                        if (data.isNullOrEmpty()) "<empty>" else "<wechat-payload-redacted>"
                    else -> data?.take(80)
                }}",
        )
        // Each supported mode ends by emitting exactly one ClientPayCommand. Every failure and
        // every unsupported mode throws instead.
        when (buyingMode) {
            BuyingModeEnum.Wechat -> {
                // A null result covers both a missing separator and a JSON parse failure. Either
                // way it is reported with a localized error message.
                val wechatInfo = parseWechatPayInfo(data)
                if (wechatInfo != null) {
                    _clientPayCommand.emit(ClientPayCommand.Wechat(wechatInfo))
                } else {
                    PaymentLogger.logError("GoodsViewModel", "微信支付参数解析失败")
                    throw Exception(getStringFromResource(R.string.pay_wechat_param_error))
                }
            }
            BuyingModeEnum.Paypal -> {
                // The backend contract checks the response before its data is used. Any error is
                // logged, ends the logged flow, and throws an IllegalStateException whose
                // localized message is chosen by the kind of error.
                PayPalBackendContract.responseError(it.paymentFlow, data)?.let { error ->
                    val nativeFlowConfirmed =
                        it.paymentFlow == "paypal_android_sdk_v3"
                    PaymentLogger.logError(
                        "CMD305_CONTRACT_REJECTED",
                        "reason=$error, orderNumber=$orderNumber, " +
                            "nativeFlowConfirmed=$nativeFlowConfirmed",
                    )
                    PaymentLogger.finishFlow("CMD305_CONTRACT_REJECTED", "reason=$error")
                    throw IllegalStateException(
                        when (error) {
                            PayPalBackendContract.ResponseError.NATIVE_FLOW_NOT_CONFIRMED ->
                                getStringFromResource(R.string.pay_service_not_ready)
                            PayPalBackendContract.ResponseError.INVALID_ORDER_ID ->
                                getStringFromResource(R.string.pay_paypal_order_id_error)
                        }
                    )
                }
                PaymentLogger.logStep(
                    "CMD305_NATIVE_FLOW_CONFIRMED",
                    "paymentFlow=paypal_android_sdk_v3, " +
                        "orderNumber=$orderNumber",
                )
                // Normalizing again gives the id used from here on. A null result means the data
                // is not a usable PayPal order id, and describeInvalid supplies the failure
                // message.
                val paypalOrderId = PayPalOrderIdValidator.normalize(data)
                if (paypalOrderId == null) {
                    val failureMessage = PayPalOrderIdValidator.describeInvalid(data)
                    PaymentLogger.logError("PAYPAL_ORDER_VALIDATE", failureMessage)
                    throw IllegalArgumentException(failureMessage)
                }
                PaymentLogger.logStep(
                    "PAYPAL_ORDER_READY",
                    "orderNumber=$orderNumber, paypalOrderId=$paypalOrderId, " +
                        "returnUrlHost=$returnUrlHost",
                )
                // The record is saved before the command is emitted. If the view never reports a
                // result, verifyPendingPayPalPayment and recoverPendingPayPalPayment can still
                // find the order through PendingPayPalPaymentStore.getValid.
                PendingPayPalPaymentStore.save(
                    PendingPayPalPayment(
                        account = AppInfoManager.loginUserAccount,
                        orderNumber = orderNumber,
                        paypalOrderId = paypalOrderId,
                        deviceSn = sn,
                        system = system,
                        buyingMode = buyingMode.status,
                        returnUrlHost = returnUrlHost,
                        createdAtMillis = System.currentTimeMillis(),
                    )
                )
                _clientPayCommand.emit(
                    ClientPayCommand.PayPal(
                        orderId = paypalOrderId,
                        returnUrlHost = returnUrlHost
                    )
                )
            }
            // Free goods get no CMD306 request. The final status is the server's payStatus, or
            // PAID when that is null.
            BuyingModeEnum.Free -> {
                // 免费商品：后端已同步确认免费，立即返回成功状态给 UI
                _finalPayStatus.postValue(payStatus ?: PayStatusEnum.PAID.status)
                _clientPayCommand.emit(ClientPayCommand.FreeComplete)
            }
            else -> {
                // Any mode not handled above reaches this branch.
                throw Exception(getStringFromResource(R.string.pay_unsupported_method))
            }
        }
    }

    /**
     * 解析微信支付参数的辅助方法
     */
    private fun parseWechatPayInfo(data: String?): WechatPayInfo? {
        // The expected payload is a prepay id and a JSON object joined by "|". For example,
        // "A|{json}" splits into prepay id "A" and the JSON text.
        if (data.isNullOrEmpty() || !data.contains("|")) return null
        return try {
            // With limit 2, any further "|" characters stay inside the JSON part instead of
            // splitting it.
            val parts = data.split("|", limit = 2)
            val prepayId = parts[0]
            val paymentInfoJson = parts.getOrNull(1) ?: return null
            val paymentInfo = gson.fromJson(paymentInfoJson, PaymentInfo::class.java)
            // Missing mchid, nonceStr or signature become empty strings. The timestamp is
            // converted with toString whatever its type.
            WechatPayInfo(
                orderId = prepayId,
                partnerId = paymentInfo.mchid ?: "",
                nonceStr = paymentInfo.nonceStr ?: "",
                timestamp = paymentInfo.timestamp.toString(),
                sign = paymentInfo.signature ?: ""
            )
        } catch (e: Exception) {
            // Any exception from splitting or parsing is logged together with the raw payload and
            // turned into a null result.
            PaymentLogger.logError("GoodsViewModel", "解析微信支付信息出错：$data", e)
            null
        }
    }

    /**
     * Returns null when the logged-in account has no valid pending PayPal record. Otherwise it
     * returns the wait the recovery policy computes for that record. nowMillis can be supplied to
     * evaluate a fixed time.
     */
    fun pendingPayPalRecoveryDelayMillis(
        nowMillis: Long = System.currentTimeMillis(),
    ): Long? =
        PendingPayPalPaymentStore.getValid(AppInfoManager.loginUserAccount, nowMillis)?.let { payment ->
            val delayMillis =
                PendingPayPalPaymentRecoveryPolicy.lifecycleRecoveryDelayMillis(payment, nowMillis)
            PaymentLogger.logStep(
                "PENDING_RECOVERY_SCHEDULE",
                "orderNumber=${payment.orderNumber}, delayMillis=$delayMillis",
            )
            delayMillis
        }

    /**
     * Returns false when no valid record exists or the policy says it is not ready yet. Otherwise
     * it returns what verifyPayment returns, which is also false when a verification for that
     * order is running or canRetry refuses.
     */
    fun recoverPendingPayPalPayment(): Boolean {
        val nowMillis = System.currentTimeMillis()
        val pendingPayPalPayment = PendingPayPalPaymentStore.getValid(
            AppInfoManager.loginUserAccount,
            nowMillis,
        ) ?: return false
        if (!PendingPayPalPaymentRecoveryPolicy.isReadyForLifecycleRecovery(pendingPayPalPayment, nowMillis)) {
            PaymentLogger.logStep(
                "PENDING_RECOVERY_SKIP",
                "orderNumber=${pendingPayPalPayment.orderNumber}, reason=not_ready",
            )
            return false
        }
        PaymentLogger.logStep(
            "PENDING_RECOVERY_START",
            "orderNumber=${pendingPayPalPayment.orderNumber}, " +
                "paypalOrderId=${pendingPayPalPayment.paypalOrderId}",
        )
        // The order number and buying mode are restored before verifying, so the view sees which
        // order the result belongs to.
        restorePendingPayPalState(pendingPayPalPayment)
        // Recovery assumes a PAID client state and sends the stored PayPal order id as third-party
        // data. isRecovery stops a non-PAID result from being pushed to the UI.
        return verifyPayment(
            pendingPayPalPayment.orderNumber,
            pendingPayPalPayment.deviceSn,
            pendingPayPalPayment.system,
            BuyingModeEnum.Paypal,
            pendingPayPalPayment.paypalOrderId,
            PayStatusEnum.PAID.status,
            true,
        )
    }

    /**
     * Both values are assigned directly, so this must run on the main thread because
     * LiveData.setValue requires it.
     */
    private fun resetPaymentStates() {
        _currentOrderNumber.value = null
        _finalPayStatus.value = null
    }

    private fun restorePendingPayPalState(
        pendingPayPalPayment: PendingPayPalPayment,
    ) {
        _currentOrderNumber.value = pendingPayPalPayment.orderNumber
        // The buying mode is stored as its status number and mapped back through getByStatus.
        currentBuyingMode = BuyingModeEnum.getByStatus(pendingPayPalPayment.buyingMode)
    }

    /**
     * existingOrderNumber skips order creation (CMD304) and goes straight to payment submission.
     */
    fun startPurchase(
        data: GoodsDetailBean.DataBean?,
        deviceSn: String,
        system: String,
        buyingMode:BuyingModeEnum,
        existingOrderNumber: String? = null,
        returnUrlHost: String = "paypaldetail",
    ) {
        PaymentLogger.startFlow(
            returnUrlHost,
            "mode=${buyingMode.name}, existingOrder=${existingOrderNumber ?: "none"}, " +
                "sn=${PaymentLogger.maskIdentifier(deviceSn)}, logFile=${PaymentLogger.currentLogFilePath()}",
        )
        // The mode is recorded even when the goods data is null and nothing else happens.
        currentBuyingMode = buyingMode
        // For PayPal, a summary of the runtime configuration is logged at the start of every
        // purchase.
        if (buyingMode == BuyingModeEnum.Paypal) {
            PaymentLogger.logStep(
                "ENV_SNAPSHOT",
                PayPalRuntimeConfigProvider.current().safeSummary(),
            )
        }
        // Null goods data only writes a log line. No state is reset and no request is made.
        data?.let { detail ->
            resetPaymentStates()
            if (!existingOrderNumber.isNullOrEmpty()) {
                _currentOrderNumber.value = existingOrderNumber
                submitPayment(existingOrderNumber, deviceSn, system, buyingMode, returnUrlHost)
            } else {
                generateOrder(detail, deviceSn, system, buyingMode, returnUrlHost)
            }
        } ?: PaymentLogger.logError("PURCHASE_VALIDATE", "商品数据为空")
    }

    fun submitPayment(
        orderNumber: String,
        deviceSn: String,
        system: String,
        buyingMode: BuyingModeEnum,
        returnUrlHost: String = "paypaldetail",
    ) {
        // The configuration is read only for PayPal. Any mismatch message is captured now and
        // thrown later, inside the request block.
        val paypalRuntimeConfig =
            if (buyingMode == BuyingModeEnum.Paypal) PayPalRuntimeConfigProvider.current()
            else null
        val paypalConfigError = paypalRuntimeConfig?.mismatchMessage()
        val entity = mutableMapOf<String, Any?>(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken,
            "app" to "Telmeno",
            "buyingMode" to buyingMode.status,
            "orderNumber" to orderNumber,
            "system" to system,
            "sn" to deviceSn
        ).apply {
            // Contract fields are merged last, so any key they share with the base map overrides
            // the base value.
            putAll(
                PayPalBackendContract.requestFields(
                    buyingMode = buyingMode,
                    applicationId = "com.telmeno.telmeno",
                ),
            )
        }
        PaymentLogger.logStep(
            "CMD305_REQUEST",
            "orderNumber=$orderNumber, mode=${buyingMode.name}, " +
                "account=${PaymentLogger.maskAccount(AppInfoManager.loginUserAccount)}, " +
                "sn=${PaymentLogger.maskIdentifier(deviceSn)}, system=$system, " +
                "returnUrlHost=$returnUrlHost" +
                paypalRuntimeConfig?.let {
                    ", paymentFlow=paypal_android_sdk_v3, " +
                        "appPackage=com.telmeno.telmeno, " +
                        it.safeSummary()
                }.orEmpty(),
        )
        launchRequest(
            block = {
                if (paypalConfigError != null) {
                    // Throwing here raises the configuration failure inside launchRequest, not at
                    // the caller, so it goes down the same path as a request failure.
                    throw IllegalStateException(paypalConfigError)
                }
                mOrderRepository.submitOrder(entity.toJson())
            },
            result = _submitPaymentResult,
            onSuccess = {
                if (it != null) {
                    // A non-null response moves on to parsing and emitting the client command. A
                    // null response is turned into a failure.
                    handlePaymentResult(it, orderNumber, deviceSn, system, buyingMode, returnUrlHost)
                } else {
                    PaymentLogger.logError("CMD305_RESPONSE", "支付信息异常：Response is null")
                    throw Exception("Payment info is null")
                }
            },
            onError = { code, message ->
                PaymentLogger.logError(
                    "CMD305_ERROR",
                    "code=$code, message=$message, orderNumber=$orderNumber" +
                        (paypalRuntimeConfig?.let { ", ${it.safeSummary()}" }.orEmpty()),
                )
                PaymentLogger.finishFlow(
                    "CMD305_FAILED",
                    "code=$code, orderNumber=$orderNumber, mode=${buyingMode.name}",
                )
            }
        )
    }

    /**
     * Returns true only when a CMD306 request was launched. A false result means it was skipped as
     * a duplicate or a too-early recovery retry.
     */
    fun verifyPayment(
        orderNumber: String,
        deviceSn: String,
        system: String,
        buyingMode:BuyingModeEnum,
        thirdPartyData: String?,
        payState: Int = PayStatusEnum.PAID.status,
        isRecovery: Boolean = false,
    ): Boolean {
        val nowMillis = System.currentTimeMillis()
        // A request is skipped when the order already has a verification in flight. A recovery
        // request is also skipped when canRetry rejects the last attempt time, which is null if
        // the order was never tried.
        if (
            orderNumber in verifyingOrderNumbers ||
            (isRecovery && !PendingPayPalPaymentRecoveryPolicy.canRetry(
                lastVerificationAttempts[orderNumber],
                nowMillis,
            ))
        ) {
            PaymentLogger.logStep(
                "GoodsViewModel",
                "跳过重复支付验证 orderNumber=$orderNumber recovery=$isRecovery",
            )
            // A user-driven duplicate stores its client state so the running request reports it.
            // If several arrive, the last one wins. Recovery duplicates are simply dropped.
            if (!isRecovery && orderNumber in verifyingOrderNumbers) {
                awaitingUiPayStates[orderNumber] = payState
            }
            return false
        }
        // The order is marked and timestamped before launching, so a second call made before the
        // response arrives is skipped.
        verifyingOrderNumbers.add(orderNumber)
        lastVerificationAttempts[orderNumber] = nowMillis
        val entity = mutableMapOf<String, Any?>(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken,
            "buyingMode" to buyingMode.status,
            "orderNumber" to orderNumber,
            "sn" to deviceSn,
            "system" to system,
        ).apply {
            // WeChat requests carry neither field. Other modes send the data, or "" when it is
            // null, and send isPurchase as "yes" only when the client state is PAID.
            if (buyingMode != BuyingModeEnum.Wechat) {
                this["data"] = thirdPartyData ?: ""
                this["isPurchase"] = if (payState == PayStatusEnum.PAID.status) "yes" else "no"
            }
        }
        PaymentLogger.logStep(
            "CMD306_REQUEST",
            "orderNumber=$orderNumber, mode=${buyingMode.name}, " +
                "clientPayState=$payState, recovery=$isRecovery, thirdPartyData=${thirdPartyData?.take(80)}, " +
                "account=${PaymentLogger.maskAccount(AppInfoManager.loginUserAccount)}, " +
                "sn=${PaymentLogger.maskIdentifier(deviceSn)}, system=$system",
        )
        launchRequest(
            block = { mOrderRepository.payVerify(entity.toJson()) },
            result = _payVerifyResult,
            onSuccess = { payVerifyResult ->
                val serverPayState = payVerifyResult?.payStatus
                PaymentLogger.logStep(
                    "CMD306_RESPONSE",
                    "responseStatus=${payVerifyResult?.status}, serverPayStatus=$serverPayState, " +
                        "clientPayState=$payState, recovery=$isRecovery",
                )
                if (
                    buyingMode == BuyingModeEnum.Paypal &&
                    PendingPayPalPaymentRecoveryPolicy.shouldClearAfterVerification(
                        serverStatus = serverPayState,
                        clientPayState = payState,
                    )
                ) {
                    // Only PayPal records are cleared, and only when the policy accepts this pair
                    // of server and client states. Otherwise the record stays available for later
                    // recovery.
                    PendingPayPalPaymentStore.clear(orderNumber)
                }
                val awaitingPayState = awaitingUiPayStates.remove(orderNumber)
                val effectivePayState = awaitingPayState ?: payState
                // 服务端确认已支付优先；客户端未支付时采用客户端状态，否则沿用服务端状态
                val finalStatus = when {
                    // Worked cases: server PAID gives PAID whatever the client reports. Server
                    // unpaid with a CANCEL client state gives CANCEL. A PAID client state with any
                    // other server value gives that server value, which may be null. A waiting
                    // user state replaces the original payState here.
                    serverPayState == PayStatusEnum.PAID.status -> PayStatusEnum.PAID.status
                    effectivePayState != PayStatusEnum.PAID.status -> effectivePayState
                    else -> serverPayState
                }
                if (isRecovery && awaitingPayState == null) {
                    // Recovery runs in the background, so it posts only a confirmed PAID unless a
                    // user-driven verification is waiting on it. An unpaid or unknown outcome
                    // leaves the UI state untouched instead of reporting a failure the user never
                    // saw.
                    finalStatus
                        ?.takeIf { it == PayStatusEnum.PAID.status }
                        ?.let(_finalPayStatus::postValue)
                } else {
                    // A null finalStatus is posted too, when the server returns no status and the
                    // client reported PAID.
                    _finalPayStatus.postValue(finalStatus)
                }
                PaymentLogger.finishFlow(
                    "SERVER_VERIFIED",
                    "orderNumber=$orderNumber, finalStatus=$finalStatus, recovery=$isRecovery",
                )
                verifyingOrderNumbers.remove(orderNumber)
            },
            onError = { code, message ->
                PaymentLogger.logError(
                    "CMD306_ERROR",
                    "code=$code, message=$message, orderNumber=$orderNumber, recovery=$isRecovery",
                )
                awaitingUiPayStates.remove(orderNumber)
                verifyingOrderNumbers.remove(orderNumber)
            }
        )
        // Returns true even though the request is still running; the result arrives later through
        // finalPayStatus.
        return true
    }

    /**
     * Returns false only when the logged-in account has no valid pending record. A launched
     * verification and a skipped one both return true.
     */
    fun verifyPendingPayPalPayment(
        payState: Int,
        thirdPartyData: String? = null,
    ): Boolean {
        val pendingPayPalPayment = PendingPayPalPaymentStore.getValid(
            AppInfoManager.loginUserAccount,
        ) ?: return false
        PaymentLogger.logStep(
            "PENDING_VERIFY",
            "orderNumber=${pendingPayPalPayment.orderNumber}, " +
                "paypalOrderId=${pendingPayPalPayment.paypalOrderId}, payState=$payState",
        )
        // A client cancel clears the record and restores the order and mode without contacting the
        // server.
        if (payState == PayStatusEnum.CANCEL.status) {
            PendingPayPalPaymentStore.clear(pendingPayPalPayment.orderNumber)
            _currentOrderNumber.value = pendingPayPalPayment.orderNumber
            currentBuyingMode = BuyingModeEnum.Paypal
            return true
        }
        restorePendingPayPalState(pendingPayPalPayment)
        verifyPayment(
            orderNumber = pendingPayPalPayment.orderNumber,
            deviceSn = pendingPayPalPayment.deviceSn,
            system = pendingPayPalPayment.system,
            buyingMode = BuyingModeEnum.Paypal,
            thirdPartyData = when (payState) {
                // For example, a PAID result with no id from the view sends the stored PayPal
                // order id. Every state other than PAID sends no data.
                PayStatusEnum.PAID.status -> thirdPartyData ?: pendingPayPalPayment.paypalOrderId
                else -> null
            },
            payState = payState,
        )
        return true
    }

    /**
     * Clears the pending record for the pending order, or for the current order when no valid
     * record exists.
     */
    fun cancelPendingPayPalPayment() {
        val pendingPayPalPayment = PendingPayPalPaymentStore.getValid(AppInfoManager.loginUserAccount)
        PaymentLogger.logStep(
            "PENDING_CANCEL",
            "orderNumber=${pendingPayPalPayment?.orderNumber ?: _currentOrderNumber.value}",
        )
        PendingPayPalPaymentStore.clear(pendingPayPalPayment?.orderNumber ?: _currentOrderNumber.value)
        // Only the pending record's order loses its in-flight mark, so a later verifyPayment for
        // it is no longer skipped.
        pendingPayPalPayment?.orderNumber?.let(verifyingOrderNumbers::remove)
    }

    /**
     * The result goes only to deleteOrderResult. No other state changes here.
     */
    fun deleteOrder(orderNumber: String) {
        val entity = mutableMapOf<String, Any?>(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken,
            "orderNumber" to orderNumber
        )
        launchRequest(
            block = { mOrderRepository.deleteOrder(entity.toJson()) },
            result = _deleteOrderResult
        )
    }

    /**
     * page defaults to 0 and pageSize to 20. Unlike the other requests, the map is passed to the
     * repository as is, not converted to JSON.
     */
    fun getOrderList(page: Int = 0, pageSize: Int = 20) {
        val entity = mutableMapOf<String, Any>(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken,
            "page" to page,
            "pageSize" to pageSize
        )
        launchRequest(
            block = { mOrderRepository.getOrderList(entity) },
            result = _orderListResult
        )
    }
}

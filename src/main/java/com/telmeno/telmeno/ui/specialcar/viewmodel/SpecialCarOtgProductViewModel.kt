package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.DownloadRepository
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.goods.ProductListRequest
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialCarOtgProductViewModel : ComposeXCloudBaseViewModel() {

    private val orderRepo = OrderRepository()
    private val downloadRepo = DownloadRepository()

    // Source of the ids that tag the log lines of one refresh
    private val traceCounter = AtomicLong()

    /**
     * With one extra slot and DROP_OLDEST, emit never suspends. A collector that falls behind
     * loses older values, and with no subscriber nothing is kept, because there is no replay.
     */
    private val _listResult = MutableSharedFlow<UiResult<List<SourceVehicleEnum>>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val listResult: SharedFlow<UiResult<List<SourceVehicleEnum>>> = _listResult

    fun refresh(page: Int, pageSize: Int) {
        // The id is taken before launching, so each call gets its own id even when refreshes
        // overlap.
        val traceId = traceCounter.incrementAndGet()
        viewModelScope.launch {
            val startedAt = SystemClock.elapsedRealtime()
            try {
                _listResult.emit(UiResult.Loading())

                val httpLanguage = selectedHttpLanguage()
                LogUtil.i("[OTG商品列表#$traceId] 开始加载，language=$httpLanguage，page=$page，pageSize=$pageSize", tag = TAG)

                val outcome = withContext(Dispatchers.IO) {
                    val goods = traceListStage(traceId, "列表接口") {
                        requestGoods(httpLanguage, page, pageSize)
                    }
                    // Only a version failure gets a fallback. A goods failure skips this block and
                    // reaches the outer catch, which emits Error with no list.
                    try {
                        val version = traceListStage(traceId, "车型版本接口") {
                            requestVehicleVersion(httpLanguage)
                        }
                        RefreshOutcome.Success(buildOtgSourceVehicleEnums(goods, version?.data))
                    } catch (throwable: CancellationException) {
                        throw throwable
                    } catch (throwable: Throwable) {
                        // The list is still built with no version data, so items stay visible when
                        // only the version request fails.
                        val items = buildOtgSourceVehicleEnums(goods, null)
                        LogUtil.e("[OTG商品列表#$traceId] 车型版本接口失败，${throwable.message}，使用空版本信息继续处理列表", throwable, TAG)
                        val exception = ExceptionHandler.handleException(throwable)
                        RefreshOutcome.ErrorWithLocal(exception.errCode, exception.errMsg, items)
                    }
                }

                when (outcome) {
                    is RefreshOutcome.Success -> _listResult.emit(UiResult.Success(outcome.items))
                    is RefreshOutcome.LoginRequired -> {
                        emitLoginOnce()
                        _listResult.emit(UiResult.Success(outcome.items))
                    }
                    is RefreshOutcome.ErrorWithLocal -> {
                        // Error goes out before the fallback list, so the last value a collector
                        // sees is the list. Under DROP_OLDEST a slow collector may miss the Error.
                        _listResult.emit(UiResult.Error(outcome.code, outcome.message))
                        _listResult.emit(UiResult.Success(outcome.items))
                    }
                }
                val itemCount = when (outcome) {
                    is RefreshOutcome.Success -> outcome.items.size
                    is RefreshOutcome.LoginRequired -> outcome.items.size
                    is RefreshOutcome.ErrorWithLocal -> outcome.items.size
                }
                LogUtil.i("[OTG商品列表#$traceId] 数据加载完成，总耗时=${SystemClock.elapsedRealtime() - startedAt}ms，车型数量=$itemCount", tag = TAG)
            } catch (throwable: CancellationException) {
                LogUtil.i("[OTG商品列表#$traceId] 刷新已取消，总耗时=${SystemClock.elapsedRealtime() - startedAt}ms", tag = TAG)
                // Rethrown so the coroutine finishes as cancelled and the generic handler below
                // does not emit Error.
                throw throwable
            } catch (throwable: Throwable) {
                val exception = ExceptionHandler.handleException(throwable)
                LogUtil.e("[OTG商品列表#$traceId] 刷新失败，总耗时=${SystemClock.elapsedRealtime() - startedAt}ms", throwable, TAG)
                _listResult.emit(UiResult.Error(exception.errCode, exception.errMsg))
            }
        }
    }

    // Runs one stage of the list refresh and logs its duration and outcome
    private suspend fun <T> traceListStage(
        traceId: Long,
        stage: String,
        summary: (T) -> String = { "" },
        block: suspend () -> T
    ): T {
        // Every exception is logged and rethrown, cancellation included, so callers decide the
        // handling. The default summary adds nothing to the log line.
        val startedAt = SystemClock.elapsedRealtime()
        try {
            val result = block()
            LogUtil.i("[OTG商品列表#$traceId] ${stage}完成，耗时=${SystemClock.elapsedRealtime() - startedAt}ms${summary(result)}", tag = TAG)
            return result
        } catch (throwable: Throwable) {
            LogUtil.e("[OTG商品列表#$traceId] ${stage}失败，耗时=${SystemClock.elapsedRealtime() - startedAt}ms", throwable, TAG)
            throw throwable
        }
    }

    private suspend fun requestGoods(language: String, page: Int, pageSize: Int): List<GoodsDataResponse.DataBean> =
        withContext(Dispatchers.IO) {
            orderRepo.getGoodsList(
                ProductListRequest(
                    language = language,
                    type = 1,
                    system = SourceVehicleEnum.OTG.system,
                    tag = "All",
                    brand = "Telmeno",
                    page = page,
                    pageSize = pageSize.coerceAtLeast(100),
                    sn = OtgDeviceContext.deviceSn(),
                    username = AppInfoManager.getLoginUserAccount()
                )
            )?.data.orEmpty()
        }

    private suspend fun requestVehicleVersion(language: String): BeanCarModel? =
        withContext(Dispatchers.IO) {
            downloadRepo.requestVehicleVersion(
                mutableMapOf(
                    "account" to AppInfoManager.getLoginUserAccount(),
                    "token" to AppInfoManager.getLoginToken(),
                    "data" to mutableListOf(
                        mutableMapOf(
                            "type" to SourceVehicleEnum.OTG.softType,
                            "system" to SourceVehicleEnum.OTG.system,
                            "language" to language,
                            "appVersion" to AppManager.getAppVersionName(MyAppHelper.application),
                            "tag" to "Telmeno ",
                            "sn" to OtgDeviceContext.deviceSn()
                        )
                    )
                )
            )
        }
}

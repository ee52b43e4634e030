/*
 * Fetches video detail for a category, language and model id. It builds the parameter map, then
 * passes a paired request and error handler to the view model's safeApiCall. The loader returns a
 * success holding the detail, or the failure the error handler stored.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.baselibrary.log.LogUtil
import kotlin.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class SuiCheBaoVideoDetailLoader(
    private val categoryTag: String,
    private val language: String,
    private val modelId: String,
    private val viewModel: DownloadViewModel
) : suspend (CoroutineScope) -> Result<BeanScbVideoDetail> {

    override suspend fun invoke(scope: CoroutineScope): Result<BeanScbVideoDetail> {
        val specialParam = mutableMapOf<String, Any>().also { map ->
            map["categoryTag"] = categoryTag
            map["language"] = language
            map["modelId"] = modelId
            // 固定值
            map["softwareName"] = "Telmeno"
        }
        // The error handler fills this holder; it is read only when safeApiCall yields null.
        var failure: Ref.ObjectRef<Result<BeanScbVideoDetail>> =
            Ref.ObjectRef()
        val detail = viewModel.safeApiCall(SuiCheBaoVideoDetailErrorHandler(viewModel, failure),
            SuiCheBaoVideoDetailRequest(viewModel, specialParam))
        if (detail != null) {
            LogUtil.i("专车帮助视频详情请求数据：$detail", tag = viewModel.TAG)
            return Result.success(detail)
        }
        return failure.element
    }
}

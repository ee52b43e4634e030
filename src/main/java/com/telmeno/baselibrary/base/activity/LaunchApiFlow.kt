/*
 * Emits the result of model.executeApi for the block into this collector as a single value.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.response.UiResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * api请求 包装为Flow
 */
private suspend inline fun FlowCollector<UiResult<Any?>>.emitApi(
    model: BaseViewModel,
    crossinline block: suspend () -> Any?
) {
    emit(model.executeApi { block() })
}

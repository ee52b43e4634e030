/*
 * Adapts a callback into a FlowCollector, so each value emitted to it is passed to result.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.response.UiResult

import kotlinx.coroutines.flow.FlowCollector

private class ResultCollector<T>(private val result: ((UiResult<T>) -> Unit)) :
    FlowCollector<UiResult<T>> {
    override suspend fun emit(value: UiResult<T>) {
        result(value)
    }

}
